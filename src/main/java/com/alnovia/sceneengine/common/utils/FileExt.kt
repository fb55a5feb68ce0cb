package com.alnovia.sceneengine.common.utils

import android.database.sqlite.SQLiteDatabase
import java.io.File

/** True when this directory exists or was just made. */
fun File.isExistOrCreateNewDir(): Boolean = isDirectory || mkdirs()

/** Deletes a file of this name, makes the parent directories and creates an empty file. */
fun File.createNewFileAfterDeleteExist(): Boolean {
    if (exists() && !delete()) return false
    parentFile?.isExistOrCreateNewDir()
    return createNewFile()
}

/** Opens this database file read-only; null when it is missing or can't be opened. */
fun File.openDatabase(): SQLiteDatabase? {
    if (!exists()) return null
    return try {
        SQLiteDatabase.openDatabase(absolutePath, null, SQLiteDatabase.OPEN_READONLY)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
