/*
 * Collects sink display settings through a fluent Builder and turns them into the SDK's
 * SinkDisplayConfig. build() passes every builder field to the private constructor, which copies
 * each into a SinkDisplayConfig.Builder and keeps only the built result for getSinkDisplayConfig.
 * Two setters clamp their input, frame rate and zoom size, while the others store values exactly
 * as given.
 */
package com.alnovia.link.cast;

import com.ixnelia.runasone.uupcast.SinkDisplayConfig;

public class LinkSinkDisplayConfig {
    private SinkDisplayConfig mSinkDisplayConfig;

    public static final class Builder {
        private int mAlphaDirection;
        private int mAlphaRatio;
        private int mBiteRate;
        private int mCaptureType;
        /**
         * The array reference is kept, not copied, so changes the caller makes to it before
         * build() are carried into the config.
         */
        private byte[] mData;
        private int mDensityDpi;
        private int mDisplayFlag;
        /**
         * Mask used when enableAudioTypes is never called; every other field starts at Java's
         * default of zero, false or null.
         */
        private int mEnabledAudioTypeMask = 35;
        private int mHeight;
        private boolean mPreferSoftDecoder;
        private String mTagName;
        private int mVideoFps;
        private String mVideoMimeType;
        private int mWidth;
        private int mZoomSize;

        public Builder() {
        }

        /**
         * Each call builds a new config from the current field values, so one Builder can be
         * reused to produce several configs.
         */
        public LinkSinkDisplayConfig build() {
            return new LinkSinkDisplayConfig(mCaptureType,
                    mDisplayFlag, mDensityDpi, mTagName, mWidth, mHeight, mData,
                    mVideoMimeType, mVideoFps, mZoomSize, mPreferSoftDecoder,
                    mAlphaDirection, mAlphaRatio, mBiteRate, mEnabledAudioTypeMask);
        }

        public Builder enableAudioTypes(int mask) {
            mEnabledAudioTypeMask = mask;
            return this;
        }

        public Builder setAlphaDirection(int mAlphaDirection) {
            this.mAlphaDirection = mAlphaDirection;
            return this;
        }

        public Builder setAlphaRatio(int mAlphaRatio) {
            this.mAlphaRatio = mAlphaRatio;
            return this;
        }

        public Builder setBitrate(int mBiteRate) {
            this.mBiteRate = mBiteRate;
            return this;
        }

        public Builder setCaptureType(int mCaptureType) {
            this.mCaptureType = mCaptureType;
            return this;
        }

        public Builder setData(byte[] mData) {
            this.mData = mData;
            return this;
        }

        public Builder setDensityDpi(int mDensityDpi) {
            this.mDensityDpi = mDensityDpi;
            return this;
        }

        public Builder setDisplayFlag(int mDisplayFlag) {
            this.mDisplayFlag = mDisplayFlag;
            return this;
        }

        public Builder setHeight(int mHeight) {
            this.mHeight = mHeight;
            return this;
        }

        public Builder setPreferSoftDecoder(boolean mPreferSoftDecoder) {
            this.mPreferSoftDecoder = mPreferSoftDecoder;
            return this;
        }

        public Builder setTag(String mTagName) {
            this.mTagName = mTagName;
            return this;
        }

        public Builder setVideoFps(int videoFps) {
            // Values outside 0 to 60 are stored as 0: 75 and -5 both give 0, while 30 stays 30.
            this.mVideoFps = videoFps < 0 || videoFps > 60 ? 0 : videoFps;
            return this;
        }

        public Builder setVideoMime(String mVideoMimeType) {
            this.mVideoMimeType = mVideoMimeType;
            return this;
        }

        public Builder setWidth(int mWidth) {
            this.mWidth = mWidth;
            return this;
        }

        public Builder setZoomSize(int zoomSize) {
            // Negative sizes are stored as 0, for example -3 gives 0; there is no upper bound.
            this.mZoomSize = zoomSize < 0 ? 0 : zoomSize;
            return this;
        }
    }

    /**
     * Parameter order differs from the Builder's field order, and many neighbouring parameters are
     * int, so build() must pass arguments in exactly this sequence or values land in the wrong
     * settings without any compile error.
     */
    private LinkSinkDisplayConfig(int caputureType, int displayFlag, int densityDpi, String tag, int width, int height, byte[] data,
                                    String mimeVideo, int videoFps, int zoomSize, boolean preferSoftDecoder, int alphaDirection, int alphaRatio, int bitrate,
                                    int enabledAudioTypeMask) {
        SinkDisplayConfig.Builder builder = new SinkDisplayConfig.Builder();
        builder.setCaptureType(caputureType);
        builder.setDisplayFlag(displayFlag);
        builder.setDensityDpi(densityDpi);
        builder.setTag(tag);
        builder.setWidth(width);
        builder.setHeight(height);
        builder.setData(data);
        builder.setVideoMime(mimeVideo);
        builder.setVideoFps(videoFps);
        builder.setZoomSize(zoomSize);
        builder.setPreferSoftDecoder(preferSoftDecoder);
        builder.setAlphaDirection(alphaDirection);
        builder.setAlphaRatio(alphaRatio);
        builder.setBiteRate(bitrate);
        builder.enableAudioTypes(enabledAudioTypeMask);
        // Only the built SDK object is kept; the individual settings are not stored in this class.
        mSinkDisplayConfig = builder.build();
    }

    /**
     * Returns the object built in the constructor, the same instance on every call.
     */
    public SinkDisplayConfig getSinkDisplayConfig() {
        return mSinkDisplayConfig;
    }
}
