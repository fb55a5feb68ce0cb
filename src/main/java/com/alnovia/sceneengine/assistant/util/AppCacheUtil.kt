/*
 * Clears and measures app storage. It deletes the internal cache tree and every database the
 * context lists, and reports the internal cache size plus the mounted external cache size as a
 * megabyte string.
 */
package com.alnovia.sceneengine.assistant.util

import android.content.Context
import android.os.Environment

import java.io.File

object AppCacheUtil {
    /**
     * Depth-first: children are removed before their directory because a non-empty directory
     * cannot be deleted. The first failed child stops the walk and leaves later entries in place.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children: Array<String>? = dir.list()
            if (children != null) {
                for (i in children.indices) {
                    val success: Boolean = deleteDir(
                        File(
                            dir,
                            children[i]
                        )
                    )
                    if (!success) {
                        return false
                    }
                }
            }
        }
        return dir!!.delete()
    }

    private fun getFormatSize(size: Long): String {
        // Example: 5,767,168 bytes gives 5632 KB, so "5.512M". The part after the dot is the
        // leftover kilobytes, from 0 to 1023.
        val kiloByte = size / 1024
        return (kiloByte / 1024).toInt().toString() + "." + (kiloByte % 1024).toInt() + "M"
    }

    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
    }

    fun deleteAllDatabase(context: Context) {
        val files: Array<String>? = context.databaseList()
        if (files != null) {
            for (file in files) {
                context.deleteDatabase(file)
            }
        }
    }

    @Throws(Exception::class)
    fun getTotalCacheSize(context: Context): String {
        var cacheSize = getFolderSize(context.cacheDir)
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.externalCacheDir?.let { cacheSize += getFolderSize(it) }
        }

        return getFormatSize(cacheSize)
    }

    @Throws(Exception::class)
    fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            // listFiles returns null for a plain file or on an I/O error, which counts as zero.
            // Any exception is printed and the partial sum is returned.
            val fileList: Array<File>? = file.listFiles()
            if (fileList != null) {
                for (fileIndex in fileList.indices) {
                    if (fileList[fileIndex].isDirectory) {
                        size = size + getFolderSize(fileList[fileIndex])
                    } else {
                        size = size + fileList[fileIndex].length()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return size
    }
}
