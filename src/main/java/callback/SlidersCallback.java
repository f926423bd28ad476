/*
 * A runnable that resets both slide-to-action views, start first, then accept.
 */
package callback;

import com.lanviren.taxi.newdriver.widget.SlideToActionView;

/** Once the page is laid out, both sliders start with their thumbs at the start. */
public final class SlidersCallback implements Runnable {
    private final SlideToActionView start;
    private final SlideToActionView accept;

    public SlidersCallback(SlideToActionView start, SlideToActionView accept) {
        this.start = start;
        this.accept = accept;
    }

    @Override
    public void run() {
        // Both are reset whatever their visibility.
        start.reset();
        accept.reset();
    }
}
