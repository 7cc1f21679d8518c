/*
 * An element node that keeps its name and attribute strings itself and passes null text to
 * XmlNode; getAttribute returns null for an absent key.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An XML element with its attributes and child nodes
 */
public final class XmlElement extends XmlNode {
    private String name;
    public Hashtable attributes = new Hashtable();
    public Vector children = new Vector();

    public XmlElement(String name) {
        super(null);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAttribute(String key) {
        return (String) attributes.get(key);
    }
}
