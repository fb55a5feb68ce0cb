// Stand-in for the interconnect SDK's sink display settings (com.ixnelia.runasone.uupcast.SinkDisplayConfig):
// the values the sink side receives a cast with, set through its Builder.
package com.ixnelia.runasone.uupcast;

public class SinkDisplayConfig {
    public int captureType, displayFlag, densityDpi, width, height, videoFps, zoomSize, alphaDirection, alphaRatio,
            biteRate, audioTypeMask;
    public String tag, videoMime;
    public byte[] data;
    public boolean preferSoftDecoder;

    public static final class Builder {
        private final SinkDisplayConfig c = new SinkDisplayConfig();

        public Builder setCaptureType(int v) { c.captureType = v; return this; }
        public Builder setDisplayFlag(int v) { c.displayFlag = v; return this; }
        public Builder setDensityDpi(int v) { c.densityDpi = v; return this; }
        public Builder setTag(String v) { c.tag = v; return this; }
        public Builder setWidth(int v) { c.width = v; return this; }
        public Builder setHeight(int v) { c.height = v; return this; }
        public Builder setData(byte[] v) { c.data = v; return this; }
        public Builder setVideoMime(String v) { c.videoMime = v; return this; }
        public Builder setVideoFps(int v) { c.videoFps = v; return this; }
        public Builder setZoomSize(int v) { c.zoomSize = v; return this; }
        public Builder setPreferSoftDecoder(boolean v) { c.preferSoftDecoder = v; return this; }
        public Builder setAlphaDirection(int v) { c.alphaDirection = v; return this; }
        public Builder setAlphaRatio(int v) { c.alphaRatio = v; return this; }
        public Builder setBiteRate(int v) { c.biteRate = v; return this; }
        public Builder enableAudioTypes(int v) { c.audioTypeMask = v; return this; }

        public SinkDisplayConfig build() { return c; }
    }
}
