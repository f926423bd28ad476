/*
 * Cuts a typed phone number down to its ASCII digits, keeping one leading plus, and returns null
 * when no digit remains.
 */
package util;

/** The text of a typed phone number. */
public final class PhoneNumberText {
    private PhoneNumberText() {
    }

    public static String normalize(String number) {
        String trimmed = number.trim();
        String digits = trimmed.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return null;
        }
        // A plus survives only as the first non-blank character, so " +7 12-34" gives "+71234"
        // while "7+12" gives "712".
        return trimmed.startsWith("+") ? "+" + digits : digits;
    }
}
