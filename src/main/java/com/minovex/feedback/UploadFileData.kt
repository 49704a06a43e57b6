/*
 * Describes one upload: file is used when set, otherwise uri is copied first.
 */
package com.minovex.feedback

import android.net.Uri
import java.io.File

data class UploadFileData(
    val uri: Uri?,
    val file: File?,
    val deleteAfterUpload: Boolean,
    val type: UploadFileType
)
