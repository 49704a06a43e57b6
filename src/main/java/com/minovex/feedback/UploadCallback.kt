/*
 * Receives upload's result on the thread that called upload.
 */
package com.minovex.feedback

interface UploadCallback {
    fun onSuccess()
    fun onFailure()
}
