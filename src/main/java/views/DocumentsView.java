/*
 * Contract for a list of document rows: the view asks the presenter for the row count and each
 * row's DocumentItemType, then lets the presenter fill each row through ItemView in onBindItem.
 * Row events such as clicks, focus, text and selection end come back with the row's position,
 * while a picked image comes back through onImagePicked without one.
 */
package views;

import ai.ScreenAction;
import documents.DocumentAction;
import images.ImageResult;
import model.DocumentItemType;
import presenter.Screen;

/** A list of document rows, image or text, that the driver fills; the toolbar's button saves. */
public interface DocumentsView extends Screen {

    void setMessage(String text);

    void refresh();

    void setLoading(boolean loading);

    void onPageSelected(int index);

    void onDocumentAction(DocumentAction.Choice choice);

    void onDone();

    interface ItemView {
        void setTitle(String title);

        void setRequiredVisible(boolean visible);

        void setSuccessVisible(boolean visible);

        void setProgressVisible(boolean visible);

        /**
         * selection is boxed, so a null can be passed along with the value and its valid flag.
         */
        void bind(String value, Integer selection, boolean valid);

        void setEnabled(boolean enabled);
    }

    interface Presenter extends Screen.PresenterHolder<DocumentsView>, ScreenAction.Target {
        int getItemCount();

        DocumentItemType getItemType(int position);

        void onBindItem(int position, ItemView item);

        void onItemClick(int position);

        void onFocusChanged(int position, boolean hasFocus);

        void onTextChanged(int position, String text);

        void onSelectionChanged(int position, int selectionEnd);

        void onImagePicked(ImageResult image);

        void onMessageClick();
    }
}
