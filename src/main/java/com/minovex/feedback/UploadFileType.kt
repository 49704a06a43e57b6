/*
 * Gives each upload its content type and picks the images or file form field.
 */
package com.minovex.feedback

enum class UploadFileType(var contentType: String) {
    IMAGES("image/jpeg"),
    FILES("application/octet-stream")
}
