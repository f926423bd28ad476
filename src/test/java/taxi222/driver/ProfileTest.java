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
import com.lanviren.taxi.driver.view.DriverCarActivity;
import com.lanviren.taxi.driver.view.DriverDocumentsActivity;
import com.lanviren.taxi.driver.view.DriverUserInfoActivity;
import com.lanviren.taxi.driver.view.DriverWorkProfileActivity;
import com.lanviren.taxi.newdriver.view.DriverProfileActivity;
import com.lanviren.taxi.newdriver.view.DriverProfileDeletionActivity;
import com.lanviren.taxi.newdriver.view.DriverProfileDeletionConfirmationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import application.App;
import dispatch.DispatchClient;
import dispatch.Profile;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class ProfileTest {
    private static final String PHONE = "+16502530000";

    /** Signs a driver in and opens the profile menu from the main screen's side menu. */
    private static DriverProfileActivity<?, ?> profile() {
        return (DriverProfileActivity<?, ?>) open(Device.signInToMainScreen("650 253 0000"), R.id.side_menu_profile,
                DriverProfileActivity.class);
    }

    /** Taps a row of a menu and follows the app to the screen it opens. */
    private static Activity open(Activity menu, int row, Class<? extends Activity> screen) {
        menu.findViewById(row).performClick();
        idleMainLooper();
        return Device.start(Device.started(screen));
    }

    /** The driver's profile as the server holds it; null once it is gone. */
    private static Profile server(Activity activity) {
        App app = App.of(activity);
        Profile[] held = new Profile[1];
        app.client.getProfile(app.session.token, new DispatchClient.Callback<Profile>() {
            @Override
            public void onResult(Profile result) {
                held[0] = result;
            }

            @Override
            public void onError(String message) {
            }
        });
        idleMainLooper();
        return held[0];
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        idleMainLooper();
    }

    private static void tap(Activity screen, int view) {
        screen.findViewById(view).performClick();
        idleMainLooper();
    }

    private static CharSequence error(Activity screen, int layout) {
        return ((TextInputLayout) screen.findViewById(layout)).getError();
    }

    /** The device's camera or gallery app returns a photo to the screen that asked for one. */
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
    public void theMenuIsLabelledFromTheServerAndOpensEachScreen() {
        DriverProfileActivity<?, ?> menu = profile();
        // The company asks the hired driver for three documents, none given yet.
        assertTrue(Device.texts(menu).containsAll(List.of("Profile", "Personal details", "Add your car",
                "Documents: 3 to add", "Work profile", "Delete profile")));

        assertNotNull(open(menu, R.id.profile_info_button, DriverUserInfoActivity.class));
        assertNotNull(open(menu, R.id.profile_car_button, DriverCarActivity.class));
        assertNotNull(open(menu, R.id.work_profile_button, DriverWorkProfileActivity.class));
        assertNotNull(open(menu, R.id.profile_documents_button, DriverDocumentsActivity.class));
        assertNotNull(open(menu, R.id.delete_profile_button, DriverProfileDeletionActivity.class));
    }

    @Test
    public void personalDetailsAreSavedToTheServer() {
        DriverProfileActivity<?, ?> menu = profile();
        Activity details = open(menu, R.id.profile_info_button, DriverUserInfoActivity.class);
        assertEquals("6502530000", ((EditText) details.findViewById(R.id.phoneEdit)).getText().toString());
        assertEquals("+1", ((TextView) details.findViewById(R.id.register_country_code_button)).getText().toString());

        type(details, R.id.nameEdit, "Ana Lima");
        type(details, R.id.phone_edit_second, "650 555 0101");
        type(details, R.id.edit_info_edit_email, "ana@example.com");
        type(details, R.id.user_info_license_edit_driver_license, "D1234567");
        tap(details, R.id.user_avatar_image);
        byte[] photo = pickPhoto(details);
        tap(details, R.id.toolbar_button_right);

        Profile.UserInfo held = server(menu).info;
        assertEquals("Ana Lima", held.name);
        assertEquals(PHONE, held.phone);
        assertEquals("+16505550101", held.emergencyPhone);
        assertEquals("ana@example.com", held.email);
        assertEquals("D1234567", held.license);
        assertArrayEquals(photo, held.photo);
        assertTrue(details.isFinishing());
        assertTrue(Device.texts(menu).contains("Ana Lima"));
    }

    @Test
    public void theEmergencyPhonesCountryIsPickedInThePhoneCodePicker() {
        Activity details = open(profile(), R.id.profile_info_button, DriverUserInfoActivity.class);
        tap(details, R.id.register_country_code_button_second);
        Activity picker = Device.next();
        App.of(picker).session.pickedRegions.onNext("BR");
        type(details, R.id.phone_edit_second, "11 91234 5678");
        type(details, R.id.user_info_license_edit_driver_license, "D1");
        tap(details, R.id.toolbar_button_right);

        assertEquals("+55", ((TextView) details.findViewById(R.id.register_country_code_button_second)).getText()
                .toString());
        assertEquals("+5511912345678", server(details).info.emergencyPhone);
        assertEquals(PHONE, server(details).info.phone);
    }

    @Test
    public void personalDetailsWithoutALicenceShowItsErrorAndStay() {
        Activity details = open(profile(), R.id.profile_info_button, DriverUserInfoActivity.class);
        type(details, R.id.nameEdit, "Ana Lima");
        tap(details, R.id.toolbar_button_right);

        assertEquals("Enter your driver's licence number.",
                error(details, R.id.user_info_license_input_layout_license).toString());
        assertNull(server(details).info.name);
        assertFalse(details.isFinishing());

        type(details, R.id.user_info_license_edit_driver_license, "D1");
        assertNull(error(details, R.id.user_info_license_input_layout_license));
    }

    @Test
    public void theCarIsSavedToTheServerWithItsOptionsAndPhoto() {
        DriverProfileActivity<?, ?> menu = profile();
        Activity car = open(menu, R.id.profile_car_button, DriverCarActivity.class);
        type(car, R.id.editcar_edit_model, "Toyota Corolla");
        type(car, R.id.editcar_edit_color, "White");
        type(car, R.id.editcar_edit_car_year, "2019");
        type(car, R.id.editcar_edit_number_plate, "7ABC123");
        type(car, R.id.editcar_edit_car_label, "Comfort");
        type(car, R.id.editcar_edit_passenger_number, "4");
        tap(car, R.id.editcar_spinner_options);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = options.getListView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        list.performItemClick(list.getChildAt(3), 3, 3);
        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertTrue(Device.texts(car).contains("Child seat, Wheelchair access"));
        tap(car, R.id.editcar_edit_car_photo);
        byte[] photo = pickPhoto(car);
        tap(car, R.id.toolbar_button_right);

        Profile.Car held = server(menu).car;
        assertEquals("Toyota Corolla", held.model);
        assertEquals("White", held.color);
        assertEquals(2019, held.year);
        assertEquals("7ABC123", held.plate);
        assertEquals("Comfort", held.label);
        assertEquals(4, held.passengers);
        assertEquals(Arrays.asList("CHILD_SEAT", "WHEELCHAIR"), held.options);
        assertArrayEquals(photo, held.photo);
        assertTrue(car.isFinishing());
        assertTrue(Device.texts(menu).contains("Toyota Corolla, 7ABC123"));
    }

    @Test
    public void aCarWithoutAPhotoGetsItsToastAndIsNotSaved() {
        Activity car = open(profile(), R.id.profile_car_button, DriverCarActivity.class);
        type(car, R.id.editcar_edit_model, "Toyota Corolla");
        type(car, R.id.editcar_edit_color, "White");
        type(car, R.id.editcar_edit_car_year, "2019");
        type(car, R.id.editcar_edit_number_plate, "7ABC123");
        type(car, R.id.editcar_edit_passenger_number, "4");
        tap(car, R.id.toolbar_button_right);

        assertEquals("Add a photo of the car.", ShadowToast.getTextOfLatestToast());
        assertNull(server(car).car);
        assertFalse(car.isFinishing());
    }

    @Test
    public void eachMissingOrUnofferedCarFieldShowsItsError() {
        Activity car = open(profile(), R.id.profile_car_button, DriverCarActivity.class);
        type(car, R.id.editcar_edit_color, "White");
        type(car, R.id.editcar_edit_car_year, "1890");
        type(car, R.id.editcar_edit_passenger_number, "12");
        tap(car, R.id.toolbar_button_right);

        assertEquals("Fill this in.", error(car, R.id.editcar_input_layout_model).toString());
        assertNull(error(car, R.id.editcar_input_layout_color));
        assertEquals("Fill this in.", error(car, R.id.editcar_input_layout_number_plate).toString());
        assertTrue(error(car, R.id.editcar_input_layout_year).toString().startsWith("Enter a number from 1980 to "));
        // The field takes as many digits as the most seats offered: "12" is cut to "1".
        assertNull(error(car, R.id.editcar_input_layout_passenger_number));
        assertNull(ShadowToast.getTextOfLatestToast());

        type(car, R.id.editcar_edit_model, "Corolla");
        assertNull(error(car, R.id.editcar_input_layout_model));
    }

    @Test
    public void theWorkProfileIsSavedToTheServer() {
        DriverProfileActivity<?, ?> menu = profile();
        Activity work = open(menu, R.id.work_profile_button, DriverWorkProfileActivity.class);
        type(work, R.id.driver_name_edit, "Ana L.");
        type(work, R.id.user_info_license_edit_driver_license, "W998");
        tap(work, R.id.user_avatar_add_photo);
        byte[] avatar = pickPhoto(work);
        tap(work, R.id.toolbar_button_right);

        Profile.WorkProfile held = server(menu).work;
        assertEquals("Ana L.", held.driverName);
        assertEquals("W998", held.license);
        assertArrayEquals(avatar, held.avatar);
        assertTrue(work.isFinishing());
        assertTrue(Device.texts(menu).contains("Ana L."));
    }

    @Test
    public void aWorkProfileWithoutALicenceShowsItsError() {
        Activity work = open(profile(), R.id.work_profile_button, DriverWorkProfileActivity.class);
        type(work, R.id.driver_name_edit, "Ana L.");
        tap(work, R.id.toolbar_button_right);

        assertEquals("Enter your driver's licence number.",
                error(work, R.id.user_info_license_input_layout_license).toString());
        assertNull(server(work).work.driverName);
        assertFalse(work.isFinishing());
    }

    private static String deletionCode(Activity activity) {
        Matcher code = Pattern.compile("(\\d{4})")
                .matcher(((StandInDispatchServer) App.of(activity).client).lastSms(PHONE));
        assertTrue(code.find());
        return code.group(1);
    }

    /** Opens the deletion from the profile menu and deletes, which has the server text the code. */
    private static Activity confirmation() {
        Activity deletion = open(profile(), R.id.delete_profile_button, DriverProfileDeletionActivity.class);
        assertTrue(Device.texts(deletion).containsAll(List.of("Delete", "Cancel")));
        tap(deletion, R.id.profile_deletion_delete_button);
        assertTrue(deletion.isFinishing());
        return Device.start(Device.started(DriverProfileDeletionConfirmationActivity.class));
    }

    @Test
    public void theTextedCodeDeletesTheProfileAndSignsOut() {
        Activity confirm = confirmation();
        type(confirm, R.id.profile_deletion_verification_code_text, deletionCode(confirm));
        tap(confirm, R.id.profile_deletion_confirm_button);

        assertNull(server(confirm));
        assertFalse(App.of(confirm).session.isSignedIn());
        Intent signIn = Device.started(AuthActivity.class);
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aWrongDeletionCodeShowsTheServersErrorAndKeepsTheProfile() {
        Activity confirm = confirmation();
        String wrong = String.format("%04d", (Integer.parseInt(deletionCode(confirm)) + 1) % 10000);
        type(confirm, R.id.profile_deletion_verification_code_text, wrong);
        tap(confirm, R.id.profile_deletion_confirm_button);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Wrong code. Check the code in the SMS and try again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNotNull(server(confirm));
        assertTrue(App.of(confirm).session.isSignedIn());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void cancellingTheDeletionGoesBack() {
        Activity deletion = open(profile(), R.id.delete_profile_button, DriverProfileDeletionActivity.class);
        tap(deletion, R.id.profile_deletion_cancel_button);

        assertTrue(deletion.isFinishing());
        assertNotNull(server(deletion));
    }
}
