/*
 * Screens implement showError and finish. PresenterHolder is an empty marker that ties a presenter
 * type to its view type. Dialog collects a title, a message and buttons, builds an AlertDialog
 * that cannot be cancelled, and hands it to the owner to show. The listener learns which button
 * was pressed by its index in the list.
 */
package presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.List;

import app.base.DialogHost;

/** What every screen offers its presenter, and the dialog model that presenters and helpers show. */
public interface Screen {

    void showError(String message);

    void finish();

    enum ScreenMode { DEFAULT, DEFAULT_SYSTEM, NONE }

    enum ButtonStyle { PRIMARY, SECONDARY }

    interface PresenterHolder<TView> {
    }

    final class Button {
        public final String text;
        public final ButtonStyle style;

        public Button(String text, ButtonStyle style) {
            this.text = text;
            this.style = style;
        }
    }

    final class Dialog {
        private final Context context;
        private final DialogHost.Owner owner;
        private final DialogHost.Listener listener;
        private String title;
        private String message;
        /**
         * Starts empty, so show without setButtons creates a dialog with no buttons.
         */
        private List<Button> buttons = List.of();

        public Dialog(Context context, DialogHost.Owner owner, DialogHost.Listener listener) {
            this.context = context;
            this.owner = owner;
            this.listener = listener;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setButtons(List<Button> buttons) {
            this.buttons = buttons;
        }

        public void show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setCancelable(false);
            int[] which = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
            AlertDialog dialog = builder.create();
            // Buttons map in order: the first is positive, the second negative and the third
            // neutral. A fourth or later button is not shown.
            for (int i = 0; i < buttons.size() && i < which.length; i++) {
                // Copied to an effectively final local so the lambda can capture it.
                int index = i;
                dialog.setButton(which[i], buttons.get(i).text, (d, w) -> listener.onButton(index));
            }
            owner.showDialog(dialog);
        }
    }
}
