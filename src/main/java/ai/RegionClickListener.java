/*
 * Reads the tapped item from the list's adapter, which must hold PhoneCodeRegistry.PhoneCode
 * items, and hands only its isoCode to the picker's presenter through the owner's dispatch.
 */
package ai;

import android.view.View;
import android.widget.AdapterView;

import com.lanviren.taxi.driver.view.RegionPickerActivity;

import java.util.function.Consumer;

import rf.PhoneCodeRegistry;
import wa.RegionPickerView;

/** A tapped phone code: the pick goes to the presenter. */
public class RegionClickListener implements AdapterView.OnItemClickListener {
    private final RegionPickerActivity owner;

    public RegionClickListener(RegionPickerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any other item type fails here with a ClassCastException.
        PhoneCodeRegistry.PhoneCode code = (PhoneCodeRegistry.PhoneCode) parent.getItemAtPosition(position);
        owner.dispatch((Consumer<RegionPickerView.Callback>) callback -> callback.onRegionPicked(code.isoCode));
    }
}
