/*
 * Adds to the documents list a toolbar whose navigation mode and button mode are set together
 * through setState, a status line of three kinds, and the visibility of a save button.
 */
package views;

/** The payout details: the documents list of bank details, read-only until Edit, then saved or cancelled. */
public interface PayoutView extends DocumentsView {

    void setState(NavigationMode navigationMode, ButtonMode buttonMode);

    void setStatus(String text, StatusKind kind);

    void setSaveVisible(boolean visible);

    enum NavigationMode { BACK, CANCEL }

    enum ButtonMode { EDIT, SAVE }

    enum StatusKind { SUCCESS, INFO, ERROR }

    interface Presenter extends DocumentsView.Presenter {
        void onCancel();

        /**
         * A single callback serves the toolbar button whichever ButtonMode it currently shows.
         */
        void onEditOrSave();
    }
}
