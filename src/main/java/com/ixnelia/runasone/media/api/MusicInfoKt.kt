/*
 * Converts platform media metadata into a MusicInfo, choosing an id, an icon URI and album art.
 * The art is compressed and base64-encoded, then cached under the media id together with the byte
 * count of the source bitmap. Later conversions reuse the cached string while that byte count
 * still matches. Art is encoded again only when there is no icon URI or when the byte count has
 * changed.
 */
@file:JvmName("MusicInfoKt")

package com.ixnelia.runasone.media.api

import android.media.MediaMetadata
import android.util.Log

import com.ixnelia.runasone.media.util.AlbumLruCache
import com.ixnelia.runasone.media.util.bitmapToBase64
import com.ixnelia.runasone.media.util.compressBitmap

import java.security.MessageDigest

private const val TAG = "API-MusicInfo"

//计算字符串的MD5十六进制值，用于拼接mediaId
fun getMd5Hash(input: String): String {
    // MD5 produces 16 bytes, and "%02x" writes each one as two lowercase hex digits, so the result
    // is always 32 characters.
    val md = MessageDigest.getInstance("MD5")
    val digested = md.digest(input.toByteArray())
    return digested.joinToString("") { byte -> "%02x".format(byte) }
}

fun MediaMetadata.toMusicInfo(): MusicInfo {
    val title = this.getString(MediaMetadata.METADATA_KEY_TITLE)
    val singer = this.getString(MediaMetadata.METADATA_KEY_ARTIST)
    val album = this.getString(MediaMetadata.METADATA_KEY_ALBUM)
    val duration = this.getLong(MediaMetadata.METADATA_KEY_DURATION)
    // A missing title or artist becomes "null" here, and a missing duration reads as 0, so the fallback id
    // is "link_" plus the hash of "null_null_0".
    val mediaId = this.getString(MediaMetadata.METADATA_KEY_MEDIA_ID)
        //没有mediaId时用歌名、歌手和时长自己拼接
        ?: getMd5Hash("${title}_${singer}_${duration}").let {
            "link_$it"
        }
    val iconUri = this.getString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI)
        ?: this.getString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI)

    var bitmap = this.getBitmap(MediaMetadata.METADATA_KEY_ART)
    if (bitmap == null) {
        bitmap = this.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
    }

    // If there is no cache entry and no bitmap, both sides of the comparison below are null, so
    // btChanged is false and no encoding happens.
    val cacheBitmap = AlbumLruCache.getBase64(mediaId)
    //缓存的图片大小与当前图片大小不一致则视为图片已变化
    val btChanged = cacheBitmap?.second != bitmap?.byteCount

    // A size change discards the cached string: for example, a cached count of 40000 against a new
    // 65536-byte bitmap forces a fresh encode.
    var bitmapBase64: String? = when (btChanged) {
        true -> null
        else -> cacheBitmap?.first
    }

    // When an icon URI exists and the size is unchanged, the cached string, which may be null, is
    // passed through without any encoding.
    if (iconUri == null || btChanged) {
        if (bitmapBase64 != null && !btChanged) {
            Log.i(TAG, "bitmapBase64 not null")//缓存可用
        } else {
            val startTime = System.currentTimeMillis()
            bitmapBase64 = bitmap.compressBitmap().bitmapToBase64()
            Log.i(TAG, "btChanged = $btChanged, toMusicInfo compress bitmap cost ${System.currentTimeMillis() - startTime}ms")
            bitmapBase64?.also { base64 ->
                AlbumLruCache.addBase64(mediaId, Pair(base64, bitmap!!.byteCount))
                Log.i(TAG, "album cache size = ${AlbumLruCache.size()}")
            }
        }
    }

    Log.i(
        TAG,
        "toMusicInfo: mediaId=$mediaId, title: ${title}  iconUri: ${iconUri}  singer:${singer}   bitmapBase64 size:${bitmapBase64?.length}"
    )

    // A missing singer becomes an empty string, while title and album stay null; srcApp is left
    // for the caller to set.
    return MusicInfo(
        mediaId,
        title,
        singer = singer ?: "",
        album = album,
        duration = duration,
        iconUri = iconUri,
        base64Bitmap = bitmapBase64
    )
}
