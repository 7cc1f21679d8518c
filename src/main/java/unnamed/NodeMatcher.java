package unnamed;

/**
 * Tells how a reply node concerns its reader: 0 not at all
 */
public interface NodeMatcher {

    int match(XmlNode node);
}
