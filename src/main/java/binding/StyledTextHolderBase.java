/*
 * A text binding whose look switches with its status: setStatus asks the subclass for a text
 * appearance style and applies it to the view.
 */
package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import contract.StatusComponent;

/** A text whose appearance follows its status; subclasses give the style of each status. */
public abstract class StyledTextHolderBase<V extends TextView> extends TextBinding<V> implements StatusComponent {

    public StyledTextHolderBase(Activity activity, int id) {
        super(activity, id);
    }

    public StyledTextHolderBase(View parent, int id) {
        super(parent, id);
    }

    public abstract int textStyleFor(StatusComponent.Status status);

    @Override
    public void setStatus(StatusComponent.Status status) {
        int style = textStyleFor(status);
        // A style of 0 means no change, so the view keeps the appearance it had.
        if (style != 0) {
            view.setTextAppearance(style);
        }
    }
}
