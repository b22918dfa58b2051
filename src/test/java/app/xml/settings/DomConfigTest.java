/*
 * Tests DomConfig.parse and getValue: the root's child elements are read as text, an element
 * without text gives the default, and empty or malformed XML parses to null.
 */
package app.xml.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomConfigTest {

    @Test
    public void readsTheRootsChildElementsAndFallsBackToTheDefault() {
        DomConfig config = DomConfig.parse("<config><orientation>1</orientation><empty/><url>https://a.test/p</url></config>");

        assertEquals("1", config.getValue("orientation", "0"));
        assertEquals("https://a.test/p", config.getValue("url", null));
        // An element with no text counts as absent, so the default comes back.
        assertEquals("none", config.getValue("empty", "none"));
    }

    @Test
    public void givesNoConfigForEmptyOrBrokenXml() {
        assertNull(DomConfig.parse(""));
        assertNull(DomConfig.parse("<config><a>1</config>"));
    }
}
