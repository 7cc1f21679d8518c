package unnamed;

/**
 * A node of an XML tree; this one a text node
 */
public class XmlNode {
    public String text;

    public XmlNode(String text) {
        this.text = text;
    }

    public String getName() {
        return null;
    }

    public String getAttribute(String name) {
        return null;
    }
}
