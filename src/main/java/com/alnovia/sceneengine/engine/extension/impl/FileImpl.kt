/*
 * Reads and writes text and bytes in a script folder under the app's files directory, for IFile
 * callers that pass relative paths. Creating an instance makes sure the folder exists, and every
 * operation resolves its path through scriptFile, which rejects any target outside that folder
 * before touching the disk.
 */
package com.alnovia.sceneengine.engine.extension.impl

import com.alnovia.sceneengine.common.BaseApplication
import com.elsaza.sse.scene.engine.sdk.common.IFile

import java.io.File

class FileImpl : IFile {
    init {
        if (!File(
                scriptDirPath
            ).exists()
        ) {
            File(
                scriptDirPath
            ).mkdirs()
        }
    }

    companion object {
        const val TAG = "FileImpl"
        private const val SCRIPT_DIR = "script"
        /**
         * Evaluated when the class is first used, so BaseApplication.appContext must already be
         * set.
         */
        private val scriptDirPath = BaseApplication.appContext.filesDir.absolutePath +
                File.separator +
                SCRIPT_DIR
    }

    private fun scriptFile(filePath: String?): File {
        // Paths are compared in canonical form, so ".." segments and symbolic links are resolved
        // first: "a/../b.txt" stays inside and passes, while "../x" resolves outside and throws
        // SecurityException. The separator suffix keeps a sibling such as script2 from passing the
        // prefix check; the folder itself is allowed.
        val base = File(scriptDirPath).canonicalFile
        val file = File(scriptDirPath + File.separator + filePath)
        val target = file.canonicalFile
        if (target != base && !target.path.startsWith(base.path + File.separator)) {
            throw SecurityException("Path outside script directory: $filePath")
        }
        return file
    }

    override fun appendText(filePath: String?, context: String?, mp: MutableMap<String, String>?) {
        context?.let {
            // Each call adds one CRLF-terminated line; a null context writes nothing.
            scriptFile(filePath).appendText(it + "\r\n")
        }
    }

    override fun mkdirs(filePath: String?): Boolean {
        val dir = scriptFile(filePath)
        // Reports true when the directory already exists, otherwise the result of mkdirs.
        if (!dir.exists()) {
            return dir.mkdirs()
        } else {
            return true;
        }
    }

    override fun readBytes(filePath: String?, mp: MutableMap<String, String>?): ByteArray {
        return scriptFile(filePath).readBytes()
    }

    override fun readLines(filePath: String?, mp: MutableMap<String, String>?): MutableList<String> {
        return scriptFile(filePath).readLines().toMutableList()
    }

    override fun readText(filePath: String?, mp: MutableMap<String, String>?): String {
        return scriptFile(filePath).readText()
    }

    override fun writeText(filePath: String?, context: String?, mp: MutableMap<String, String>?) {
        context?.let {
            // Replaces the whole file with the text plus CRLF; a null context leaves the file
            // untouched.
            scriptFile(filePath).writeText(it + "\r\n")
        }
    }
}
