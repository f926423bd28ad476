package binding;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import java.math.BigDecimal;

/** An edit field for an amount of money. */
public class AmountEditHolder extends EditTextHolder {

    public AmountEditHolder(Activity activity, int id) {
        super((EditText) activity.findViewById(id));
        view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public BigDecimal getAmount() {
        try {
            return new BigDecimal(view.getText().toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
