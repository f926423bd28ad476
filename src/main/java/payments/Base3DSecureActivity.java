/*
 * onCreate lets the subclass lay out the screen first and then wires the confirm button. The
 * subclass's layout must therefore contain the card_3d_secure_confirm id, or findViewById finds
 * nothing to attach the listener to.
 */
package payments;

import android.os.Bundle;

import java.util.function.Consumer;

import ai.ScreenAction;
import app.base.BaseActivity;
import credit.CreditInfoPresenter;
import credit.CreditInfoState;
import taxi222.driver.R;

/** Base of the card check screens: the subclass lays the screen out; confirm and back go to the presenter. */
public abstract class Base3DSecureActivity
        extends BaseActivity<CreditInfoState, CreditInfoPresenter, Card3DSecureView.Presenter>
        implements Card3DSecureView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpLayout();
        // The cast gives the method reference Consumer as its target type when it is passed to
        // dispatch.
        findViewById(R.id.card_3d_secure_confirm).setOnClickListener(
                v -> dispatch((Consumer<Card3DSecureView.Presenter>) Card3DSecureView.Presenter::onConfirm));
    }

    public abstract void setUpLayout();

    @Override
    public void onBackPressed() {
        // Back is sent to the presenter as ScreenAction.BACK and the superclass is not called, so
        // the presenter decides whether the screen closes.
        dispatch(ScreenAction.BACK);
    }
}
