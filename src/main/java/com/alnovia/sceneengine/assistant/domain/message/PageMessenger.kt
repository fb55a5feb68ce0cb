/*
 * A dispatcher that relays Messages unchanged: each handled intent is logged, then passed straight
 * to sendResult as the result.
 */
package com.alnovia.sceneengine.assistant.domain.message

import com.alnovia.sceneengine.common.arch.domain.dispatch.MviDispatcher
import com.alnovia.sceneengine.common.log.logD

class PageMessenger : MviDispatcher<Messages>(){
    override suspend fun onHandle(intent: Messages) {
        logD(PageMessenger::class.java.simpleName, "onHandle")
        sendResult(intent)
    }
}
