/*
 * A platform dialog with nothing added; its one constructor just hands the context to Dialog.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;

/** A plain dialog of a status screen. */
public class StatusDialog extends Dialog {

    public StatusDialog(Context context) {
        super(context);
    }
}
