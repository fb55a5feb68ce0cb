/*
 * Adds a fixed action type, the scene type and the page (an empty string if null) to the base
 * event payload.
 */
package event

import eventdata.EventData

class ActionEvent(name: String, val sceneType: String, val page: String?) :
    BaseEvent(name) {

    override fun buildParams(): EventData {
        return super.buildParams().apply {
            put("type", "action_x")
            put("scene_type", sceneType)
            put("page", page ?: "")
        }
    }
}
