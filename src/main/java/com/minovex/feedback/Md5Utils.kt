/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters. The result signs feedback requests.
 */
package com.minovex.feedback

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Utils {
    @JvmField
    val helper = Helper()

    class Helper {

        @Throws(NoSuchAlgorithmException::class)
        fun md5(string: String): String {
            val md5 = MessageDigest.getInstance("MD5")
            val result = md5.digest(string.toByteArray())
            println("result${result.size}")
            return toHex(result)
        }

        fun toHex(byteArray: ByteArray): String {
            val resultSb = StringBuilder()
            for (byte in byteArray) {
                // Maps signed bytes to 0–255, so -1 becomes 255 and gives "ff". Values below 16
                // get a leading zero, so 10 gives "0a".
                val result = if (byte < 0) byte.toInt() + 256 else byte.toInt()
                val hex = Integer.toHexString(result)
                if (hex.length == 1) {
                    resultSb.append("0")
                    resultSb.append(hex)
                } else {
                    resultSb.append(hex)
                }
            }
            return resultSb.toString()
        }
    }
}
