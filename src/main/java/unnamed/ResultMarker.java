package unnamed;

/**
 * The rows that mark more history before or after a page
 */
public final class ResultMarker extends Item {
    public static final ResultMarker previousPage = new ResultMarker(Strings.PREVIOUS_PAGE);
    public static final ResultMarker nextPage = new ResultMarker(Strings.NEXT_PAGE);
    private String text;

    private ResultMarker(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
