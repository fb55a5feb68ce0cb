package com.ixnelia.runasone.uupcast;

/**
 * 投屏功能码
 */
public @interface CastFeature {

    /**
     * 分音功能
     */
    String FEATURE_DIVIDE_AUDIO = "DivideAudio";
}
