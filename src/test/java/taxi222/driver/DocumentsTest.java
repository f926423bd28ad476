/*
 * Exercises the driver's documents list reached from the profile screen. It covers the
 * required-field check on save, saving typed texts to the server, and picking a gallery image that
 * is uploaded and then shown full screen. The static helpers row and clickDialogButton find a list
 * row by its title and press a dialog button by its label. They are package-visible, so other
 * tests can use them as well. jpeg builds the bytes the content resolver returns for the picked
 * image.
 */
package taxi222.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.driver.view.DriverDocumentsActivity;
import com.lanviren.taxi.newdriver.view.DriverViewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import application.App;
import dispatch.StandInDispatchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class DocumentsTest {

    /**
     * A RecyclerView creates no row views until it is measured and laid out. Nothing does that
     * under Robolectric, so the list is given 1080 x 4000 pixels, and only rows that fit that area
     * can be found.
     */
    static View row(Activity screen, int listId, String title) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView rowTitle = child.findViewById(R.id.documents_list_item_title);
            if (rowTitle != null && title.equals(rowTitle.getText().toString())) {
                return child;
            }
        }
        // The failure message lists every visible text on the screen, to show which rows did
        // appear.
        throw new AssertionError("No row " + title + " in " + Device.texts(screen));
    }

    /**
     * Searches the positive, negative and neutral buttons of the latest dialog for one with
     * exactly this label. The dialog must be an android.app.AlertDialog.
     */
    static void clickDialogButton(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && text.equals(button.getText().toString())) {
                button.performClick();
                idleMainLooper();
                return;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /**
     * Encodes a solid blue bitmap of the given size as a JPEG at quality 90, so decoding it back
     * gives an image with these exact dimensions.
     */
    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void aRequiredTextLeftEmptyIsMarkedAndNotSentATypedTextIsSavedAndAPickedImageUploadedAndViewed() {
        Activity profile = CreditTest.fromSideMenu(R.id.side_menu_profile);
        profile.findViewById(R.id.profile_documents_button).performClick();
        DriverDocumentsActivity screen = (DriverDocumentsActivity) Device.next();
        assertTrue(Device.texts(screen).containsAll(List.of("Documents", "Driving licence (photo)",
                "Identity card (photo)", "Driving licence number", "Notes for the company")));
        StandInDispatchServer server = (StandInDispatchServer) App.of(screen).client;
        ((EditText) row(screen, R.id.documents_recycler_view, "Notes for the company")
                .findViewById(R.id.documents_list_item_text)).setText("Night shifts only");
        idleMainLooper();
        View save = screen.findViewById(R.id.toolbar_button_right);
        save.performClick();
        idleMainLooper();
        // Saving with the required licence number still empty sends nothing, not even the notes
        // that were filled in.
        assertTrue(server.documentTextsOf("+16502530000").isEmpty());
        EditText number = row(screen, R.id.documents_recycler_view, "Driving licence number")
                .findViewById(R.id.documents_list_item_text);
        // The empty required field is marked by swapping its background for the red-bordered
        // drawable.
        assertEquals(R.drawable.payout_edit_text_rounded_red_border_background,
                shadowOf(number.getBackground()).getCreatedFromResId());

        number.setText("B-123456");
        idleMainLooper();
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        idleMainLooper();
        assertEquals("B-123456", server.documentTextsOf("+16502530000").get("licence_number"));
        // After a successful save the save button hides again until another edit.
        assertEquals(View.GONE, save.getVisibility());

        // The gallery hands back a 2000 x 1500 image.
        row(screen, R.id.documents_recycler_view, "Driving licence (photo)").performClick();
        clickDialogButton("Gallery");
        // Choosing Gallery asks for content with GET_CONTENT for a result; the test answers that
        // request itself with a content URI whose stream gives the JPEG bytes.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        byte[] photo = jpeg(2000, 1500);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo));
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idleMainLooper();

        View uploaded = row(screen, R.id.documents_recycler_view, "Driving licence (photo)");
        assertEquals(View.VISIBLE, uploaded.findViewById(R.id.documents_list_item_success_image).getVisibility());
        // A one-element array holds the callback's result, because the lambda can only write to an
        // effectively final variable.
        byte[][] held = new byte[1][];
        server.documentImage(App.of(screen).session.token, "licence_photo",
                CreditTest.<byte[]>callback(result -> held[0] = result));
        idleMainLooper();
        assertNotNull(held[0]);
        // The profile updates its document count on resume, and after the upload only one listed
        // document still counts as missing.
        Device.returnTo(profile);
        assertTrue(Device.texts(profile).contains("Documents: 1 to add"));

        // The row now offers the image, cut to fit 1024 x 1024, full screen.
        uploaded.performClick();
        clickDialogButton("View");
        DriverViewImageActivity viewer = (DriverViewImageActivity) Device.next();
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.view_image_image)).getDrawable()).getBitmap();
        // The expected size is the picked 2000 x 1500 halved: 1000 x 750 fits within 1024 on both
        // sides.
        assertEquals(1000, shown.getWidth());
        assertEquals(750, shown.getHeight());
    }
}
