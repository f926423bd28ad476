package strings;

public final class DefaultMarker {
    private DefaultMarker() {
    }

    /** The text followed by the value's text. */
    public static String concat(String text, Object value) {
        return text + value;
    }
}
