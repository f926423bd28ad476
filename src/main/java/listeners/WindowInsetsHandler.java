/*
 * With index 17, each time insets are applied, removes the slider's whole area from system
 * gestures; other indices change nothing. The insets are returned exactly as received.
 */
package listeners;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

import java.util.List;

/** Insets listeners by index; 17: edge gestures leave the slider to its drag. */
public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    private final SlideToActionView slider;
    private final int index;

    public WindowInsetsHandler(View root, SlideToActionView slider, int index) {
        this.slider = slider;
        this.index = index;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View root, WindowInsets insets) {
        switch (index) {
            case 17:
                // Posted so that width and height are read after the slider's next layout, when
                // they are known. The Rect starting at 0, 0 is in the slider's own coordinates, so
                // it covers all of it.
                slider.post(() -> slider.setSystemGestureExclusionRects(
                        List.of(new Rect(0, 0, slider.getWidth(), slider.getHeight()))));
                break;
        }
        return insets;
    }
}
