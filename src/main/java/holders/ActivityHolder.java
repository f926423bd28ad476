/*
 * Serves one screen's callbacks through several interfaces, chosen by index: as an Intent
 * consumer, index 2 starts the intent for a result; as a Runnable, 1 and 10 go back as the back
 * key does. Any other index throws IllegalStateException.
 */
package holders;

import android.app.Activity;
import android.content.Intent;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;
import com.lanviren.taxi.driver.widget.MultiSpinner;

import java.util.function.Consumer;

/**
 * A screen's callbacks, picked by index; 3 is the car screen's options spinner, which applies the picks itself; 1 the
 * card screen's progress, cancelled.
 */
public class ActivityHolder implements Consumer<Intent>, MultiSpinner.SelectionListener, Runnable {
    public final Activity owner;
    private final int index;

    public ActivityHolder(Activity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void accept(Intent intent) {
        switch (index) {
            case 2: // the account chooser, answered in onActivityResult
                // The request code equals the index, so onActivityResult must match 2 to find this
                // answer.
                owner.startActivityForResult(intent, 2);
                break;
            default:
                throw new IllegalStateException("No callback " + index);
        }
    }

    @Override
    public void run() {
        switch (index) {
            case 1: // the card screen's progress cancelled: as back
                ((AddCreditCardActivity) owner).onBackPressed();
                break;
            case 10: // the wallet's wait, cancelled: back, as the back key
                owner.onBackPressed();
                break;
            default:
                throw new IllegalStateException("No callback " + index);
        }
    }
}
