/*
 * Receives the result of installing the Play services security provider: success does nothing, and
 * failure logs the error code through the launcher activity's logger.
 */
package base

import android.content.Intent
import app.base.LauncherDelegate
import com.google.android.gms.security.ProviderInstaller

/** Hears how the Play services security provider install ended. */
class SecurityProviderListener(private val delegate: LauncherDelegate<*, *, *>) :
    ProviderInstaller.ProviderInstallListener {

    override fun onProviderInstalled() {
    }

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        delegate.activity.logger.error("Security provider install failed: $errorCode")
    }
}
