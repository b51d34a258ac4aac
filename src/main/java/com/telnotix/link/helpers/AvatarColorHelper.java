/*
 * Maps every single ASCII letter, upper and lower case, to a fixed int value so callers can pick a
 * per-letter avatar value through one shared instance. The table is filled once in the constructor
 * and only read afterwards, by two lookups that differ only in what they return for a key that is
 * not in the table.
 */
package com.telnotix.link.helpers;

import com.telnotix.link.R;

import java.util.HashMap;

public class AvatarColorHelper {

    /**
     * Keys are one-character strings, so a longer text such as "Al", a digit or an empty string
     * finds nothing and falls through to the caller's default.
     */
    private HashMap<String, Integer> map;

    AvatarColorHelper(){
        map = new HashMap<>();
        map.put ("A", -2937041);
        map.put ("B", -1294214);
        map.put ("C", -3238952);
        map.put ("D", -1185802);
        map.put ("E", -10354454);
        map.put ("F", -11309570);
        map.put ("G", -15906911);
        map.put ("H", -16611119);
        map.put ("I", -14235942);
        map.put ("J", -8336444);
        map.put ("K", -1509911);
        map.put ("L", -16725933);
        map.put ("M", -5046439);
        map.put ("N", -8227049);
        map.put ("O", -278483);
        map.put ("P", -13784);
        map.put ("Q", -13184);
        map.put ("R", -267801);
        map.put ("S", -2282496);
        map.put ("T", -3790808);
        map.put ("U", -2614432);
        map.put ("V", -4560696);
        map.put ("W", -3029783);
        map.put ("X", -12627531);
        map.put ("Y", -12756226);
        map.put ("Z", -8211969);
        map.put ("a", -16615491);
        map.put ("b", -16732991);
        map.put ("c", -11684180);
        map.put ("d", -3610935);
        map.put ("e", -7617718);
        map.put ("f", -8978685);
        map.put ("g", -721023);
        map.put ("h", -12237499);
        map.put ("i", -3735808);
        map.put ("j", -1086464);
        map.put ("k", -5314048);
        map.put ("l", -5317);
        map.put ("m", -1683200);
        map.put ("n", -10720320);
        map.put ("o", -6543440);
        map.put ("p", -15108398);
        map.put ("q", -5635841);
        map.put ("r", -10603087);
        map.put ("s", -37312);
        map.put ("t", -13407970);
        map.put ("u", -9834322);
        map.put ("v", -28416);
        map.put ("w", -4246004);
        map.put ("x", -12245088);
        map.put ("y", -2817799);
        map.put ("z", -1074534);
    }

    /**
     * Created eagerly during class initialisation, so the table is complete before any caller can
     * reach getColor or getDrawableIcon.
     */
    public static final AvatarColorHelper instance = new AvatarColorHelper();

    /**
     * Returns the table value only for an exact key match, otherwise the fixed default. A null
     * text also gets the default, because HashMap.get(null) returns null when no null key was
     * stored.
     */
    public int getColor(String text){
        Integer color = map.get(text);
        if(color == null) color = -7860657;
        return color;
    }

	/**
	 * Uses the same lookup as getColor, but a miss returns the view_circle_blue drawable resource
	 * id instead of the fixed default.
	 */
	public int getDrawableIcon(String text){
        Integer color = map.get(text);
        if(color == null) color = R.drawable.view_circle_blue;
        return color;
    }
}
