/*
 * Carries a row's position and new text to a presenter, cast to the type the index names.
 */
package actions;

import android.text.TextWatcher;

import java.util.function.Consumer;

import views.DocumentsView;

/** A row's text changed: tells the presenter the row and its new text. */
public class TextChangeAction implements Consumer<Object> {
    private final TextWatcher watcher;
    private final int position;
    private final CharSequence text;
    private final int index;

    public TextChangeAction(TextWatcher watcher, int position, CharSequence text, int index) {
        this.watcher = watcher;
        this.position = position;
        this.text = text;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        switch (index) {
            case 0: // a text row of the documents list
                ((DocumentsView.Presenter) presenter).onTextChanged(position, text.toString());
                break;
            default:
                // The watcher is used only to name the source in this message.
                throw new IllegalStateException("No text action " + index + " for " + watcher);
        }
    }
}
