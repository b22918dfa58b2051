/*
 * Parses a flat XML document into a map from the name of each element directly under the root to
 * the value of that element's first child node. The static factory creates an instance, fills it
 * through loadXml, and returns null on empty input or a parse failure. getValue then reads the map
 * with a fallback.
 */
package app.xml.settings;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DomConfig {

    public final HashMap<String, String> describe = new HashMap<>();

    public static DomConfig parse(String xml) {
        if (TextUtils.isEmpty(xml)) return null;
        DomConfig config = new DomConfig();
        // A failed load throws away the partly filled instance.
        return config.loadXml(xml) ? config : null;
    }

    public String getValue(String key, String defaultValue) {
        // A key stored with a null value returns null, not the default; this can happen when the
        // first child is itself an element.
        return describe.containsKey(key) ? describe.get(key) : defaultValue;
    }

    public final boolean loadXml(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
            // The string is turned into bytes with the platform default charset.
            Document document = builder.parse(new ByteArrayInputStream(xml.getBytes()));

            Element root = document.getDocumentElement();
            if (Objects.nonNull(root)) {
                NodeList nodeList = root.getChildNodes();
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node propNode = nodeList.item(i);
                    if (propNode == null || propNode.getNodeType() != Node.ELEMENT_NODE)
                        continue;
                    Element element = (Element) propNode;
                    // Only the first child is read, so <a>x<b/></a> stores "x"; empty elements are
                    // skipped and never reach the map.
                    if (element.getFirstChild() != null) {
                        describe.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                    }
                }
            }
            // A document without a root element still counts as success and leaves the map empty.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
