/*
 * Passes typed search text to a region picker: with index 9 it hands the text to the filter of the
 * owner's adapter, which filters asynchronously; any other index throws IllegalStateException.
 */
package gg;

import com.lanviren.taxi.driver.view.RegionPickerActivity;

import java.util.function.Consumer;

/** Search text of a list screen, picked by index. */
public class SearchTextListener implements Consumer<String> {
    private final RegionPickerActivity owner;
    private final int index;

    public SearchTextListener(RegionPickerActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void accept(String text) {
        switch (index) {
            case 9: // narrows the phone codes
                owner.adapter.getFilter().filter(text);
                break;
            default:
                throw new IllegalStateException("No listener " + index);
        }
    }
}
