/*
 * current is lateinit, so reading it before the application assigns it throws
 * UninitializedPropertyAccessException.
 */
package version

/** The installed app's version, read by the application at its start. */
class AppVersion(val name: String) {
    companion object {
        lateinit var current: AppVersion
    }
}
