/*
 * Shows the driver's payout details through the DocumentsPresenter machinery, supplying the payout
 * fetch and save calls and allowing edits only while its own editing flag is set. One button
 * toggles between Edit and Save; Save hands success and error handlers to save, and success
 * reloads the details. editing, status and statusKind live in fields so showState can redraw them
 * whenever a view attaches or the mode changes.
 */
package presenters;

import java.util.List;
import java.util.Map;

import application.App;
import dispatch.DispatchClient;
import dispatch.DriverDocument;
import taxi222.driver.R;
import views.PayoutView;

/** The driver's payout details: read-only until Edit; Save sends them, Cancel drops the edit. */
public class PayoutPresenter extends DocumentsPresenter<PayoutView> implements PayoutView.Presenter {
    private boolean editing;
    private String status;
    /**
     * status and statusKind outlive the view; showState replays them on attach.
     */
    private PayoutView.StatusKind statusKind;

    public PayoutPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(PayoutView view) {
        super.attach(view);
        view.setSaveVisible(true);
        showState();
    }

    @Override
    protected void fetch(DispatchClient.Callback<List<DriverDocument>> callback) {
        app.client.payoutDetails(app.session.token, callback);
    }

    @Override
    protected void store(Map<String, String> texts, DispatchClient.Callback<Void> callback) {
        app.client.savePayoutDetails(app.session.token, texts, callback);
    }

    /**
     * Fields are editable only while editing is true, so the same rows also serve as the read-only
     * display.
     */
    @Override
    protected boolean editable() {
        return editing;
    }

    @Override
    public void onEditOrSave() {
        if (!editing) {
            setEditing(true);
            // Entering edit mode clears any earlier Saved or error message.
            setStatus(null, null);
            return;
        }
        save(() -> {
            setEditing(false);
            setStatus(app.context.getString(R.string.Payout_Status_Saved), PayoutView.StatusKind.SUCCESS);
            // Reloads after saving so the shown values come from the server rather than from the
            // local edits.
            load();
        }, message -> setStatus(message, PayoutView.StatusKind.ERROR));
    }

    @Override
    public void onCancel() {
        if (!editing) {
            view.finish();
            return;
        }
        // Clearing edits and invalid discards the cancelled changes and their error marks before
        // leaving edit mode.
        edits.clear();
        invalid.clear();
        setEditing(false);
        setStatus(null, null);
    }

    @Override
    public void onBack() {
        // Back behaves like Cancel: it leaves edit mode, or closes the screen when not editing.
        onCancel();
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        if (view != null) {
            showState();
            // refresh follows so the rows are redrawn under the new editing mode.
            view.refresh();
        }
    }

    private void setStatus(String text, PayoutView.StatusKind kind) {
        status = text;
        statusKind = kind;
        if (view != null) {
            view.setStatus(text, kind);
        }
    }

    private void showState() {
        // Editing shows Cancel navigation with a Save button; otherwise Back navigation with an
        // Edit button.
        view.setState(editing ? PayoutView.NavigationMode.CANCEL : PayoutView.NavigationMode.BACK,
                editing ? PayoutView.ButtonMode.SAVE : PayoutView.ButtonMode.EDIT);
        view.setStatus(status, statusKind);
    }
}
