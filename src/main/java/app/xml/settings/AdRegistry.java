/*
 * Represents one registry entry; its constructor takes a parsed tag's attribute map.
 */
package app.xml.settings;

import java.util.HashMap;

public class AdRegistry {

    public AdRegistry(HashMap<String, String> attr) {
    }

}
