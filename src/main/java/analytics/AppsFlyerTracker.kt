/*
 * A process-wide flag that starts false in each new process until set.
 */
package analytics

/** Whether AppsFlyer tracking was started for this run. */
object AppsFlyerTracker {
    var enabled = false
}
