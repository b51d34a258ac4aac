/*
 * Reads named layouts of on-screen controls from a raw XML resource and keeps the parsed result in
 * a static cache. The resource is picked by the screen size in dp and then parsed with a pull
 * parser. The root "templates" holds "template" entries, each holding empty "element" entries
 * whose attributes become ControllerElement objects, and unknown tags at either level are skipped.
 * Callers receive element lists as fresh clones, so editing a layout never changes the cache.
 */
package app.controller;

import android.content.res.Resources;
import android.util.Log;
import android.util.Xml;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;

import app.util.DebugLog;
import app.util.UiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ControllerTemplate {
    /**
     * Stays null after a failed parse, so loadTemplates returns null then and retries on its next
     * call.
     */
    private static List<ControllerTemplate> cachedTemplates;
    private List<ControllerElement> elements = new ArrayList<ControllerElement>();
    private String key;
    private String name;
    private String description;

    public ControllerTemplate(String key, String name, String description){
        this.key = key;
        this.name = name;
        this.description = description;
    }

    /**
     * Each call returns new clones, so callers may change the elements freely.
     */
    public List<ControllerElement> getElements() {
        if(elements == null)
        {
            return null;
        }

        List<ControllerElement> clones = new ArrayList<ControllerElement>();
        for (ControllerElement el :elements){
            clones.add(el.clone());
        }

        return clones;
    }

    public void addElement(ControllerElement element){
        this.elements.add(element);
    }

    public String getKey(){
        return this.key;
    }

    /**
     * Returns null when the parsed list is empty.
     */
    public static ControllerTemplate getFirstTemplate(){
        List<ControllerTemplate> list = loadTemplates();

        if(list.size() > 0){
            return list.get(0);
        }

        return null;
    }

    public static List<ControllerTemplate> loadTemplates(){
        if(cachedTemplates == null){
            InputStream is;

            float h;
            float w;
            float width = Resources.getSystem().getDisplayMetrics().widthPixels;
            float height = Resources.getSystem().getDisplayMetrics().heightPixels;

            // w takes the longer side and h the shorter, so the choice does not depend on
            // orientation.
            if(width > height){
                w = UiUtils.pxToDp(width);
                h = UiUtils.pxToDp(height);
            }
            else {
                w = UiUtils.pxToDp(height);
                h = UiUtils.pxToDp(width);
            }

            // Example: 915 x 411 dp picks the full set, 800 x 360 dp picks the small-height set,
            // and a longer side under 600 dp picks the smallest set whatever the height.
            if(w >= 600 && h >= 400)
                is = RSApp.getInstance().getResources().openRawResource(R.raw.game_controller_templates);
            else if(w >= 600 && h < 400)
                is = RSApp.getInstance().getResources().openRawResource(R.raw.game_controller_templates_small_height);
            else
                is = RSApp.getInstance().getResources().openRawResource(R.raw.game_controller_templates_small_height_and_width);

            try {
                // Malformed XML and bad attribute values end up here: they are logged and the
                // cache stays null.
                cachedTemplates = parseTemplates(is);
            }
            catch (Exception e){
                e.printStackTrace();
                DebugLog.INSTANCE.error("GameControllerTemplate", Log.getStackTraceString(e));
            }
        }

        return cachedTemplates;
    }

    /**
     * Compares keys with case-sensitive equals, unlike the id lookups in ControllerConfig.
     */
    public static ControllerTemplate findByKey(String key){
        List<ControllerTemplate> list = loadTemplates();
        ControllerTemplate template;

        for(int i = 0; i < list.size(); i++){
            template = list.get(i);
            if(template.getKey().equals(key)){
                return  template;
            }
        }
        return null;
    }

    /**
     * Closes the stream in finally even when parsing throws; nextTag skips the XML declaration and
     * whitespace to reach the root tag.
     */
    private static List<ControllerTemplate> parseTemplates(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, the require calls that pass a null namespace match the plain
            // tag names.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            return parseTemplateList(parser);
        } finally {
            in.close();
        }
    }

    private static ControllerElement parseElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "element");
        String key = parser.getAttributeValue(null, "key");
        String width = parser.getAttributeValue(null, "width");
        String height = parser.getAttributeValue(null, "height");
        String left = parser.getAttributeValue(null, "left");
        String top = parser.getAttributeValue(null, "top");
        String bottom = parser.getAttributeValue(null, "bottom");
        String right = parser.getAttributeValue(null, "right");
        // scale must be an integer string: "1.5" or a missing attribute throws
        // NumberFormatException, which aborts the whole parse. The int is widened to float.
        float scale = Integer.parseInt(parser.getAttributeValue(null, "scale"));
        // Any visibility text other than "true", in any case, makes the element hidden.
        boolean visible = parser.getAttributeValue(null, "visibility").equalsIgnoreCase("true");

        // Order is always 0 for template elements.
        ControllerElement el = new ControllerElement(key, left, top, right, bottom, width, height, visible, scale, 0);

        // The element must be empty: a self-closing tag yields its end tag at once, while text or
        // a child inside makes require throw.
        parser.next();
        parser.require(XmlPullParser.END_TAG, null, "element");
        return el;
    }

    private static ControllerTemplate parseTemplate(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "template");

        String name = parser.getAttributeValue(null, "name");
        String key = parser.getAttributeValue(null, "key");
        String description = parser.getAttributeValue(null, "description");

        ControllerTemplate template = new ControllerTemplate(key, name, description);
        // The loop ends at this template's own end tag, because parseElement and skipElement each
        // consume their tag fully.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String tagName = parser.getName();
            if (tagName.equals("element")) {
                ControllerElement el = parseElement(parser);
                template.addElement(el);
            } else {
                skipElement(parser);
            }
        }

        return template;
    }

    /**
     * Returns a raw List, which loadTemplates assigns to the typed cache without a check.
     */
    private static List parseTemplateList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<ControllerTemplate> templates = new ArrayList<ControllerTemplate>();

        parser.require(XmlPullParser.START_TAG, null, "templates");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("template")) {
                templates.add(parseTemplate(parser));
            } else {
                skipElement(parser);
            }
        }

        return templates;
    }

    /**
     * Skips a whole subtree by counting depth; e.g. starting at <a> in <a><b/></a>, <b> raises
     * depth to 2, </b> lowers it to 1 and </a> lowers it to 0, leaving the parser on </a>.
     */
    private static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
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

}
