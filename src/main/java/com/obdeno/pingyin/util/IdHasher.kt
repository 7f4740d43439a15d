package com.obdeno.pingyin.util

import java.security.MessageDigest

object IdHasher {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes of s.
     */
    fun md5(s: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
