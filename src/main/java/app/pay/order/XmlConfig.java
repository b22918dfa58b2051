/*
 * Reads an XML document, first from app-private storage and otherwise from the app's assets, and
 * parses it with a pull parser into two public results. Top-level tags become a map from tag name
 * to trimmed text, and the child tags inside each entry section become Entry records. load must
 * run before the lookup methods, which scan the entry list in document order. Repeated load calls
 * never clear earlier results: they add entries and overwrite same-named attributes, while content
 * keeps the latest document read.
 */
package app.pay.order;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlConfig {
    /**
     * Holds tags seen outside entry sections whose next event is text; a later tag with the same
     * name replaces the earlier value.
     */
    public HashMap<String, String> attributes = new HashMap<String, String>();
    /**
     * The same id may appear more than once; findById returns the first, findAllById returns all.
     */
    public List<Entry> entries = new ArrayList<Entry>();
    public String content = null;

    /**
     * Pull解析xml
     *
     * @param context 上下文
     * @param strFile 文件路径
     */
    public void load(Context context, String strFile) {
        XmlPullParser xmlPullParser = null;
        try {
            xmlPullParser = Xml.newPullParser();
            String strContent = readSource(context, strFile);
            if (strContent == null) {
                return;
            }

            // Set before parsing, so getContent still returns the text if parsing later throws.
            content = strContent;
            StringReader reader = new StringReader(strContent);
            xmlPullParser.setInput(reader);
            int type = xmlPullParser.getEventType();
            Entry entry = null;
            // false: tag texts go into attributes; true: tag texts fill the current entry
            boolean bEntry = false;
            while (type != XmlPullParser.END_DOCUMENT) {
                if (!bEntry) {
                    if (type == XmlPullParser.START_TAG) {
                        String name = xmlPullParser.getName();
                        // The parser advances right after the name is read so the next event can
                        // be tested for text; the continue statements below then avoid advancing a
                        // second time.
                        type = xmlPullParser.next();
                        // A tag with this decoded name is passed over and adds nothing to
                        // attributes.
                        if (StringDecoder.decodeString(new byte[]{}, 97).equals(name)) {
                            continue;
                        }
                        else if (StringDecoder.decodeString(new byte[]{}, 163).equals(name)) {
                            entry = null;
                            bEntry = true;
                            continue;
                        }
                        // Only text directly after the start tag is kept: <a>x</a> stores a ->
                        // "x", and a tag whose next event is a tag stores nothing.
                        if (type == XmlPullParser.TEXT) {
                            String value = xmlPullParser.getText();
                            if (value != null) {
                                attributes.put(name, value.trim());
                            }
                        }
                        continue;
                    }
                    // Text, end tags and other events outside an entry section are stepped over.
                    type = xmlPullParser.next();
                    continue;
                }
                switch (type) {
                    case XmlPullParser.START_TAG: {
                        String name = xmlPullParser.getName();
                        // The Entry is created lazily on the first child with text, so a section
                        // with no text-bearing child adds nothing to entries.
                        type = xmlPullParser.next();
                        if (type == XmlPullParser.TEXT) {
                            String value = xmlPullParser.getText();
                            if (value != null) {
                                if (entry == null) {
                                    entry = new Entry();
                                }
                                value = value.trim();
                                // Child tags matching none of the five decoded names are ignored,
                                // though they can still cause the Entry to be created.
                                if (StringDecryptKt.decryptString(new byte[]{}, 82).equals(name)) {
                                    // A non-numeric value makes parseInt or parseFloat throw; the
                                    // outer catch ends the whole load, keeping entries added so
                                    // far but dropping the one in progress.
                                    entry.setId(Integer.parseInt(value));
                                }
                                else if (StringDecryptKt.decryptString(new byte[]{}, 218).equals(name)) {
                                    entry.setType(Integer.parseInt(value));
                                }
                                else if (StringDecoder.decodeString(new byte[]{}, 207).equals(name)) {
                                    entry.setName(value);
                                }
                                else if (StringDecryptKt.decryptString(new byte[]{}, 97).equals(name)) {
                                    entry.setLabel(value);
                                }
                                else if (StringDecoder.decodeString(new byte[]{}, 35).equals(name)) {
                                    entry.setWeight(Float.parseFloat(value));
                                }
                            }
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        // Closing the section appends the built Entry and returns to attribute
                        // mode; the loop re-enters on the same end-tag event, which attribute mode
                        // steps past.
                        if (StringDecoder.decodeString(new byte[]{}, 120).equals(xmlPullParser.getName())) {
                            if (entry != null) {
                                entries.add(entry);
                            }
                            entry = null;
                            bEntry = false;
                            continue;
                        }
                        break;
                    }
                }
                // After the START_TAG case this moves past the event already fetched there,
                // normally the value text.
                type = xmlPullParser.next();
            }
        } catch (Exception e) {
            // Parse and number failures are logged and swallowed, so callers cannot tell a partial
            // load from a full one.
            Log.e(StringDecoder.decodeString(new byte[]{}, 107), e.toString());
        }
    }

    /**
     * Linear scan returning the first entry with this id in document order, or null.
     */
    public Entry findById(int nId) {
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry != null && entry.getId() == nId) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Like findById, but the type must match too; null when none does.
     */
    public Entry findByIdAndType(int nId, int nType) {
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry != null && entry.getId() == nId && entry.getType() == nType) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when nothing matches, so callers must check for null.
     */
    public List<Entry> findAllById(int nId) {
        List<Entry> setEntry = null;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry != null && entry.getId() == nId) {
                if (setEntry == null) {
                    setEntry = new ArrayList<Entry>();
                }
                setEntry.add(entry);
            }
        }
        return setEntry;
    }

    public String getContent() {
        return content;
    }

    public static class Entry {
        public int type;
        public int id;
        public String name = "";
        public String label = "";
        public float weight = 0.0f;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public String describe() {
            // Concatenates id, type, name, label and weight in that order, each preceded by a
            // decoded text piece, with one more piece at the end.
            String s = StringDecoder.decodeString(new byte[]{}, 224) + id + StringDecoder.decodeString(new byte[]{}, 10) + type + StringDecoder.decodeString(new byte[]{}, 75) + name + StringDecryptKt.decryptString(new byte[]{}, 124) + label + StringDecoder.decodeString(new byte[]{}, 251) + weight + StringDecoder.decodeString(new byte[]{}, 37);
            return s;
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    // Reads the file from app-private storage, falling back to the assets
    public final String readSource(Context mCtx, String strFile) {
        try {
            FileInputStream fins = mCtx.openFileInput(strFile);
            // The buffer is sized from available() and filled by one read; new String decodes it
            // with the platform default charset.
            byte[] buf = new byte[fins.available()];
            fins.read(buf);
            fins.close();
            return new String(buf);
        }
        catch (IOException e) {
            try {
                InputStream ins = mCtx.getAssets().open(strFile);
                byte[] buf = new byte[ins.available()];
                ins.read(buf);
                ins.close();
                return new String(buf);
            }
            catch (IOException e1) {
                e1.printStackTrace();
                // Null when neither source opens; load then returns without changing any field.
                return null;
            }
        }
    }
}
