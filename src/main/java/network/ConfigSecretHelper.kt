package network

import java.security.MessageDigest

object ConfigSecretHelper {
    /**
     * SHA-256 (lower-case hex) of the parameters sorted by name and joined as k1=v1&k2=v2.
     */
    fun sign(params: Map<String, String>): String {
        val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
