/*
 * Queued work picked by index. Only 16 is handled; any other index throws IllegalStateException
 * when the task runs.
 */
package yc;

import com.lanviren.taxi.driver.view.RegionPickerActivity;

/** Work posted to a view's queue, picked by index. */
public class PostedTask implements Runnable {
    private final Object owner;
    private final int index;

    public PostedTask(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 16: { // back on the whole list: scroll to the selected code again
                RegionPickerActivity picker = (RegionPickerActivity) owner;
                // listView and selectedPosition are both read when the task runs, not when it was
                // posted, so the list scrolls to the latest selection.
                picker.listView.setSelection(picker.selectedPosition);
                break;
            }
            default:
                throw new IllegalStateException("No task " + index);
        }
    }
}
