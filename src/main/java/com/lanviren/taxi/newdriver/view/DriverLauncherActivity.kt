/*
 * Starts the driver app from its launcher screen. onCreate creates a LauncherDelegate from this
 * activity before the base onCreate runs. It then lays out and tints the screen, starts AppsFlyer
 * tracking when a key is configured, starts background initialization, and passes any unhandled
 * notification payload to PushIntentHandler.events. onActivityResult, onDestroy, onPostResume and
 * onResume also act through the same launcherDelegate.
 */
package com.lanviren.taxi.newdriver.view

import activityutil.ActivityUtils
import analytics.AppsFlyerTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.TypedValue
import android.widget.ProgressBar
import android.widget.TextView
import application.AndroidChildManager
import background.BackgroundInitializer
import app.base.BaseActivity
import app.base.LauncherDelegate
import androidx.core.graphics.drawable.DrawableCompat
import base.SecurityProviderListener
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.security.ProviderInstaller
import credit.CreditInfoPresenter
import credit.CreditInfoState
import notification.PushIntentHandler
import push.PushData
import screen.LauncherView
import statusbar.StatusBarUtils
import taxi222.driver.R
import version.AppVersion

class DriverLauncherActivity<TActor : CreditInfoState<*>, TChildManager : CreditInfoPresenter, TCallback : LauncherView.Callback<*>> :
    BaseActivity<TActor, TChildManager, TCallback>(), LauncherView {
    /**
     * Set at the very start of onCreate; the other overrides read it unchecked, so reading it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var launcherDelegate: LauncherDelegate<TActor, TChildManager, TCallback>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        with(launcherDelegate) {
            // Only request code 1024 with RESULT_OK continues the launch; any other code or result
            // only reaches super.
            if (requestCode == 1024 && resultCode == RESULT_OK) {
                continueLaunch()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        launcherDelegate = LauncherDelegate(this)
        super.onCreate(savedInstanceState)
        with(launcherDelegate) {
            activity.setContentView(layoutResId)
            // Light status bar icons need API 23 (M); the theme attribute's data is read as a
            // flag, so any non-zero value selects light icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val value = TypedValue()
                activity.theme.resolveAttribute(R.attr.launcher_status_bar_light_icons, value, true)
                StatusBarUtils.setLightIcons(activity, value.data != 0)
            }
            // Only view setup and launcher registration depend on this check; tracking, background
            // start and push forwarding below run even when the activity is finishing.
            if (!activity.isFinishing) {
                (activity.binding.app.childManager as AndroidChildManager).attachLauncher(activity)
                ActivityUtils.registerCallback(activity, launchCallback)
                val versionText: TextView = activity.findViewById(R.id.launcher_text_version)
                versionText.text = AppVersion.current.name
                // The progress bar is optional in the layout; its indeterminate drawable is
                // wrapped, tinted with the theme color and unwrapped back, so DrawableCompat can
                // tint it on older API levels.
                val bar: ProgressBar? = activity.findViewById(R.id.progress_bar)
                if (bar != null) {
                    val value = TypedValue()
                    activity.theme.resolveAttribute(R.attr.launcher_progress_text_color, value, true)
                    val color = value.data
                    val drawable = DrawableCompat.wrap(bar.indeterminateDrawable)
                    DrawableCompat.setTint(drawable, color)
                    bar.indeterminateDrawable = DrawableCompat.unwrap(drawable)
                }
            }

            val apiKey = activity.getString(R.string.appsflyer_api_key)
            val application = activity.application
            val applicationContext = activity.applicationContext
            // The first-launch flag defaults to true, so "First launch" is logged once and the
            // stored false then suppresses it; "Launch session started" is logged on every
            // onCreate that has a non-blank key.
            if (!apiKey.isBlank()) {
                AppsFlyerTracker.enabled = true
                AppsFlyerLib.getInstance().init(apiKey, null, applicationContext)
                AppsFlyerLib.getInstance().start(application)
                val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                if (preferences.getBoolean("appsflyer_first_launch_storage_tag", true)) {
                    AppsFlyerLib.getInstance().logEvent(applicationContext, "First launch", null)
                    preferences.edit().putBoolean("appsflyer_first_launch_storage_tag", false).apply()
                }
                AppsFlyerLib.getInstance().logEvent(applicationContext, "Launch session started", null)
            }

            BackgroundInitializer.start(activity.applicationContext)

            // Forward the payload of a notification intent that has not been handled yet
            val intent = activity.intent
            if (intent != null) {
                var isNotificationIntent = false
                // Comparing by identity keeps the same Intent object from being forwarded twice;
                // any new intent is recorded as seen, even if it turns out not to be a
                // notification.
                if (intent !== PushIntentHandler.lastIntent) {
                    PushIntentHandler.lastIntent = intent
                    val action = intent.action
                    val categories = intent.categories
                    // Forwarded only when the action is in PushIntentHandler.actions and every
                    // category is in PushIntentHandler.categories; an intent without categories is
                    // never forwarded.
                    if (action != null && categories != null && PushIntentHandler.actions.contains(action) &&
                        PushIntentHandler.categories.containsAll(categories)
                    ) {
                        isNotificationIntent = true
                    }
                }
                if (isNotificationIntent) {
                    // A data URI takes precedence, so a URI without query parameters forwards
                    // nothing even if extras are present.
                    val data = intent.data
                    if (data != null) {
                        val params = data.queryParameterNames.associateWith { data.getQueryParameter(it) }
                        if (params.isNotEmpty()) {
                            PushIntentHandler.events.onNext(PushData(params))
                        }
                    } else {
                        val extras = intent.extras
                        if (extras != null) {
                            // Each extra is turned into a string, with null becoming ""; e.g.
                            // extras {DeliveryUrl="u", id=5} are sent as {DeliveryUrl="u", id="5",
                            // NAVIGATION_INFO_TYPE="DELIVERY_ORDER_TYPE"}.
                            val params = extras.keySet()
                                .associateWith { extras.get(it)?.toString() ?: "" }
                                .toMutableMap()
                            if (params.isNotEmpty()) {
                                if (params.containsKey("DeliveryUrl")) {
                                    params["NAVIGATION_INFO_TYPE"] = "DELIVERY_ORDER_TYPE"
                                }
                                PushIntentHandler.events.onNext(PushData(params))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        with(launcherDelegate) {
            // The binding is released on every destroy, but isRunning is cleared only when the
            // activity is finishing, not when it is destroyed for a configuration change.
            activity.binding.release()
            if (activity.isFinishing) {
                isRunning = false
            }
        }
        super.onDestroy()
    }

    override fun onPostResume() {
        super.onPostResume()
        with(launcherDelegate) {
            // Runs after every resume; installIfNeededAsync reports to a listener built from the
            // delegate instead of blocking the main thread.
            ProviderInstaller.installIfNeededAsync(activity, SecurityProviderListener(this))
        }
    }

    override fun onBackPressed() {
        // From Android 12 (S), back moves the whole task to the background instead of finishing
        // the launcher; older versions keep the default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            moveTaskToBack(true)
            return
        }
        invokeSuperOnBackPressed()
    }

    override fun onResume() {
        super.onResume()
        launcherDelegate.checkLockTaskMode()
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        // A null intent is replaced by an empty Intent before it reaches the base class.
        super.startActivityForResult(intent ?: Intent(), requestCode)
    }

    private fun invokeSuperOnBackPressed() {
        super.onBackPressed()
    }
}
