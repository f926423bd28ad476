/*
 * Runs the launch sequence for a launcher activity. It checks that the activity was opened as the
 * launcher entry point, recovers the actor connection when the device is in lock task mode, and
 * waits for Google Play services before dispatching LaunchSignal.READY. continueLaunch is the hub:
 * checkLockTaskMode and the dismissal of a resolvable error dialog both call it, and it calls
 * checkPlayServices until servicesReady is set. An unrecoverable Play services error ends in a
 * dialog whose listener finishes the activity.
 */
package app.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Vibrator
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import credit.CreditInfoPresenter
import credit.CreditInfoState
import dialog.DefaultDialogCreator
import java.util.function.Consumer
import func.TriFunction
import services.PlayServicesChecker
import services.PlayServicesChecker.ServicesAvailability
import signal.LaunchSignal
import taxi222.driver.R
import presenter.Screen

class LauncherDelegate<
        TActor : CreditInfoState<*>,
        TChildManager : CreditInfoPresenter,
        TCallback : Screen.PresenterHolder<*>
>(
        val activity: BaseActivity<TActor, TChildManager, TCallback>
) {

    val dialogCreator: TriFunction<Context, DialogHost.Owner, DialogHost.Listener, Screen.Dialog> = DefaultDialogCreator
    val layoutResId = R.layout.launcher

    /**
     * Set only by checkPlayServices on success; while it is false, continueLaunch re-runs the
     * check instead of dispatching READY.
     */
    var servicesReady = false

    /** True until the launcher finishes: the first screen that starts after it finishes it. */
    var isRunning = true

    /**
     * Finishes the launcher activity when called while isRunning is true; once isRunning is false
     * the call does nothing.
     */
    val launchCallback = Consumer<Activity> { if (isRunning) activity.finish() }

    init {
        // Restart the activity as the launcher entry point when it was started any other way
        val action = activity.intent.action
        val categories = activity.intent.categories
        // Anything other than ACTION_MAIN with exactly one category, CATEGORY_LAUNCHER, triggers a
        // restart. For example, a launcher intent that also carries a second category has size 2
        // and is restarted.
        if (!(Intent.ACTION_MAIN == action
                        && categories != null
                        && categories.size == 1
                        && categories.contains(Intent.CATEGORY_LAUNCHER))) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(100)
            Log.w(
                    activity.toString(),
                    activity.javaClass.toString() + " is standard activity but with single task launch mode behavior. Start the activity only with ACTION_MAIN action and category CATEGORY_LAUNCHER. Restarting activity...")
            activity.setScreenMode(Screen.ScreenMode.DEFAULT_SYSTEM)
            // The new intent targets the same activity class in a new task, with the launcher
            // action and category and the old extras, so the restarted instance passes the check
            // above.
            val intent = Intent(activity.applicationContext, activity.javaClass)
            intent.action = Intent.ACTION_MAIN
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            val bundle = activity.intent.extras
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            activity.applicationContext.startActivity(intent)
        }
    }

    fun checkLockTaskMode() {
        val actorConnection = activity.actorConnection
        // Recovery is attempted only when there is no live actor state (not connected, or its
        // current state completed) and the activity is not finishing.
        if ((!actorConnection.isConnected() || actorConnection.current().isCompleted()) && !activity.isFinishing) {
            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var inLockTaskMode = false
            // M and later report a lock task mode state, while Lollipop reports only a boolean. On
            // older versions inLockTaskMode stays false and the error branch is taken.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                inLockTaskMode = activityManager.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inLockTaskMode = activityManager.isInLockTaskMode
            }
            if (inLockTaskMode) {
                actorConnection.disconnect()

                // Detach the old connection from its source before replacing it
                val connection = activity.actorConnection
                val source = connection.source
                if (source != null) {
                    connection.pendingState = null
                    connection.callback = null
                    source.listeners().remove(connection)
                    connection.source = null
                }
                activity.actorConnection = ActorConnection(activity)

                activity.actorConnection.connect(activity, null)
            } else {
                activity.logger
                        .error("Unknown state of application. LauncherActivity is resumed but has no any active callback.")
            }
        }

        // Runs in every case, so the Play services check and the READY dispatch follow whether or
        // not recovery happened.
        continueLaunch()
    }

    fun checkPlayServices() {
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
        // For example, SERVICE_MISSING maps to ERROR_USER_RESOLVABLE, and any code not listed maps
        // to ERROR.
        val result = if (resultCode == ConnectionResult.SUCCESS) {
            ServicesAvailability.AVAILABLE
        } else if (resultCode == ConnectionResult.SERVICE_MISSING || resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || resultCode == ConnectionResult.SERVICE_DISABLED || resultCode == ConnectionResult.SERVICE_INVALID) {
            // Result codes the user can resolve
            ServicesAvailability.ERROR_USER_RESOLVABLE
        } else {
            ServicesAvailability.ERROR
        }
        if (result == ServicesAvailability.AVAILABLE) {
            PlayServicesChecker.available.onComplete()
        }
        val availabilityResult = PlayServicesChecker.AvailabilityResult(resultCode)
        when (result) {
            ServicesAvailability.AVAILABLE -> {
                servicesReady = true
                continueLaunch()
            }
            ServicesAvailability.ERROR_USER_RESOLVABLE -> {
                activity.closeDialogs()
                val dialog: Dialog = availabilityResult.googleApiAvailability
                        .getErrorDialog(activity, availabilityResult.availabilityResultCode, 1024)!!
                // Dismissing the dialog calls continueLaunch, which runs this check again because
                // servicesReady is still false. The user is prompted until the code becomes
                // SUCCESS or the activity finishes.
                dialog.setOnDismissListener { continueLaunch() }
                // The dialog is stored and shown only when the activity holds no other dialog.
                if (activity.dialog == null) {
                    activity.dialog = dialog
                    dialog.show()
                }
            }
            ServicesAvailability.ERROR -> {
                val errorText = availabilityResult.googleApiAvailability
                        .getErrorString(availabilityResult.availabilityResultCode)

                val exitButton =
                        Screen.Button(activity.getString(R.string.General_Button_Exit), Screen.ButtonStyle.SECONDARY)
                val title = activity.getString(R.string.Launcher_NoGooglePlayServices_Title)
                val message = activity.getString(R.string.Launcher_NoGooglePlayServices_Message, errorText)
                // The listener finishes the activity, so closing this dialog ends the launch.
                val alertDialog =
                        dialogCreator.apply(activity, activity, DialogHost.Listener { activity.finish() })
                alertDialog.setTitle(title)
                alertDialog.setMessage(message)
                alertDialog.setButtons(listOf(exitButton))
                alertDialog.show()
            }
        }
    }

    fun continueLaunch() {
        if (activity.isFinishing) {
            return
        }
        if (!servicesReady) {
            checkPlayServices()
            return
        }
        activity.dispatch(LaunchSignal.READY)
    }
}
