/*
 * Runs one of two unrelated actions on an owner whose type the index fixes: 14 needs a Service,
 * and 15 needs the AddCreditCardActivity, whose presenter gets the tap.
 */
package actions;

import android.app.Service;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;

import java.util.function.Consumer;

import cards.AddCreditCardView;
import registry.Registry;

/** 14: a service that has started is entered in the app's registry; 15: the card screen's country. */
public final class IndexedAction implements Runnable {
    public final Object owner;
    public final int index;

    public IndexedAction(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        // Indexes other than 14 and 15 fall through both branches and do nothing.
        if (index == 14) {
            Service service = (Service) owner;
            Registry.of(service).services().register(service);
        } else if (index == 15) {
            ((AddCreditCardActivity) owner).dispatch(
                    (Consumer<AddCreditCardView.Callbacks>) AddCreditCardView.Callbacks::onCountryClick);
        }
    }
}
