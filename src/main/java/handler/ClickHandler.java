package handler;

import android.view.View;

import com.lanviren.taxi.newdriver.view.account.transfer.DriverRecipientSearchActivity;

/** A screen's click, picked by index. */
public class ClickHandler implements View.OnClickListener {
    private final Object owner;
    private final int index;

    public ClickHandler(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 5: { // the recipient search's type: opens the list of types, or closes it
                DriverRecipientSearchActivity activity = (DriverRecipientSearchActivity) owner;
                activity.showSearchTypes(activity.getSearchTypeView().getVisibility() != View.VISIBLE);
                break;
            }
            default:
                throw new IllegalStateException("No click " + index);
        }
    }
}
