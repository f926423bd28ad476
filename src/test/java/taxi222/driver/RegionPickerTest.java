package taxi222.driver;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.driver.view.RegionPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import rf.PhoneCodeRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class RegionPickerTest {

    private static RegionPickerActivity openPicker(AuthActivity auth) {
        auth.findViewById(R.id.register_country_code_button).performClick();
        return (RegionPickerActivity) Device.next();
    }

    /** Filtering runs on the filter's own thread; its result comes back on the main thread. */
    private static void search(RegionPickerActivity picker, String text, BooleanSupplier done) throws InterruptedException {
        ((EditText) picker.findViewById(R.id.region_picker_search_box)).setText(text);
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
    }

    private static View row(ListView list, PhoneCodeRegistry.PhoneCode code) {
        int position = picker(list).adapter.getPhoneCodes().indexOf(code);
        return picker(list).adapter.getView(position, null, list);
    }

    private static RegionPickerActivity picker(ListView list) {
        return (RegionPickerActivity) list.getContext();
    }

    private static boolean bold(View row) {
        return ((TextView) row.findViewById(R.id.region_picker_list_item_country_name)).getTypeface()
                == Typeface.DEFAULT_BOLD;
    }

    @Test
    public void pickedCountryGoesBackToSignIn() throws InterruptedException {
        AuthActivity auth = (AuthActivity) Device.launch();
        RegionPickerActivity picker = openPicker(auth);
        assertEquals(PhoneCodeRegistry.instance.find("US"), picker.adapter.getItem(picker.selectedPosition));

        search(picker, "germ", () -> picker.adapter.getCount() == 1);
        assertEquals(1, picker.adapter.getCount());
        ListView list = picker.findViewById(R.id.region_picker_list);
        list.performItemClick(null, 0, 0);
        idleMainLooper();

        assertTrue(picker.isFinishing());
        assertEquals("DE +49", ((TextView) auth.findViewById(R.id.register_country_code_button)).getText().toString());
    }

    @Test
    public void searchWithoutMatchesKeepsTheListAndTheCurrentCodeStaysBold() throws InterruptedException {
        AuthActivity auth = (AuthActivity) Device.launch();
        RegionPickerActivity picker = openPicker(auth);
        int all = picker.adapter.getCount();
        ListView list = picker.findViewById(R.id.region_picker_list);

        search(picker, "zzzz", () -> false);
        assertEquals(all, picker.adapter.getCount());

        PhoneCodeRegistry.PhoneCode us = PhoneCodeRegistry.instance.find("US");
        search(picker, "united", () -> picker.adapter.getCount() < all);
        assertTrue(picker.adapter.getCount() < all);
        assertTrue(bold(row(list, us)));
        PhoneCodeRegistry.PhoneCode first = (PhoneCodeRegistry.PhoneCode) picker.adapter.getItem(0);
        assertTrue(first == us || !bold(row(list, first)));
    }

    @Test
    public void backClosesThePickerAndKeepsTheCountry() {
        AuthActivity auth = (AuthActivity) Device.launch();
        RegionPickerActivity picker = openPicker(auth);
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals("US +1", ((TextView) auth.findViewById(R.id.register_country_code_button)).getText().toString());
    }
}
