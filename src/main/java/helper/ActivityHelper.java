package helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import java.util.List;

import app.base.DialogHost;
import dialog.DefaultDialogCreator;
import kotlin.jvm.functions.Function1;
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

    public static void hideKeyboard(Activity activity, View focused) {
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /** Tells the callback the top inset (status bar) of the screen's window each time it changes. */
    public static void setOnInsetsChanged(Activity activity, Function1<Object, Object> onTopInset) {
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(android.R.id.content), (view, insets) -> {
            onTopInset.invoke(insets.getSystemWindowInsetTop());
            return insets;
        });
    }

    /** Shows a message in a dialog with an OK button that closes it. */
    public static void showAlert(Activity activity, String message) {
        Screen.Dialog alert = DefaultDialogCreator.INSTANCE.apply(activity, (DialogHost.Owner) activity, button -> { });
        alert.setMessage(message);
        alert.setButtons(List.of(new Screen.Button(activity.getString(R.string.General_Button_Ok), Screen.ButtonStyle.PRIMARY)));
        alert.show();
    }
}
