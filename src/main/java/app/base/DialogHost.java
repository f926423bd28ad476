/*
 * Both are single-method interfaces, so a lambda can supply either.
 */
package app.base;

import android.app.Dialog;

/** Dialogs of a screen: the screen owns the one that shows, a listener hears which button closed it. */
public interface DialogHost {

    interface Owner {
        void showDialog(Dialog dialog);
    }

    interface Listener {
        void onButton(int index);
    }
}
