package unnamed;

public final class ResultHandler implements NodeMatcher {
  private String expectedId;

  public ResultHandler(String expectedId) {
    this.expectedId = expectedId;
  }

  public final int match(XmlNode xmlnode) {
    if (!(xmlnode instanceof XmlElement)) {
      return 0;
    }
    String id = xmlnode.getAttribute("id");
    if (!expectedId.equals(id)) {
      return 0;
    }
    String name = xmlnode.getName();
    if (name.equals("result")) {
      return 2;
    }
    NodeDumper dump = NodeDumper.dump(xmlnode);
    new MessageDialog(this, Strings.ERROR_TITLE, new StringBuffer().append(Strings.UNEXPECTED).append("(").append(dump.toString()).append(")").toString());
    return 2;
  }
}
