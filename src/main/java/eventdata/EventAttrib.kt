package eventdata

/**
 * The attribute that each reported event carries in "event_attrib".
 */
enum class EventAttrib {
    DEFAULT
}
