/*
 * Forwards initialization to the remote emitter and sends each reported event's built payload,
 * immediately or not as requested.
 */
package event

import android.app.Application
import android.content.Context
import com.alnovia.auto.data.sdk.emitter.RemoteEmitter

object EventReporter {

    fun init(context: Application) {
        RemoteEmitter.init(context)
    }

    fun report(context: Context, event: BaseEvent, immediate: Boolean) {
        RemoteEmitter.emit(immediate, context, event.buildParams())
    }
}
