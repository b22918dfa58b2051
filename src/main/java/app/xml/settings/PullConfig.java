/*
 * Reads an XML settings document in a single pull-parser pass, matching tag names against decoded
 * strings. The text of one tag is split into the describe list. An attribute of another tag is
 * added to attributeValues. The children of an extras section go into the entries map. Parsing the
 * same string twice in a row is skipped through lastSource.
 */
package app.xml.settings;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.crypto.codec.text.strings.SecondaryStringDecoder;
import app.crypto.codec.text.strings.StringDecoder;

public class PullConfig {

    /**
     * Grows across calls, because only entries is reset before each parse.
     */
    public final ArrayList<String> describe = new ArrayList<>();

    public final ArrayList<String> attributeValues = new ArrayList<>();

    /**
     * Holds the last input, even one that failed to parse.
     */
    public String lastSource;

    /**
     * Stays null when the input has no extras start tag.
     */
    public HashMap<String, String> entries;

    public void parseXml(String xml) {
        // Repeated input leaves every result from the previous call untouched.
        if (lastSource != null && lastSource.equals(xml)) return;
        entries = null;
        XmlPullParser pullParser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes());
        try {
            pullParser.setInput(inputStream, StringDecoder.decodeString(new byte[]{}, 88));
            int eventType = pullParser.getEventType();
            // Holds the registries collected between the start tags below and the closing tag
            // checked on END_TAG.
            ArrayList<AdRegistry> registries = null;
            AdRegistry adRegistry = null;
            // Set by the start tag that creates entries and cleared by a matching end tag. While
            // set, every later start tag that no earlier branch matches is stored as a name/text
            // pair.
            boolean extras = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String currentName = pullParser.getName();
                        if (SecondaryStringDecoder.decodeString(new byte[]{}, 138).equals(currentName)) {
                            registries = new ArrayList<>();
                        } else if (StringDecoder.decodeString(new byte[]{}, 173).equals(currentName)) {
                            registries = new ArrayList<>();
                        } else if (StringDecoder.decodeString(new byte[]{}, 4).equals(currentName)) {
                            registries = new ArrayList<>();
                        } else if (StringDecoder.decodeString(new byte[]{}, 238).equals(currentName)) {
                            registries = new ArrayList<>();
                        } else if (StringDecoder.decodeString(new byte[]{}, 226).equals(currentName)) {
                            registries = new ArrayList<>();
                        } else if (StringDecoder.decodeString(new byte[]{}, 219).equals(currentName)) {
                            HashMap<String, String> attrMap = new HashMap<>();
                            int count = pullParser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                attrMap.put(pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
                            }
                            // Replaces the previous registry, so an END_TAG event adds whichever
                            // entry was built most recently.
                            adRegistry = new AdRegistry(attrMap);
                        } else if (StringDecoder.decodeString(new byte[]{}, 203).equals(currentName)) {
                            entries = new HashMap<>();
                            extras = true;
                        } else if (extras) {
                            // nextText leaves the parser on this element's END_TAG, and the next()
                            // call then steps past it. Because of that, the END_TAG branch never
                            // sees that closing tag.
                            String nodeText = pullParser.nextText();
                            entries.put(currentName, nodeText);
                        } else if (SecondaryStringDecoder.decodeString(new byte[]{}, 15).equals(currentName)) {
                            String nodeText = pullParser.nextText();
                            if (nodeText.length() > 0) {
                                // split treats the separator as a regular expression and drops
                                // trailing empty strings, so "a,b," gives two items if the
                                // separator is a comma.
                                String[] split = nodeText.split(StringDecoder.decodeString(new byte[]{}, 35));
                                if (split.length > 0)
                                    Collections.addAll(describe, split);
                            }
                        } else if (SecondaryStringDecoder.decodeString(new byte[]{}, 64).equals(currentName)) {
                            // Looks up an attribute with no namespace; null means the attribute is
                            // missing, and nothing is added.
                            String appId = pullParser.getAttributeValue(null, StringDecoder.decodeString(new byte[]{}, 216));
                            if (appId != null)
                                attributeValues.add(appId);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String tagName = pullParser.getName();
                        if (StringDecoder.decodeString(new byte[]{}, 55).equals(tagName)) {
                            // Adds the current registry even when it is still null, because no
                            // registry tag has been read yet.
                            if (null != registries)
                                registries.add(adRegistry);
                        } else if (StringDecoder.decodeString(new byte[]{}, 196).equals(tagName)) {
                            extras = false;
                        }
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // On a parse error the fields keep whatever was gathered up to that point.
            e.printStackTrace();
        }
        lastSource = xml;
    }

}
