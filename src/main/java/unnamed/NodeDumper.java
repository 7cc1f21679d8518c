/*
 * Turns an XML node tree back into text by walking it depth first. Elements become tags with
 * escaped attribute values, and other nodes add their escaped text. An element with no children
 * closes itself, as in <a/>.
 */
package unnamed;

import java.util.Enumeration;

/**
 * The XML text of a node
 */
public final class NodeDumper {
    private StringBuffer xml = new StringBuffer();

    public static NodeDumper dump(XmlNode node) {
        NodeDumper dumper = new NodeDumper();
        dumper.append(node);
        return dumper;
    }

    private void append(XmlNode node) {
        if (!(node instanceof XmlElement)) {
            escape(node.text);
            return;
        }
        XmlElement element = (XmlElement) node;
        xml.append('<').append(element.getName());
        // Attributes are written in the enumeration order of the element's attribute table.
        for (Enumeration keys = element.attributes.keys(); keys.hasMoreElements(); ) {
            String key = (String) keys.nextElement();
            xml.append(' ').append(key).append("=\"");
            escape(element.getAttribute(key));
            xml.append('"');
        }
        if (element.children.isEmpty()) {
            xml.append("/>");
            return;
        }
        xml.append('>');
        for (int i = 0; i < element.children.size(); i++) {
            append((XmlNode) element.children.elementAt(i));
        }
        xml.append("</").append(element.getName()).append('>');
    }

    private void escape(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Escapes <, >, & and the double quote, so a<"b" becomes a&lt;&quot;b&quot;;
            // apostrophes pass through unchanged.
            xml.append(c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '&' ? "&amp;" : c == '"' ? "&quot;" : String.valueOf(c));
        }
    }

    public String toString() {
        return xml.toString();
    }
}
