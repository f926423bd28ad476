package ai;

import android.widget.CompoundButton;

import com.lanviren.taxi.driver.view.SignInStatusActivity;

import java.util.function.Consumer;

import qc.SignInStatusView;

/** A switch's toggle, reported to the presenter of the screen that owns it. */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Object owner;
    private final int index;

    public CheckedChangeListener(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (index) {
            case 0:
                ((SignInStatusActivity) owner).dispatch(
                        (Consumer<SignInStatusView.Callback>) callback -> callback.onShowUpdateChanged(checked));
                break;
        }
    }
}
