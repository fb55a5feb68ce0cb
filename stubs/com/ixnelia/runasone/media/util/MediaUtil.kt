// Stand-in for the interconnect SDK's media helpers (com.ixnelia.runasone.media.util): an album-art cache
// keyed by media id, and the bitmap shrink and base64 steps that album art is sent with.
package com.ixnelia.runasone.media.util

import android.graphics.Bitmap
import android.util.Base64
import android.util.LruCache
import java.io.ByteArrayOutputStream

private const val MAX_SIDE = 256

object AlbumLruCache {
    private val cache = LruCache<String, Pair<String, Int>>(16)

    fun getBase64(mediaId: String): Pair<String, Int>? = cache.get(mediaId)

    fun addBase64(mediaId: String, value: Pair<String, Int>) {
        cache.put(mediaId, value)
    }

    fun size(): Int = cache.size()
}

/** Scales the bitmap down so that its longer side is at most 256 pixels. */
fun Bitmap?.compressBitmap(): Bitmap? {
    if (this == null) return null
    val side = maxOf(width, height)
    if (side <= MAX_SIDE) return this
    return Bitmap.createScaledBitmap(this, width * MAX_SIDE / side, height * MAX_SIDE / side, true)
}

fun Bitmap?.bitmapToBase64(): String? {
    if (this == null) return null
    val out = ByteArrayOutputStream()
    if (!compress(Bitmap.CompressFormat.PNG, 100, out)) return null
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}
