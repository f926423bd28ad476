/*
 * pick opens a chooser that offers gallery apps plus the camera. It starts the chooser from a
 * fragment with no view, so the result comes back to that fragment rather than the activity. The
 * fragment is found again by its tag, so repeated picks reuse one fragment and replace its
 * consumer each time. The fragment turns a content URI into the file's bytes, or a camera bitmap
 * into JPEG bytes, and hands them to the consumer.
 */
package picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Consumer;

import imagepicker.ImagePicker;
import images.Image;
import taxi222.driver.R;

/** Picks a photo through the camera or gallery app; a fragment takes the result. */
public class ImagePickerImpl implements ImagePicker {
    static final String TAG = "image_picker";
    static final int REQUEST_IMAGE = 7;

    private final FragmentActivity activity;

    public ImagePickerImpl(Activity activity) {
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException here.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void pick(Consumer<Image> onPicked) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fragments.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow adds the fragment at once, so startActivityForResult below runs on an
            // attached fragment.
            fragments.beginTransaction().add(fragment, TAG).commitNow();
        }
        // Kept only in a plain field. A result that arrives while it is unset is ignored.
        fragment.onPicked = onPicked;
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(gallery, activity.getString(R.string.General_ChoosePhoto))
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        fragment.startActivityForResult(chooser, REQUEST_IMAGE);
    }

    public static class ResultFragment extends Fragment {
        Consumer<Image> onPicked;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || onPicked == null) {
                return;
            }
            // A gallery pick returns a URI in getData. The camera entry returns a bitmap under the
            // "data" extra instead.
            byte[] bytes = data.getData() != null ? read(data) : compress((Bitmap) data.getParcelableExtra("data"));
            if (bytes != null) {
                onPicked.accept(new Image(bytes));
            }
        }

        private byte[] read(Intent data) {
            try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the stream in 8 KB chunks until read reports the end of the stream.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } catch (IOException e) {
                // A failed read gives null, and onActivityResult then passes nothing to the
                // consumer.
                return null;
            }
        }

        private static byte[] compress(Bitmap picture) {
            if (picture == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 90 out of 100.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return out.toByteArray();
        }
    }
}
