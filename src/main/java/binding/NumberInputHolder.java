/*
 * A numeric edit field whose maximum length follows the largest number it offers.
 */
package binding;

import android.app.Activity;
import android.text.InputFilter;

import java.util.Collections;
import java.util.List;

import contract.ListContract;

/** A number field; the numbers it offers bound how many digits it takes. */
public class NumberInputHolder extends EditTextHolder implements ListContract<Integer> {

    public NumberInputHolder(Activity activity, int id) {
        super(activity, id);
    }

    @Override
    public void setItems(List<Integer> items) {
        // Digit count of the largest item: items 2, 4 and 12 give 12, so at most 2 characters. An
        // empty list makes Collections.max throw NoSuchElementException.
        int digits = String.valueOf(Collections.max(items)).length();
        view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digits)});
    }
}
