package holders;

import android.app.Activity;
import android.content.Intent;

import com.lanviren.taxi.driver.widget.MultiSpinner;

import java.util.function.Consumer;

/** A screen's callbacks, picked by index; 3 is the car screen's options spinner, which applies the picks itself. */
public class ActivityHolder implements Consumer<Intent>, MultiSpinner.SelectionListener {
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
                owner.startActivityForResult(intent, 2);
                break;
            default:
                throw new IllegalStateException("No callback " + index);
        }
    }
}
