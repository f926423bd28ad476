package helper;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import app.base.DialogHost;
import dialog.DefaultDialogCreator;
import presenter.Screen;
import taxi222.driver.R;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Makes the layout's toolbar the screen's action bar. */
    public static void setupToolbar(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        }
    }

    /** Shows a message in a dialog with an OK button that closes it. */
    public static void showAlert(Activity activity, String message) {
        Screen.Dialog alert = DefaultDialogCreator.INSTANCE.apply(activity, (DialogHost.Owner) activity, button -> { });
        alert.setMessage(message);
        alert.setButtons(List.of(new Screen.Button(activity.getString(R.string.General_Button_Ok), Screen.ButtonStyle.PRIMARY)));
        alert.show();
    }
}
