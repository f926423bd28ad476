/*
 * A bare View that draws nothing itself; its Listener's click method defaults to doing nothing, so
 * implementers override it only if needed.
 */
package fi;

import android.content.Context;
import android.view.View;

/** The strip of a wallet card that the card below it leaves in sight: a click on it picks the card. */
public class CoverButtonView extends View {

    public CoverButtonView(Context context) {
        super(context);
    }

    public interface Listener {
        default void onCoverButtonClick(WalletItemView item) {
        }
    }
}
