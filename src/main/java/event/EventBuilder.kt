/*
 * Builds action events from caller parameters, first rewriting newlines in the values to NUL
 * characters in place.
 */
package event

fun create(
    eventName: String,
    sceneType: String,
    page: String?,
    params: MutableMap<String?, Any>?
): ActionEvent {
    return ActionEvent(eventName, sceneType, page).apply { addParams(this, params) }
}

fun addParams(event: BaseEvent, params: MutableMap<String?, Any>?) {
    if (params == null) return
    for ((key, value) in params) {
        val text = value.toString()
        if (text.indexOf('\n') >= 0) {
            // Mutates the caller's map; a non-String value becomes its replaced text.
            params[key] = text.replace('\n', '\u0000')
        }
    }
    event.setParams(params as Map<String, Any>)
}
