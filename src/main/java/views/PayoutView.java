package views;

/** The payout details: the documents list of bank details, read-only until Edit, then saved or cancelled. */
public interface PayoutView extends DocumentsView {

    void setState(NavigationMode navigationMode, ButtonMode buttonMode);

    /** The status row under the details; null text hides it. */
    void setStatus(String text, StatusKind kind);

    void setSaveVisible(boolean visible);

    /** A back arrow while reading, Cancel while editing. */
    enum NavigationMode { BACK, CANCEL }

    enum ButtonMode { EDIT, SAVE }

    /** The order matters: the screen styles ordinal 0 as success and 2 as the error. */
    enum StatusKind { SUCCESS, INFO, ERROR }

    interface Presenter extends DocumentsView.Presenter {
        void onCancel();

        void onEditOrSave();
    }
}
