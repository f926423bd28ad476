/*
 * Robolectric tests of the profile section reached from the side menu: personal details, work
 * profile, car, and profile deletion. Each test fills in a screen and taps the right toolbar
 * button. It then checks field errors, dialogs, toasts, and what the server holds, which held()
 * fetches with the session token. Photos are picked by answering the chooser intent with a small
 * PNG served from the content resolver, so the saved bytes can be compared with the picked ones.
 */
package taxi222.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lanviren.taxi.driver.view.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import application.App;
import dispatch.Profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class ProfileTest {
    private static final String PHONE = "+16502530000";

    /**
     * Opens the profile menu through the side menu.
     */
    private static Activity menu() {
        return CreditTest.fromSideMenu(R.id.side_menu_profile);
    }

    /**
     * Taps a menu row and returns the activity it started.
     */
    private static Activity open(Activity menu, int row) {
        tap(menu, row);
        return Device.next();
    }

    /**
     * Fetches the profile from the server with the session's token. A one-element array takes the
     * callback's value, and idling lets it arrive. The result is null if the callback never runs.
     */
    private static Profile held(Activity activity) {
        App app = App.of(activity);
        Profile[] held = new Profile[1];
        app.client.getProfile(app.session.token, CreditTest.callback(profile -> held[0] = profile));
        idleMainLooper();
        return held[0];
    }

    /**
     * Sets the text, then idles so the screen can react, for example by clearing a field's error.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        idleMainLooper();
    }

    private static void tap(Activity screen, int view) {
        screen.findViewById(view).performClick();
        idleMainLooper();
    }

    /**
     * Returns the TextInputLayout's error text, or null when no error is shown.
     */
    private static CharSequence error(Activity screen, int layout) {
        return ((TextInputLayout) screen.findViewById(layout)).getError();
    }

    /**
     * Checks that a chooser was started for a result, then answers it with RESULT_OK and a content
     * URI. The URI's stream, registered in the content resolver shadow, is a 4x4 PNG. Returns
     * those bytes so the saved photo can be compared with them.
     */
    private static byte[] pickPhoto(Activity screen) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, asked.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(photo));
        idleMainLooper();
        return png.toByteArray();
    }

    @Test
    public void personalDetailsAndTheWorkProfileWithoutALicenceShowItsErrorAndAreSavedToTheServerOnceItIsGiven() {
        Activity menu = menu();
        Activity details = open(menu, R.id.profile_info_button);
        // The details open with the signed-in number in national form and its +1 country code.
        assertEquals("6502530000", ((EditText) details.findViewById(R.id.phoneEdit)).getText().toString());
        assertEquals("+1", ((TextView) details.findViewById(R.id.register_country_code_button)).getText().toString());
        type(details, R.id.nameEdit, "Ana Lima");
        // Saving without a licence shows the licence error and sends nothing, so the server's name
        // stays null.
        tap(details, R.id.toolbar_button_right);
        assertEquals("Enter your driver's licence number.",
                error(details, R.id.user_info_license_input_layout_license).toString());
        assertNull(held(details).info.name);

        type(details, R.id.user_info_license_edit_driver_license, "D1234567");
        assertNull(error(details, R.id.user_info_license_input_layout_license));
        // The second phone's region is set by pushing DE into pickedRegions of the session reached
        // from the region picker.
        App.of(open(details, R.id.register_country_code_button_second)).session.pickedRegions.onNext("DE");
        // Two digits are not a valid number for region DE, so saving shows a dialog.
        type(details, R.id.phone_edit_second, "12");
        tap(details, R.id.toolbar_button_right);
        assertEquals("This is not a valid phone number.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        type(details, R.id.phone_edit_second, "030 2258 4411");
        type(details, R.id.edit_info_edit_email, "ana@example.com");
        tap(details, R.id.user_avatar_image);
        byte[] photo = pickPhoto(details);
        tap(details, R.id.toolbar_button_right);

        Profile.UserInfo held = held(menu).info;
        // The second phone is stored in international form: 030 2258 4411 in region DE drops its
        // leading 0 and becomes +493022584411.
        assertEquals(List.of("Ana Lima", PHONE, "+493022584411", "ana@example.com", "D1234567"),
                List.of(held.name, held.phone, held.emergencyPhone, held.email, held.license));
        assertArrayEquals(photo, held.photo);
        assertTrue(details.isFinishing());

        // The work profile needs its own licence. Saving without one shows the same error and
        // sends no driver name.
        Activity work = open(menu, R.id.work_profile_button);
        type(work, R.id.driver_name_edit, "Ana L.");
        tap(work, R.id.toolbar_button_right);
        assertEquals("Enter your driver's licence number.",
                error(work, R.id.user_info_license_input_layout_license).toString());
        assertNull(held(work).work.driverName);

        type(work, R.id.user_info_license_edit_driver_license, "W998");
        tap(work, R.id.user_avatar_add_photo);
        byte[] avatar = pickPhoto(work);
        tap(work, R.id.toolbar_button_right);
        Profile.WorkProfile workHeld = held(menu).work;
        assertEquals(List.of("Ana L.", "W998"), List.of(workHeld.driverName, workHeld.license));
        assertArrayEquals(avatar, workHeld.avatar);
        assertTrue(work.isFinishing());
    }

    @Test
    public void theMenuIsLabelledFromTheServerAndEachMissingCarFieldShowsItsErrorAndTheCarIsSavedWithItsOptionsOnceItHasAPhoto() {
        Activity menu = menu();
        // The menu labels reflect the server's profile: no car yet, and three documents still to
        // add.
        assertTrue(Device.texts(menu).containsAll(List.of("Profile", "Personal details", "Add your car",
                "Documents: 3 to add", "Work profile", "Delete profile")));
        Activity car = open(menu, R.id.profile_car_button);
        type(car, R.id.editcar_edit_color, "White");
        // 1890 is below the allowed years. Only the start of the error message is checked.
        type(car, R.id.editcar_edit_car_year, "1890");
        // Saving shows an error on each empty required field and on the year, none on the filled
        // colour, and no toast.
        tap(car, R.id.toolbar_button_right);
        assertEquals("Fill this in.", error(car, R.id.editcar_input_layout_model).toString());
        assertEquals("Fill this in.", error(car, R.id.editcar_input_layout_number_plate).toString());
        assertNull(error(car, R.id.editcar_input_layout_color));
        assertTrue(error(car, R.id.editcar_input_layout_year).toString().startsWith("Enter a number from 1980 to "));
        assertNull(ShadowToast.getTextOfLatestToast());

        type(car, R.id.editcar_edit_model, "Toyota Corolla");
        type(car, R.id.editcar_edit_car_year, "2019");
        type(car, R.id.editcar_edit_number_plate, "7ABC123");
        type(car, R.id.editcar_edit_car_label, "Comfort");
        type(car, R.id.editcar_edit_passenger_number, "4");
        // Clicking items 1 and 3 and then OK shows them joined by a comma. The car is later saved
        // with these options as CHILD_SEAT and WHEELCHAIR.
        tap(car, R.id.editcar_spinner_options);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = options.getListView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        list.performItemClick(list.getChildAt(3), 3, 3);
        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertTrue(Device.texts(car).contains("Child seat, Wheelchair access"));
        // With every field valid, the missing photo is reported by a toast, and the car is not
        // sent.
        tap(car, R.id.toolbar_button_right);
        assertNull(error(car, R.id.editcar_input_layout_model));
        assertEquals("Add a photo of the car.", ShadowToast.getTextOfLatestToast());
        assertNull(held(car).car);

        tap(car, R.id.editcar_edit_car_photo);
        byte[] photo = pickPhoto(car);
        tap(car, R.id.toolbar_button_right);
        // The server holds the year and the passenger count as numbers, and the options by their
        // names.
        Profile.Car held = held(menu).car;
        assertEquals(List.of("Toyota Corolla", "White", 2019, "7ABC123", "Comfort", 4,
                List.of("CHILD_SEAT", "WHEELCHAIR")),
                List.of(held.model, held.color, held.year, held.plate, held.label, held.passengers, held.options));
        assertArrayEquals(photo, held.photo);
        assertTrue(car.isFinishing());
        // Back in the menu, the car row shows the model and the plate.
        Device.returnTo(menu);
        assertTrue(Device.texts(menu).contains("Toyota Corolla, 7ABC123"));
    }

    @Test
    public void aWrongDeletionCodeShowsTheServersErrorAndTheTextedOneDeletesTheProfileAndSignsOut() {
        Activity deletion = open(menu(), R.id.delete_profile_button);
        // Delete closes its screen and opens the code confirmation, and the server texts a code to
        // the driver.
        tap(deletion, R.id.profile_deletion_delete_button);
        assertTrue(deletion.isFinishing());
        Activity confirm = Device.next();
        // The SMS text is stripped to its digits to get the code.
        String code = CreditTest.server().lastSms(PHONE).replaceAll("\\D", "");
        // A wrong code is made by adding 1 modulo 10000 and padding to four digits. For example,
        // 1234 becomes 1235 and 9999 becomes 0000, so the result always differs from the texted
        // code.
        type(confirm, R.id.profile_deletion_verification_code_text,
                String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        tap(confirm, R.id.profile_deletion_confirm_button);
        // The server's error shows, and the driver stays signed in on the same screen.
        assertEquals("Wrong code. Check the code in the SMS and try again.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertTrue(App.of(confirm).session.isSignedIn());
        assertFalse(confirm.isFinishing());

        type(confirm, R.id.profile_deletion_verification_code_text, code);
        tap(confirm, R.id.profile_deletion_confirm_button);
        // The right code deletes the driver's server record and signs out. It then starts the
        // sign-in screen with FLAG_ACTIVITY_CLEAR_TASK, so no earlier screen remains.
        assertNull(CreditTest.server().driverState(PHONE));
        assertFalse(App.of(confirm).session.isSignedIn());
        assertTrue((Device.started(AuthActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
