package handlers;

import android.view.View;

import com.lanviren.taxi.driver.view.DriverDocumentsActivity;

import java.util.function.Consumer;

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
            case 2: // the documents screen's toolbar button
                ((DriverDocumentsActivity) owner).dispatch(
                        (Consumer<DocumentsView.Presenter>) DocumentsView.Presenter::onMessageClick);
                break;
            case 4: // an avatar's own click, until its screen sets one: it takes the touch and does nothing
                break;
            default:
                throw new IllegalStateException("No click " + index);
        }
    }
}
