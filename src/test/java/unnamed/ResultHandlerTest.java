/*
 * Checks how ResultHandler.match scores nodes against the id given to its constructor: 2 for a
 * result or error element with that id, otherwise 0, and an error reply also raises an alert.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ResultHandlerTest {

    /**
     * Adds the id attribute only when id is not null, so tests can build elements that have no id.
     */
    private static XmlElement element(String name, String id) {
        XmlElement element = new XmlElement(name);
        if (id != null) {
            element.attributes.put("id", id);
        }
        return element;
    }

    @Test
    public void matchesResultWithId() {
        assertEquals(2, new ResultHandler("7").match(element("result", "7")));
    }

    @Test
    public void ignoresOthersAndReportsUnexpectedReply() {
        Phone.start();
        ResultHandler handler = new ResultHandler("7");
        assertEquals(0, handler.match(new XmlNode("text")));
        assertEquals(0, handler.match(element("result", "8")));
        assertEquals(0, handler.match(element("result", null)));

        XmlElement error = element("error", "7");
        error.children.addElement(new XmlElement("bad"));
        // Any earlier alert is closed first, so the alert read below can only come from this match
        // call.
        Canvas.getInstance().closeAlert();
        assertEquals(2, handler.match(error));
        Alert alert = Canvas.getInstance().alert;
        assertEquals(Strings.ERROR_TITLE, alert.title);
        // The alert text is the unexpected-reply string followed by the whole error element in
        // parentheses, children included.
        assertEquals(Strings.UNEXPECTED + "(<error id=\"7\"><bad/></error>)", alert.text);
        Canvas.getInstance().closeAlert();
    }
}
