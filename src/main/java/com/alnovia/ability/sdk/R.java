package com.alnovia.ability.sdk;

/**
 * @hide
 */
public final class R {

    private R() {
    }

    /**
     * @hide
     */
    public static final class drawable {
        /**
         * These ids are non-final statics, so they can be reassigned at runtime.
         */
        public static int ic_none = 0x7f080177;

        private drawable() {
        }
    }

    /**
     * @hide
     */
    public static final class string {
        public static int ability_client_service_special_use_reason = 0x7f14001d;

        private string() {
        }
    }
}
