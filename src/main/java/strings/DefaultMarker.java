package strings;

public final class DefaultMarker {
    private DefaultMarker() {
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
