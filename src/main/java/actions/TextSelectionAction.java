/*
 * Takes no index: the presenter is always cast to DocumentsView.Presenter, so any other type
 * throws a ClassCastException. Only the selection's end is carried, not its start.
 */
package actions;

import java.util.function.Consumer;

import views.DocumentsView;

/** The caret of a text row moved: tells the presenter where it ends. */
public class TextSelectionAction implements Consumer<Object> {
    private final int position;
    private final int selectionEnd;

    public TextSelectionAction(int position, int selectionEnd) {
        this.position = position;
        this.selectionEnd = selectionEnd;
    }

    @Override
    public void accept(Object presenter) {
        ((DocumentsView.Presenter) presenter).onSelectionChanged(position, selectionEnd);
    }
}
