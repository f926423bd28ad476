package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import contract.StatusComponent;

/** A text whose text appearance follows its status. */
public abstract class StyledTextHolderBase<V extends TextView> extends TextBinding<V> implements StatusComponent {

    public StyledTextHolderBase(Activity activity, int id) {
        super(activity, id);
    }

    public StyledTextHolderBase(View parent, int id) {
        super(parent, id);
    }

    /** The style of a status; 0 leaves the text as it is. */
    public abstract int resolveStyleRes(Status status);

    @Override
    public void setStatus(Status status) {
        int style = resolveStyleRes(status);
        if (style != 0) {
            view.setTextAppearance(style);
        }
    }
}
