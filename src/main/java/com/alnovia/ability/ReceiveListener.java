/*
 * Receive-progress callbacks keyed by Uri; every method has an empty default, so implementers
 * override only what they need.
 */
package com.alnovia.ability;

import android.net.Uri;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface ReceiveListener {

    default void onStart() {

    }

    default void onProgress(Uri uri, int progress) {

    }

    default void onSuccess(Uri uri) {

    }

    default void onFinish(List<Uri> uris) {

    }

}
