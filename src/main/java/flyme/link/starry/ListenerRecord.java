package flyme.link.starry;

import java.util.List;
import java.util.Objects;

/**
 * Pairs a caller's listener with the SDK adapter registered for it, optionally for one device id.
 * Lookups match the adapter by type, so one caller listener may hold one adapter of each kind.
 */
final class ListenerRecord {
    private final String deviceId;
    private final Object listener;
    private final Object adapter;

    ListenerRecord(Object listener, Object adapter) {
        this(null, listener, adapter);
    }

    ListenerRecord(String deviceId, Object listener, Object adapter) {
        this.deviceId = deviceId;
        this.listener = listener;
        this.adapter = adapter;
    }

    Object getAdapter() {
        return adapter;
    }

    /**
     * Finds a record kept without a device id.
     */
    static ListenerRecord findByListener(List records, Object listener, Class<?> adapterType) {
        return findByDeviceAndListener(records, null, listener, adapterType);
    }

    static ListenerRecord findByDeviceAndListener(List records, String deviceId, Object listener, Class<?> adapterType) {
        for (Object item : records) {
            ListenerRecord record = (ListenerRecord) item;
            if (record.listener == listener && Objects.equals(record.deviceId, deviceId)
                    && adapterType.isInstance(record.adapter)) {
                return record;
            }
        }
        return null;
    }
}
