package util;

/** The text of a typed phone number. */
public final class PhoneNumberText {
    private PhoneNumberText() {
    }

    /** The number's digits, after its leading plus if it has one; null when it has no digits. */
    public static String normalize(String number) {
        String trimmed = number.trim();
        String digits = trimmed.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return null;
        }
        return trimmed.startsWith("+") ? "+" + digits : digits;
    }
}
