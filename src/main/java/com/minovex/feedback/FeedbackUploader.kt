/*
 * Uploads user feedback with attached files, configured through a chained Builder. upload works on
 * a new thread and takes each file in turn. A file given only as a URI is first copied to local
 * storage. For every file it fetches a signed upload URL with an MD5-signed JSON request, PUTs the
 * file there, and records an address under images or files. Finally it posts the caller's params
 * plus the comma-joined addresses as a form. Every outcome travels back as a Handler message that
 * calls onSuccess or onFailure.
 */
package com.minovex.feedback

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.minovex.stub.StubServer
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class FeedbackUploader private constructor(val config: Builder) {

    /**
     * Message codes sent to the handler: only 1 reports success, and anything else, including 0,
     * reports failure.
     */
    private val successCode = 1

    private var errorCode = 0

    /**
     * Connect, read and write each give up after 10 seconds. One client serves the signing, upload
     * and form requests.
     */
    private val httpClient = OkHttpClient.Builder().run {
        connectTimeout(10L, TimeUnit.SECONDS)
        readTimeout(10L, TimeUnit.SECONDS)
        writeTimeout(10L, TimeUnit.SECONDS)
        build()
    }

    /**
     * Config values default to empty strings, a "feedback" folder and debug off. Every setter
     * returns the builder so calls can be chained.
     */
    class Builder(private val context: Context) {
        private var apiKey: String = ""
        private var packageName: String = ""
        private var secret: String = ""
        private var filePath: String = "feedback"
        private var debug: Boolean = false

        fun setApiKey(apiKey: String): Builder = apply {
            this.apiKey = apiKey
        }

        fun getApiKey(): String = apiKey

        fun setPackageName(packageName: String): Builder = apply {
            this.packageName = packageName
        }

        fun getPackageName(): String = packageName

        fun setSecret(secret: String): Builder = apply {
            this.secret = secret
        }

        fun getSecret(): String = secret

        fun setFilePath(filePath: String): Builder = apply {
            this.filePath = filePath
        }

        fun getFilePath(): String = filePath

        fun setDebug(debug: Boolean): Builder = apply {
            this.debug = debug
        }

        fun isDebug(): Boolean = debug

        fun getContext(): Context = context

        fun build(): FeedbackUploader = FeedbackUploader(this)
    }

    /**
     * Posts a JSON description of the file and expects the upload URL at data.url. It returns null
     * on an HTTP error or an empty body, and an empty string when the reply lacks the field;
     * upload treats both as failure.
     */
    private fun signAndRequestUrl(file: File, fileType: String): String? {
        // Timestamp in seconds since the epoch.
        val signTs = (System.currentTimeMillis() / 1000)
        var objectKey = objectKeyFor(file)// filePath/fileName
        val signString = JSONObject().apply {
            put("ts", "$signTs")
            put("app", config.getPackageName())
            put("key", objectKey)
            put("contentType", fileType)
        }.toString()

        // The signature is the lowercase MD5 hex of the JSON text followed by the secret, and the
        // posted body is that same JSON text.
        val sign =
            Md5Utils.helper.md5(signString + config.getSecret())
        val postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), signString)
        val request = Request.Builder()
            .url(StubServer.rebase("https://feedback-api.example/matrix/v3/signedUrl?sign=$sign"))
            .addHeader("app", config.getPackageName())
            .addHeader("api-key", config.getApiKey())
            .post(postBody)
            .build()

        val call: Call = httpClient.newCall(request)
        val response = call.execute()
        if (!response.isSuccessful) {
            logMessage(response.body()?.string())
        } else {
            val body = response.body()?.string()
            if (null != body) {
                logMessage(body)
                val json = JSONObject(body)
                return json.optJSONObject("data")?.optString("url")
            }
        }
        return null
    }

    /**
     * Example: filePath "feedback" and file "a.jpg" give "feedback/a.jpg". The same key is signed
     * and later forms the stored address.
     */
    private fun objectKeyFor(file: File): String =  "${config.getFilePath()}/${file.name}"

    private fun logMessage(s: String?) {
        if (config.isDebug()) {
            val message = " $s"
        }
    }

    /**
     * Sends the file as a PUT body with its content type. Only a 2xx response counts as success,
     * and the response is closed either way.
     */
    private fun postFile(url: String, file: File, fileType: String): Boolean {
        val postBody = RequestBody.create(MediaType.parse(fileType), file)

        val request = Request.Builder()
            .url(url)
            .header("content-type", fileType)
            .put(postBody)
            .build()

        val call: Call = httpClient.newCall(request)
        val response = call.execute()
        if (!response.isSuccessful) {
            response.close()
            return false
        } else {
            response.close()
            return true
        }
    }

    /**
     * Copies the URI's content in 1 MiB chunks into filesDir/feedback under a random UUID name. It
     * returns null only when the resolver yields no stream; after a caught copy error it still
     * returns the file as written so far.
     */
    private fun copyUriToTempFile(context: Context, uri: Uri): File? {
        val input: InputStream? = context.contentResolver.openInputStream(uri)
        input?.let {
            val feedbackDir = File(context.filesDir, "feedback")
            if (!feedbackDir.exists()) {
                feedbackDir.mkdir()
            }
            val file = File(feedbackDir, UUID.randomUUID().toString())
            val bis = BufferedInputStream(it)
            val bos = BufferedOutputStream(FileOutputStream(file))
            val byteArray = ByteArray(1024 * 1024)
            try {
                do {
                    val read = bis.read(byteArray)
                    if (read == -1) break
                    bos.write(byteArray, 0, read)
                } while (true)
                bos.flush()
                return file
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    bis.close()
                    bos.close()
                } catch (e: Exception) {
                    //Do nothing
                }
            }
            return file
        } ?: return null
    }

    /**
     * Must be called on a thread with a Looper, because the Handler binds to the calling thread's
     * looper and the callback runs there. The network work runs on a separate new thread.
     */
    fun upload(params: Map<String, String>, filesData: List<UploadFileData>?, callback: UploadCallback?) {
        val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == successCode) {
                    callback?.onSuccess()
                } else {
                    callback?.onFailure()
                }
            }
        }
        //耗时程序，另开线程
        Thread(Runnable {
            try {
                val imageUrls = mutableListOf<String>()
                val fileUrls = mutableListOf<String>()
                // Files are handled in list order, and the first failure ends the run with a
                // single error message, leaving any earlier files already uploaded.
                filesData?.forEach { uploadFileData ->
                    val file = if (uploadFileData.file != null) {
                        uploadFileData.file
                    } else {
                        uploadFileData.uri?.let { copyUriToTempFile(config.getContext(), it) }
                    }
                    if (file == null || !file.exists()) {
                        logMessage("file is null or file not exists")
                        handler.sendEmptyMessage(errorCode)
                        return@Runnable
                    }
                    val signUrl = signAndRequestUrl(file,uploadFileData.type.contentType)
                    if (TextUtils.isEmpty(signUrl)) {
                        logMessage("generateRemoteUrl fail")
                        handler.sendEmptyMessage(errorCode)
                        return@Runnable
                    }
                    // The stored address is built from the object key, not from the signed URL.
                    val localUrl = "https://feedback-cdn.example/${objectKeyFor(file)}"
                    val uploadSuccess = postFile(signUrl!!, file,uploadFileData.type.contentType)
                    if (uploadSuccess) {
                        if (uploadFileData.type == UploadFileType.IMAGES) {
                            imageUrls += localUrl
                        } else {
                            fileUrls += localUrl
                        }
                        // Deletion happens only after a successful upload, so a failed file stays
                        // on disk.
                        if (uploadFileData.deleteAfterUpload) {
                            file.delete()
                        }
                    } else {
                        handler.sendEmptyMessage(errorCode)
                        logMessage("uploadFile fail")
                        return@Runnable
                    }
                }
                // URLs are joined with commas, so two images give "u1,u2". With none, the field is
                // sent as an empty string.
                val imageSb = StringBuilder()
                imageUrls.forEachIndexed { index, url ->
                    logMessage("updateSuccess:$url")
                    if (index == 0) {
                        imageSb.append(url)
                    } else {
                        imageSb.append(",")
                        imageSb.append(url)
                    }
                }
                val fileSb = StringBuilder()
                fileUrls.forEachIndexed { index, url ->
                    logMessage("updateSuccess:$url")
                    if (index == 0) {
                        fileSb.append(url)
                    } else {
                        fileSb.append(",")
                        fileSb.append(url)
                    }
                }
                // Caller params go first, then the images and file fields. The form builder
                // appends, so a caller key with one of those names is sent twice.
                val requestBody = FormBody.Builder().let { formBuilder ->
                        params.entries.forEach {
                            formBuilder.add(it.key, it.value)
                        }
                    formBuilder.add("images", imageSb.toString())
                    formBuilder.add("file", fileSb.toString())
                    formBuilder.build()
                }
                val request: Request = Request.Builder()
                    .url(StubServer.rebase("https://feedback-api.example/feedback"))
                    .post(requestBody)
                    .build()
                val call: Call = httpClient.newCall(request)
                val response = call.execute()
                if (response.isSuccessful) {
                    handler.sendEmptyMessage(successCode)
                } else {
                    handler.sendEmptyMessage(errorCode)
                }
                response.close()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including a network error or a malformed JSON reply, ends in a
                // failure message.
                handler.sendEmptyMessage(errorCode)
            }
        }).start()
    }
}
