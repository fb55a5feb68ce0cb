/*
 * Copies bundled assets into the app's internal files directory on first use and returns File
 * handles to those copies. The init block builds the siddhi, script and carProperty paths under
 * filesDir from BaseApplication.appContext, so that context must be ready before FileUtils is
 * first touched. Each getter goes through getFile, which copies the matching asset only when no
 * copy exists yet. The save methods then write text into those same paths.
 */
package com.alnovia.sceneengine.common.utils

import android.content.Context
import com.alnovia.sceneengine.common.BaseApplication
import com.tencent.mars.xlog.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

object FileUtils {
    private const val CAR_PROPERTY_DIR = "carProperty"
    private const val CAR_PROPERTY_FILE = "property.json"
    private const val SCRIPT_DIR = "script"
    private const val SIDDHI_DIR = "siddhi"
    const val TAG = "FileUtils"
    private val siddhiDir: String
    private val scriptDirPath: String
    private val propertyFilePath: String
    private val propertyDir: String

    /**
     * Copies an asset path to dstPath, recursing into directories. A path whose assets.list result
     * is non-empty is treated as a directory; anything else is treated as a file. The return value
     * is false only if this call throws, because the recursive calls' results are ignored.
     */
    private fun copyAssetsToDst(context: Context, srcPath: String, dstPath: String): Boolean {
        return try {
            val fileNames = context.assets
                .list(srcPath)!! // 获取assets目录下的所有文件及目录名
            if (fileNames.isNotEmpty()) { //如果是目录
                val dir = File(dstPath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // An empty srcPath is the assets root, so child names get no leading separator;
                // otherwise srcPath "script" with child "a.js" becomes "script/a.js".
                if (srcPath == "") {
                    for (fileName in fileNames) {
                        copyAssetsToDst(
                            context,
                            fileName,
                            dstPath + File.separator + fileName
                        )
                    }
                } else { //如果是目录
                    for (fileName in fileNames) {
                        copyAssetsToDst(
                            context,
                            srcPath + File.separator + fileName,
                            dstPath + File.separator + fileName
                        )
                    }
                }
            } else { // 如果是文件
                // This branch also runs for an asset path that does not exist, since list then
                // returns nothing; open throws and the method returns false.
                val file = File(dstPath)
                val inputStream = context.assets.open(srcPath)
                val fos = FileOutputStream(file)
                var len = -1
                val buffer = ByteArray(1024)
                // read returns -1 at end of stream, and len holds each chunk's real size, so a
                // short last chunk is written exactly.
                while (inputStream.read(buffer).also({ len = it }) != -1) {
                    fos.write(buffer, 0, len)
                }
                fos.flush()
                inputStream.close()
                fos.close()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns sdDir/fileName, creating sdDir if needed. The result is null only when that file is
     * absent and copying assetDir/fileName fails; for example, getScriptFile("a.js") copies assets
     * script/a.js to filesDir/script/a.js.
     */
    private fun getFile(assetDir: String, sdDir: String, fileName: String): File? {
        val sdFileName = sdDir + File.separator + fileName
        val sdFile = File(sdDir)
        if (!sdFile.exists()) {
            sdFile.mkdirs()
        }
        val file = File(sdFileName)
        // 如果文件已经存在，直接返回
        if (file.exists()) {
            // Because an existing copy is returned as is, text saved by the save methods persists
            // and a later asset is not copied over it.
            return file
        }
        if (!copyAssetsToDst(
                BaseApplication.appContext,
                assetDir + File.separator.toString() + fileName,
                sdFileName
            )
        ) {
            Log.e(TAG, "getFile:: file no exit::$sdFileName")
            return null
        }
        return File(sdFileName)
    }

    fun getCarPropertyFile(): File? {
        return getFile(CAR_PROPERTY_DIR, propertyDir, CAR_PROPERTY_FILE)
    }

    fun getScriptFile(fileName: String): File? {
        return getFile(SCRIPT_DIR, scriptDirPath, fileName)
    }

    fun getSiddhiFile(fileName: String): File? {
        return getFile(SIDDHI_DIR, siddhiDir, fileName)
    }

    /**
     * Lines are appended with no separator, so "a\nb" gives "ab". Any failure, including a null
     * fileName, is logged, and the text read so far is returned, possibly "".
     */
    fun getStringFromAsserts(fileName: String?, context: Context): String {
        val sb = StringBuilder()
        try {
            val assetManager = context.assets
            BufferedReader(
                InputStreamReader(
                    assetManager.open(fileName!!), "utf-8"
                )
            ).use { bf ->
                var line: String?
                while (bf.readLine().also { line = it } != null) {
                    sb.append(line)
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "getStringFromAsserts failed: $e")
        }
        return sb.toString()
    }

    @Throws(IOException::class)
    fun savePropertyToFile(property: String?) {
        // 更新属性文件内容
        if (property != null && property.isNotEmpty()) {
            val dir = File(propertyDir)
            dir.deleteOnExit()
            if (!dir.exists()) {
                dir.mkdirs()
            }
            Log.d(TAG, "savePropertyToFile: " + dir.absoluteFile)
            // Replaces property.json with the text plus a trailing newline; null or empty input
            // leaves the file as it is.
            File(propertyFilePath).writeText("$property\n")
        }
    }

    @Throws(IOException::class)
    fun saveScriptToFile(fileName: String?, scriptStr: String?) {
        // Writes only when both arguments are non-empty and getScriptFile gives a file. A name
        // with no existing copy and no matching asset yields null, so nothing is written.
        if (scriptStr != null && scriptStr.isNotEmpty()
            && fileName != null && fileName.isNotEmpty()
        ) {
            val scriptFile = getScriptFile(fileName)
            scriptFile?.writeText("$scriptStr\n")
        }
    }

    init {
        siddhiDir = BaseApplication.appContext.filesDir.absolutePath + File.separator + SIDDHI_DIR
        scriptDirPath =
            BaseApplication.appContext.filesDir.absolutePath + File.separator + SCRIPT_DIR
        propertyDir =
            BaseApplication.appContext.filesDir.absolutePath + File.separator + CAR_PROPERTY_DIR
        propertyFilePath = "$propertyDir${File.separator}$CAR_PROPERTY_FILE"
    }
}
