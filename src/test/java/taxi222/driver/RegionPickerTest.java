package taxi222.driver;

import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanviren.taxi.driver.view.AuthActivity;
import com.lanviren.taxi.driver.view.RegionPickerActivity;
import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import application.App;
import rf.PhoneCodeRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    private static boolean bold(RegionPickerActivity picker, PhoneCodeRegistry.PhoneCode code) {
        int position = picker.adapter.getPhoneCodes().indexOf(code);
        TextView name = picker.adapter.getView(position, null, picker.findViewById(R.id.region_picker_list))
                .findViewById(R.id.region_picker_list_item_country_name);
        return name.getTypeface() == Typeface.DEFAULT_BOLD;
    }

    @Test
    public void pickedCountryGoesBackToSignInAndTheNumberIsSentInItsForm() throws InterruptedException {
        AuthActivity auth = (AuthActivity) Device.launch();
        RegionPickerActivity picker = openPicker(auth);
        assertEquals(PhoneCodeRegistry.instance.find("US"), picker.adapter.getItem(picker.selectedPosition));

        search(picker, "ital", () -> picker.adapter.getCount() == 1);
        assertEquals(1, picker.adapter.getCount());
        ((ListView) picker.findViewById(R.id.region_picker_list)).performItemClick(null, 0, 0);
        idleMainLooper();
        assertTrue(picker.isFinishing());
        assertEquals("IT +39", ((TextView) auth.findViewById(R.id.register_country_code_button)).getText().toString());

        ((EditText) auth.findViewById(R.id.phoneEdit)).setText("06 1234 5678");
        auth.findViewById(R.id.phone_signin_ok).performClick();
        idleMainLooper();
        assertEquals("+390612345678", App.of(auth).session.phone);
        assertNotNull(Device.started(DriverSmsCodeActivity.class));
    }

    @Test
    public void searchWithoutMatchesKeepsTheListAndTheCurrentCodeStaysBold() throws InterruptedException {
        RegionPickerActivity picker = openPicker((AuthActivity) Device.launch());
        int all = picker.adapter.getCount();
        search(picker, "zzzz", () -> false);
        assertEquals(all, picker.adapter.getCount());

        PhoneCodeRegistry.PhoneCode us = PhoneCodeRegistry.instance.find("US");
        search(picker, "united", () -> picker.adapter.getCount() < all);
        assertTrue(picker.adapter.getCount() < all);
        assertTrue(bold(picker, us));
        PhoneCodeRegistry.PhoneCode first = (PhoneCodeRegistry.PhoneCode) picker.adapter.getItem(0);
        assertTrue(first == us || !bold(picker, first));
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
