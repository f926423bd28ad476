/*
 * Lists the driver's documents as rows of text or image type and keeps the driver's unsaved text
 * edits beside the server copy. Image rows upload as soon as a picture is picked, and the row
 * shows progress until the server replies. Text rows are kept in edits until the message button
 * saves them all in one request, after which the list is reloaded. Subclasses can change where
 * documents come from and go to through fetch and store, and turn editing off through editable.
 */
package presenters;

import android.app.Activity;
import android.content.Intent;

import com.lanviren.taxi.newdriver.view.DriverViewImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import app.base.DialogHost;
import application.App;
import dialog.DefaultDialogCreator;
import dispatch.DispatchClient;
import dispatch.DriverDocument;
import documents.DocumentAction;
import images.ImageResult;
import model.DocumentItemType;
import presenter.Screen;
import taxi222.driver.R;
import views.DocumentsView;

/** The driver's documents: image rows upload at once, texts save with the toolbar's button. */
public class DocumentsPresenter<TView extends DocumentsView> extends ScreenPresenter<TView>
        implements DocumentsView.Presenter {
    /**
     * The server copy, replaced as a whole on each load; text edits never change these objects.
     */
    protected List<DriverDocument> documents = new ArrayList<>();
    /**
     * Unsaved text by document id; an entry overrides the document's own text until the next load.
     */
    protected final Map<String, String> edits = new HashMap<>();
    /**
     * Caret positions by row index, handed back when a row is rebound so the cursor stays in
     * place.
     */
    protected final Map<Integer, Integer> carets = new HashMap<>();
    /**
     * Ids of required text documents left blank at the last save attempt; their rows are bound as
     * not valid.
     */
    protected final Set<String> invalid = new HashSet<>();
    /**
     * Ids whose image upload is pending; their rows show progress and cannot be opened again.
     */
    protected final Set<String> uploading = new HashSet<>();
    /**
     * Row waiting for an image result; null when no pick is pending.
     */
    private Integer picking;
    private boolean loading;

    public DocumentsPresenter(App app) {
        super(app);
    }

    @Override
    public void attach(TView view) {
        super.attach(view);
        showMessage();
        load();
    }

    protected void fetch(DispatchClient.Callback<List<DriverDocument>> callback) {
        app.client.documents(app.session.token, callback);
    }

    protected void store(Map<String, String> texts, DispatchClient.Callback<Void> callback) {
        app.client.saveDocumentTexts(app.session.token, texts, callback);
    }

    protected boolean editable() {
        return true;
    }

    protected final void load() {
        setLoading(true);
        fetch(new DispatchClient.Callback<List<DriverDocument>>() {
            @Override
            public void onResult(List<DriverDocument> result) {
                documents = new ArrayList<>(result);
                // Fresh data drops all local edits, carets and errors, so after a save the rows
                // show what the server stored.
                edits.clear();
                carets.clear();
                invalid.clear();
                setLoading(false);
                if (view != null) {
                    view.refresh();
                    showMessage();
                }
            }

            @Override
            public void onError(String message) {
                setLoading(false);
                showError(message);
            }
        });
    }

    protected final void save(Runnable onSaved, Consumer<String> onError) {
        // Keeps document order, so the texts go to the server in list order.
        Map<String, String> texts = new LinkedHashMap<>();
        invalid.clear();
        for (DriverDocument document : documents) {
            if (document.type == DocumentItemType.TEXT) {
                String text = textOf(document);
                texts.put(document.id, text);
                // Whitespace-only text counts as blank; e.g. a required row holding only spaces
                // blocks the whole save.
                if (document.required && text.trim().isEmpty()) {
                    invalid.add(document.id);
                }
            }
        }
        if (!invalid.isEmpty()) {
            // Nothing is sent while any required text is blank; the refresh only marks those rows
            // as not valid.
            view.refresh();
            return;
        }
        setLoading(true);
        store(texts, new DispatchClient.Callback<Void>() {
            @Override
            public void onResult(Void result) {
                setLoading(false);
                onSaved.run();
            }

            @Override
            public void onError(String message) {
                setLoading(false);
                onError.accept(message);
            }
        });
    }

    protected final String textOf(DriverDocument document) {
        // An edit wins even when it is empty, so clearing a field counts as a change; a null text
        // becomes empty text.
        String text = edits.containsKey(document.id) ? edits.get(document.id) : document.text;
        return text == null ? "" : text;
    }

    private boolean changed() {
        for (DriverDocument document : documents) {
            if (document.type == DocumentItemType.TEXT
                    && !textOf(document).equals(document.text == null ? "" : document.text)) {
                return true;
            }
        }
        return false;
    }

    private void showMessage() {
        // The save message is shown only while some text differs from the server copy.
        view.setMessage(changed() ? app.context.getString(R.string.Documents_Button_Save) : null);
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        if (view != null) {
            view.setLoading(loading);
        }
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public DocumentItemType getItemType(int position) {
        return documents.get(position).type;
    }

    @Override
    public void onBindItem(int position, DocumentsView.ItemView item) {
        DriverDocument document = documents.get(position);
        item.setTitle(document.title);
        item.setRequiredVisible(document.required);
        item.setProgressVisible(uploading.contains(document.id));
        item.setSuccessVisible(document.uploaded && !uploading.contains(document.id));
        item.bind(textOf(document), carets.get(position), !invalid.contains(document.id));
        item.setEnabled(editable() && !loading);
    }

    @Override
    public void onItemClick(int position) {
        DriverDocument document = documents.get(position);
        // Only image rows react, and only while editing is on and that row is not already
        // uploading.
        if (document.type != DocumentItemType.IMAGE || !editable() || uploading.contains(document.id)) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Runnable> choices = new ArrayList<>();
        // Labels and actions are built side by side, so the dialog's button index picks the
        // action: with an uploaded image 0 views it, 1 uses the camera and 2 the gallery;
        // otherwise 0 is the camera and 1 the gallery.
        if (document.uploaded) {
            labels.add(app.context.getString(R.string.Documents_Choice_View));
            choices.add(() -> app.childManager.start(new Intent(app.context, DriverViewImageActivity.class)
                    .putExtra(ViewImagePresenter.DOCUMENT, document.id)));
        }
        labels.add(app.context.getString(R.string.Documents_Choice_Camera));
        choices.add(() -> pick(position, DocumentAction.Choice.CAMERA));
        labels.add(app.context.getString(R.string.Documents_Choice_Gallery));
        choices.add(() -> pick(position, DocumentAction.Choice.GALLERY));
        Screen.Dialog dialog = DefaultDialogCreator.INSTANCE.apply((Activity) view, (DialogHost.Owner) view,
                button -> choices.get(button).run());
        dialog.setTitle(document.title);
        List<Screen.Button> buttons = new ArrayList<>();
        for (String label : labels) {
            buttons.add(new Screen.Button(label, Screen.ButtonStyle.PRIMARY));
        }
        dialog.setButtons(buttons);
        dialog.show();
    }

    private void pick(int position, DocumentAction.Choice choice) {
        picking = position;
        view.onDocumentAction(choice);
    }

    @Override
    public void onImagePicked(ImageResult image) {
        if (picking == null) {
            return;
        }
        int position = picking;
        // Cleared first, so a second result arriving without a new pick is ignored.
        picking = null;
        String id = documents.get(position).id;
        uploading.add(id);
        view.onPageSelected(position);
        app.client.uploadDocumentImage(app.session.token, id, image.toJpeg(), new DispatchClient.Callback<Void>() {
            @Override
            public void onResult(Void result) {
                uploading.remove(id);
                DriverDocument d = documents.get(position);
                // The row is replaced by a copy marked uploaded, so redrawing it shows the success
                // mark without a reload.
                documents.set(position, new DriverDocument(d.id, d.title, d.type, d.required, d.text, true));
                if (view != null) {
                    view.onPageSelected(position);
                }
            }

            @Override
            public void onError(String message) {
                uploading.remove(id);
                if (view != null) {
                    view.onPageSelected(position);
                }
                showError(message);
            }
        });
    }

    @Override
    public void onFocusChanged(int position, boolean hasFocus) {
    }

    @Override
    public void onTextChanged(int position, String text) {
        // Edits are stored by document id, and showMessage then shows or hides the save message.
        edits.put(documents.get(position).id, text);
        showMessage();
    }

    @Override
    public void onSelectionChanged(int position, int selectionEnd) {
        carets.put(position, selectionEnd);
    }

    @Override
    public void onMessageClick() {
        // Reloads only after a successful save; a failure shows the error and keeps the edits.
        save(this::load, this::showError);
    }

    @Override
    public void onBack() {
        view.finish();
    }

    @Override
    public void onHome() {
        view.finish();
    }
}
