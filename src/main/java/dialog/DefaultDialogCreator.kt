/*
 * A singleton TriFunction that builds a Screen.Dialog from a context, its DialogHost owner and its
 * listener, passing all three to the constructor unchanged.
 */
package dialog

import android.content.Context
import app.base.DialogHost
import func.TriFunction
import presenter.Screen

/** Creates the app's plain dialogs. */
object DefaultDialogCreator : TriFunction<Context, DialogHost.Owner, DialogHost.Listener, Screen.Dialog> {
    override fun apply(context: Context, owner: DialogHost.Owner, listener: DialogHost.Listener): Screen.Dialog =
        Screen.Dialog(context, owner, listener)
}
