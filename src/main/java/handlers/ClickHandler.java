/*
 * One click listener class shared by several screens: each instance keeps its owner and an index,
 * and onClick casts the owner to that screen's activity and acts on it. Cases 1 and 2 pass a
 * presenter method to the activity's dispatch, 5 toggles the recipient search's type list, 4
 * swallows the click, and anything else throws IllegalStateException.
 */
package handlers;

import android.view.View;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;
import com.lanviren.taxi.driver.view.DriverDocumentsActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverRecipientSearchActivity;

import java.util.function.Consumer;

import cards.AddCreditCardView;
import views.DocumentsView;

/** Taps on a screen's buttons, picked by index: each tells the owner's presenter. */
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
            case 1: // the card screen's camera: scan the card
                ((AddCreditCardActivity) owner).dispatch(
                        (Consumer<AddCreditCardView.Callbacks>) AddCreditCardView.Callbacks::onScanClick);
                break;
            case 2: // the documents screen's toolbar button
                ((DriverDocumentsActivity) owner).dispatch(
                        (Consumer<DocumentsView.Presenter>) DocumentsView.Presenter::onMessageClick);
                break;
            case 5: { // the recipient search's type: opens the list of types, or closes it
                DriverRecipientSearchActivity activity = (DriverRecipientSearchActivity) owner;
                // Passes true when the list is hidden or gone and false when it shows, so each tap
                // flips it.
                activity.showSearchTypes(activity.getSearchTypeView().getVisibility() != View.VISIBLE);
                break;
            }
            case 4: // an avatar's own click, until its screen sets one: it takes the touch and does nothing
                break;
            default:
                throw new IllegalStateException("No click " + index);
        }
    }
}
