/*
 * Holds a named controller layout as an ordered list of GameControllerElement objects, and keeps a
 * static catalogue of layouts read from the raw XML resource game_controller_templates.
 * getListTemplates opens that resource on first use and hands it to parse, which walks templates,
 * then template, then element tags, and discards any other subtree through skip. The result is
 * cached in a static field for the life of the process. getTemplateById searches that cache
 * directly, so getListTemplates must have returned a list before it is called.
 */
package com.telnotix.link.data.game.controller;

import android.util.Xml;

import com.telnotix.link.R;
import com.telnotix.link.activities.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GameControllerTemplate {
    private String mName;
    private String mDescription;
    private String mId;
    private List<GameControllerElement> mList;

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getId() {
        return mId;
    }

    public GameControllerTemplate(String id, String name, String description) {
        mList = new ArrayList<>();
        this.mId = id;
        this.mName = name;
        this.mDescription = description;
    }

    public void addElement(GameControllerElement element) {
        mList.add(element);
    }

    /**
     * Returns the live list, so changes made through it alter the cached template.
     */
    public List<GameControllerElement> getElements() {
        return mList;
    }

    /**
     * Clones each element, so the caller can move or resize the copies without changing the shared
     * template.
     */
    public List<GameControllerElement> getElementsCopy() {

        if(mList == null){
            return null;
        }

        List<GameControllerElement> list = new ArrayList<>();

        for(GameControllerElement element : mList){
            list.add(element.clone());
        }
        return list;
    }

    /**
     * Null until a parse succeeds; once set, it is reused by every later call.
     */
    private static List<GameControllerTemplate> mListTemplates = null;

    /**
     * If parsing throws, the stack trace is printed, null is returned and the next call tries
     * again.
     */
    public static List<GameControllerTemplate> getListTemplates() {

        if (mListTemplates == null) {

            InputStream in = MainActivity.getInstance().getResources().openRawResource(R.raw.game_controller_templates);

            try {
                mListTemplates = parse(in);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return mListTemplates;
    }

    /**
     * Namespace handling is off, and a null encoding lets the parser detect it. nextTag moves past
     * the prolog to the root start tag, and the finally block closes the stream whether parsing
     * succeeds or fails.
     */
    private static List<GameControllerTemplate> parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            return readTemplates(parser);
        } finally {
            in.close();
        }
    }

    /**
     * Each child is consumed through its own end tag, so the first END_TAG this loop meets is the
     * root's closing tag; text events between children are passed over.
     */
    private static List readTemplates(XmlPullParser parser) throws XmlPullParserException, IOException {
        List list = new ArrayList();

        parser.require(XmlPullParser.START_TAG, null, "templates");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("template")) {
                list.add(readTemplate(parser));
            } else {
                skip(parser);
            }

        }
        return list;
    }


    /**
     * The key attribute becomes the template id; a missing name, key or description is stored as
     * null.
     */
    private static GameControllerTemplate readTemplate(XmlPullParser parser) throws XmlPullParserException, IOException {

        parser.require(XmlPullParser.START_TAG, null, "template");

        String title = parser.getAttributeValue(null, "name");

        String key = parser.getAttributeValue(null, "key");

        String description = parser.getAttributeValue(null, "description");

        GameControllerTemplate template = new GameControllerTemplate(key, title, description);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("element")) {
                template.addElement(readElement(parser));
            } else {
                skip(parser);
            }

        }
        return template;
    }

    /**
     * scale must be a whole number: "2" gives 2.0f, while "1.5" or a missing attribute makes
     * Integer.parseInt throw, and a missing visibility attribute also throws. Only visibility text
     * equal to "true" in any letter case gives true, and mapping is always 0 here.
     */
    private static GameControllerElement readElement(XmlPullParser parser) throws IOException, XmlPullParserException {

        parser.require(XmlPullParser.START_TAG, null, "element");
        String id =  parser.getAttributeValue(null,"key");
        String width =  parser.getAttributeValue(null,"width");
        String height = parser.getAttributeValue(null,"height");
        String left = parser.getAttributeValue(null, "left");
        String top = parser.getAttributeValue(null, "top");
        String bottom = parser.getAttributeValue(null, "bottom");
        String right = parser.getAttributeValue(null, "right");
        float scale = Integer.parseInt(parser.getAttributeValue(null,"scale"));
        boolean visiblity  = parser.getAttributeValue(null,"visibility").equalsIgnoreCase("true") ? true : false;
        GameControllerElement cElement = new GameControllerElement(id, left, top, right, bottom, width, height, visiblity, scale, 0);

        // The element must be empty: the very next event has to be its end tag, as a self-closing
        // tag gives, or require throws.
        parser.next();
        parser.require(XmlPullParser.END_TAG, null, "element");

        return cElement;
    }

    /**
     * Counts nesting from the current start tag: for a tag a holding an empty tag b, depth goes 1,
     * 2, 1, 0 and the loop stops on a's end tag.
     */
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Returns the first template whose key equals id, or null when none does.
     */
    public static GameControllerTemplate getTemplateById(String id){
        GameControllerTemplate template = null;
        for (GameControllerTemplate item : mListTemplates){
            if(item.getId().equals(id)){
                template = item;
                break;
            }
        }
        return template;
    }
}
