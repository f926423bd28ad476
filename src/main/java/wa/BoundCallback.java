package wa;

import com.google.android.material.textfield.TextInputLayout;
import com.lanviren.taxi.driver.view.DriverUserInfoActivity;

import java.util.function.Consumer;

import taxi222.driver.R;

/** A screen's text callbacks, picked by index. */
public class BoundCallback implements Consumer<String> {
    private final Object owner;
    private final Object target;
    private final int index;

    public BoundCallback(Object owner, Object target, int index) {
        this.owner = owner;
        this.target = target;
        this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(String text) {
        switch (index) {
            case 12: // the licence typed on the personal details: it clears the missing licence's error
                TextInputLayout layout = ((DriverUserInfoActivity<?>) owner)
                        .findViewById(R.id.user_info_license_input_layout_license);
                layout.setError(null);
                ((Consumer<String>) target).accept(text);
                break;
            default:
                throw new IllegalStateException("No callback " + index);
        }
    }
}
