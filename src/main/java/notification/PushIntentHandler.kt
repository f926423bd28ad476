/*
 * A process-wide singleton. It holds the last launch intent, the actions and categories that count
 * as a launch, and a subject that relays push data to its subscribers.
 */
package notification

import android.content.Intent
import io.reactivex.rxjava3.subjects.PublishSubject
import push.PushData

/** The payloads of notification intents that started the app. */
object PushIntentHandler {
    var lastIntent: Intent? = null
    val actions = setOf(Intent.ACTION_MAIN, Intent.ACTION_VIEW)
    val categories = setOf(Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_DEFAULT, Intent.CATEGORY_BROWSABLE)
    /**
     * A PublishSubject replays nothing, so a subscriber only receives items emitted after it
     * subscribes.
     */
    val events: PublishSubject<PushData> = PublishSubject.create()
}
