/*
 * Adds to a String text contract one of three statuses, which the view styles the text by.
 */
package contract;

/** A text whose style follows a status. */
public interface StatusComponent extends TextContract<String> {

    enum Status { NORMAL, ACCENT, ERROR }

    void setStatus(Status status);
}
