/*
 * Static helpers shared by activities: toolbar and side-menu setup, the soft keyboard, window
 * insets, a one-shot pre-draw hook, intents for links and the dialer, and alerts and toasts. Each
 * takes the activity or context it acts on and keeps no state. setupToolbar and setupActivity both
 * look up R.id.toolbar, and setupActivity also expects the side-menu drawer and menu in the
 * layout.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;

import java.util.List;
import java.util.function.IntConsumer;

import app.base.DialogHost;
import dialog.DefaultDialogCreator;
import kotlin.jvm.functions.Function1;
import presenter.Screen;
import taxi222.driver.R;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void setupToolbar(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Screens without a toolbar are left alone; where the toolbar has its own title view, the
        // action bar's title is turned off so the two don't both show.
        if (toolbar != null) {
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            ((AppCompatActivity) activity).getSupportActionBar()
                    .setDisplayShowTitleEnabled(toolbar.findViewById(R.id.toolbar_title) == null);
        }
    }

    public static void hideKeyboard(Activity activity, View focused) {
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was shown.
        input.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    public static void setOnInsetsChanged(Activity activity, Function1<Object, Object> onTopInset) {
        // Listens on the content root; each time insets arrive the top system inset in pixels goes
        // to the callback, and the insets are returned unconsumed so children still get them.
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(android.R.id.content), (view, insets) -> {
            onTopInset.invoke(insets.getSystemWindowInsetTop());
            return insets;
        });
    }

    public static void openUrl(Activity activity, String url) {
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; fromParts encodes it, so
        // characters such as '#' survive.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
    }

    public static void showAlert(Activity activity, String message) {
        // The activity is cast to DialogHost.Owner, and the button callback does nothing, so OK
        // carries no action of its own.
        Screen.Dialog alert = DefaultDialogCreator.INSTANCE.apply(activity, (DialogHost.Owner) activity, button -> { });
        alert.setMessage(message);
        alert.setButtons(List.of(new Screen.Button(activity.getString(R.string.General_Button_Ok), Screen.ButtonStyle.PRIMARY)));
        alert.show();
    }

    public static View inflateWithToolbar(LayoutInflater inflater, int frameLayout, int contentLayout) {
        // Inflated with no parent, so the frame root's layout_ attributes go unused until it is
        // attached.
        View frame = inflater.inflate(frameLayout, null);
        inflater.inflate(contentLayout, (ViewGroup) frame.findViewById(R.id.content_frame), true);
        return frame;
    }

    public static void setupActivity(Activity activity, IntConsumer onMenuItem) {
        DrawerLayout drawer = activity.findViewById(R.id.side_menu_drawer);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation icon opens the drawer from the start edge, the left one in left-to-right
        // layouts.
        toolbar.setNavigationIcon(R.drawable.ic_side_menu);
        toolbar.setNavigationContentDescription(R.string.SideMenu_Open);
        toolbar.setNavigationOnClickListener(view -> drawer.openDrawer(GravityCompat.START));
        ViewGroup menu = activity.findViewById(R.id.side_menu);
        // Only direct children of the menu are wired, and a row without an id is skipped, since
        // its id is what onMenuItem receives.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (row.getId() != View.NO_ID) {
                row.setOnClickListener(view -> {
                    drawer.closeDrawer(GravityCompat.START);
                    onMenuItem.accept(view.getId());
                });
            }
        }
    }

    public static void runAfterLayout(Activity activity, Runnable action) {
        // Runs once, just before the content view's next draw, when sizes are laid out; the
        // listener then removes itself.
        OneShotPreDrawListener.add(activity.findViewById(android.R.id.content), action);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
