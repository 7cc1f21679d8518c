/*
 * Matches elements whose id attribute equals the expected id, returning 2; a non-result element
 * with that id also raises an error dialog showing its dump.
 */
package unnamed;

public final class ResultHandler implements NodeMatcher {
  private String expectedId;

  public ResultHandler(String expectedId) {
    this.expectedId = expectedId;
  }

  public final int match(XmlNode node) {
    if (!(node instanceof XmlElement)) {
      return 0;
    }
    String id = node.getAttribute("id");
    if (!expectedId.equals(id)) {
      return 0;
    }
    String name = node.getName();
    if (name.equals("result")) {
      return 2;
    }
    NodeDumper dump = NodeDumper.dump(node);
    new MessageDialog(this, Strings.ERROR_TITLE, new StringBuffer().append(Strings.UNEXPECTED).append("(").append(dump.toString()).append(")").toString());
    // So error replies are consumed too.
    return 2;
  }
}
