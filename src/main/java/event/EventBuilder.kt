package event

fun create(
    eventName: String,
    sceneType: String,
    page: String?,
    params: MutableMap<String?, Any>?
): ActionEvent {
    return ActionEvent(eventName, sceneType, page).apply { addParams(this, params) }
}

/**
 * Rewrites newlines in values to NUL in the caller's map; a null map adds nothing.
 */
fun addParams(event: BaseEvent, it: MutableMap<String?, Any>?) {
    if (it == null) return
    for ((key, value) in it) {
        val str = value.toString()
        if (str.indexOf('\n') >= 0) {
            it[key] = str.replace('\n', '\u0000')
        }
    }
    event.setParams(it as Map<String, Any>)
}
