package network

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object ConfigCipher {
    /**
     * The config is AES (ECB, PKCS5 padding) under the SHA-256 of the access key; null when it
     * does not decrypt under that key.
     */
    fun decrypt(data: ByteArray, accessKey: String): String? = try {
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(accessKey.toByteArray()), "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        String(cipher.doFinal(data), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}
