/*
 * Creates the App once per process in onCreate, after recording the installed version name, so App
 * and its presenters already see AppVersion.current set.
 */
package application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import version.AppVersion;

/** The application: creates the app object once. */
public class DriverApplication extends Application {
    public App app;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppVersion.current = new AppVersion(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup stops startup rather than leaving the version unset.
            throw new IllegalStateException(e);
        }
        app = new App(this);
    }
}
