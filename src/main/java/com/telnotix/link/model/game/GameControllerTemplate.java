/*
 * Loads on-screen controller layouts from an XML raw resource and keeps them in a static list that
 * getListTemplates fills on first use. Parsing walks the templates root, then each template, then
 * its element children with a pull parser, building one GameControllerTemplate per template tag
 * and one GameControllerElement per element tag. getFirstTemplate and getTemplateById both read
 * through that cached list. Callers that want to edit a layout should take getElementsCopy rather
 * than the shared element list.
 */
package com.telnotix.link.model.game;

import android.content.res.Resources;
import android.util.Xml;

import com.telnotix.link.R;
import com.telnotix.link.RSApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GameControllerTemplate
{
    public String getName()
    {
        return mName;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public String getId()
    {
        return mId;
    }

    private String mId;
    private String mName;
    private String mDescription;

    /**
     * Element order follows the order of the element tags in the XML.
     */
    private List<GameControllerElement> mList = new ArrayList<>();
    /**
     * Holds the result of the first successful parse; it stays null while no parse has succeeded,
     * so a later call parses again.
     */
    private static List<GameControllerTemplate> mListTemplates;

    public GameControllerTemplate(String id, String name, String description)
    {
        mId = id;
        mName = name;
        mDescription = description;
    }

    public void addElement(GameControllerElement element)
    {
        mList.add(element);
    }

    /**
     * Returns the internal list itself, so changes made through it alter the cached template seen
     * by every caller.
     */
    public List<GameControllerElement> getElements()
    {
        return mList;
    }

    /**
     * Each element is cloned, so editing the returned positions leaves the template's own layout
     * untouched.
     */
    public List<GameControllerElement> getElementsCopy()
    {
        if (mList == null)
            return null;

        List<GameControllerElement> list = new ArrayList<>();
        for (GameControllerElement ctrlPosition : mList)
        {
            list.add(ctrlPosition.clone());
        }

        return list;
    }


    public static List<GameControllerTemplate> getListTemplates()
    {
        if (mListTemplates != null)
            return mListTemplates;

        float screenSizeW = Resources.getSystem().getDisplayMetrics().widthPixels;
        float screenSizeH = Resources.getSystem().getDisplayMetrics().heightPixels;
        float dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        // The longer side is used whatever the orientation: a 720x1280 portrait screen and a
        // 1280x720 landscape one both give 1280.
        float actualSize = screenSizeH;
        if (actualSize < screenSizeW)
            actualSize = screenSizeW;

        InputStream stream;
        // A longer side under 1280 pixels or a density under 200 dpi selects the small layouts;
        // for example 1920x1080 at 420 dpi takes the full file, while 1920x1080 at 160 dpi takes
        // the small one.
        if (actualSize < 1280 || dpi < 200)
            stream = RSApp.getInstance().getResources().openRawResource(R.raw.game_controller_templates_small);
        else
            stream = RSApp.getInstance().getResources().openRawResource(R.raw.game_controller_templates);


        // Any parse failure is only printed; mListTemplates then keeps its null value, and that
        // null is returned.
        try
        {
            mListTemplates = parse(stream);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return mListTemplates;
    }

    private static List<GameControllerTemplate> parse(InputStream in) throws XmlPullParserException, IOException
    {
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, the require calls below match tags by plain name with a null
            // namespace.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the stream.
            parser.setInput(in, null);

            // Moves past the prolog and whitespace to the root start tag, which readTemplates
            // requires to be templates.
            parser.nextTag();
            return readTemplates(parser);
        } finally
        {
            // The stream is closed whether parsing succeeds or throws.
            in.close();
        }
    }

    private static List readTemplates(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        List templates = new ArrayList();

        parser.require(XmlPullParser.START_TAG, null, "templates");
        // readTemplate and skip each consume a child up to its own end tag, so the first END_TAG
        // this loop sees is the closing templates tag.
        while (parser.next() != XmlPullParser.END_TAG)
        {
            // Text and whitespace events between tags are ignored.
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                continue;
            }

            String name = parser.getName();
            if (name.equals("template"))
            {
                GameControllerTemplate template = readTemplate(parser);
                templates.add(template);
            } else
            {
                skip(parser);
            }
        }

        return templates;
    }

    private static GameControllerTemplate readTemplate(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        parser.require(XmlPullParser.START_TAG, null, "template");

        String name = parser.getAttributeValue(null,"name");
        // The id comes from the key attribute; any attribute absent in the XML arrives as null.
        String id = parser.getAttributeValue(null,"key");
        String description = parser.getAttributeValue(null,"description");

        GameControllerTemplate template = new GameControllerTemplate(id, name, description);

        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                continue;
            }

            name = parser.getName();
            // Tags other than element are passed over together with all their children.
            if (name.equals("element"))
            {
                GameControllerElement element = readElement(parser);
                template.addElement(element);

            } else
            {
                skip(parser);
            }
        }

        return template;
    }

    private static GameControllerElement readElement(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        parser.require(XmlPullParser.START_TAG, null, "element");

        String id = parser.getAttributeValue(null,"key");

        String width = parser.getAttributeValue(null,"width");
        String height = parser.getAttributeValue(null,"height");
        String left = parser.getAttributeValue(null,"left");
        String top = parser.getAttributeValue(null,"top");
        String bottom = parser.getAttributeValue(null,"bottom");
        String right = parser.getAttributeValue(null,"right");
        // scale must be integer text; a value such as 1.5 makes parseInt throw, which aborts the
        // whole parse.
        float scale = Integer.parseInt(parser.getAttributeValue(null,"scale"));

        // The visibility attribute must be present for this call to succeed; any text other than
        // true, in any letter case, means hidden.
        boolean visibility = parser.getAttributeValue(null,"visibility").equalsIgnoreCase("true");

        GameControllerElement element = new GameControllerElement(id, left, top, right, bottom, width, height, visibility, scale, 0);

        // The element tag must have no content, because the very next event has to be its end tag;
        // even whitespace between the tags makes require fail.
        parser.next();
        parser.require(XmlPullParser.END_TAG, null, "element");

        return element;
    }

    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts nesting so that nested children are passed over: for a b inside an a, depth goes
        // 1, 2, 1, 0 and the loop stops on the end tag of a, where the caller's next call resumes.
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

    public static GameControllerTemplate getFirstTemplate()
    {
        List<GameControllerTemplate> templates = getListTemplates();
        // Returns null when the file held no templates.
        if (templates.size() > 0)
        {
            return templates.get(0);
        }

        return null;
    }

    public static GameControllerTemplate getTemplateById(String id)
    {
        List<GameControllerTemplate> templates = getListTemplates();

        // Linear scan returning the first template whose key equals id, or null if none matches.
        for (GameControllerTemplate template: templates)
        {
            if (template.getId().equals(id))
                return template;
        }

        return null;
    }
}
