/*
 * Each constant is a ready-made presenter callback: passed where a Consumer of the presenter is
 * wanted, accept casts the presenter to the type its constant names and calls the navigation
 * handler. As enum constants they are shared and need no new object per tap.
 */
package ai;

import java.util.function.Consumer;

import ei.WalletView;
import mc.GetInTouchView;
import scheduled.ScheduledJobView;
import si.InstantOfferView;
import views.PayoutView;
import qc.SignInStatusView;
import wa.RegionPickerView;

/** Navigation of the screens, handed to their presenters. */
public enum ScreenAction implements Consumer<Object> {
    BACK,
    HOME,
    REGION_PICKER_BACK,
    REGION_PICKER_HOME,
    WALLET_BACK,
    WALLET_HOME,
    CANCEL,
    SIGN_IN_BACK,
    GET_IN_TOUCH_BACK,
    GET_IN_TOUCH_UP,
    TOUCH,
    OFFER_TOUCH;

    /**
     * What a presenter implements to take BACK and HOME.
     */
    public interface Target {
        void onBack();

        void onHome();
    }

    @Override
    public void accept(Object presenter) {
        // A presenter of another type than the constant expects fails with a ClassCastException.
        switch (this) {
            case BACK:
                ((Target) presenter).onBack();
                break;
            case HOME:
                ((Target) presenter).onHome();
                break;
            // Back and home do the same on the region picker, where both close it; the wallet's
            // pair below likewise both go back.
            case REGION_PICKER_BACK:
            case REGION_PICKER_HOME:
                ((RegionPickerView.Callback) presenter).onClose();
                break;
            case WALLET_BACK:
            case WALLET_HOME:
                ((WalletView.Callback) presenter).onBack();
                break;
            case CANCEL:
                ((PayoutView.Presenter) presenter).onCancel();
                break;
            case SIGN_IN_BACK:
                ((SignInStatusView.Callback) presenter).onBack();
                break;
            case GET_IN_TOUCH_BACK:
                ((GetInTouchView.Presenter) presenter).onBack();
                break;
            case GET_IN_TOUCH_UP:
                ((GetInTouchView.Presenter) presenter).onUp();
                break;
            case TOUCH:
                ((ScheduledJobView.Callback) presenter).onTouch();
                break;
            case OFFER_TOUCH:
                ((InstantOfferView.Presenter) presenter).onTouch();
                break;
        }
    }
}
