package com.alnovia.ability.sdk;

/**
 * The device an option targets, and the channel a request goes through.
 */
public final class Device {

    public enum Type {
        PHONE(1),
        CAR(2);

        private final int mType;

        Type(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    public enum Channel {
        FLYME("flyme"),
        LIPRO("lipro");

        private final String mName;

        Channel(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    private Device() {}
}
