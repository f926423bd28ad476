/*
 * Returns the package that owns a known string resource, and falls back to the Context's own
 * package name when resource lookup throws NotFoundException.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;

import taxi222.driver.R;

public final class PackageNames {

	public static String resolvePackageName(Context context) {
		try {
			return context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
		} catch (Resources.NotFoundException ignored) {
			return context.getPackageName();
		}
	}
}
