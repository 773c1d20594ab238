/*
 * Downloads a file through Retrofit with a streamed body and reports progress to a listener on the
 * UI thread. download writes the body to the path from FileUtils.createFile on a new background
 * thread and posts each progress update with runOnUiThread. It starts the package installer once
 * the whole body is written. downloadWgt builds the same client but hands the response to
 * DownloadWgtCallback. Each call replaces the stored call, so cancel() stops only the most recent
 * download.
 */
package com.android.jsbcmasterapp.utils.retrofit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.android.jsbcmasterapp.utils.Urls
import com.android.jsbcmasterapp.utils.retrofit.config.SSLSocketClient
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class DownloadApiRequest {
    /**
     * Set by each download method; calling cancel() before any download throws
     * UninitializedPropertyAccessException because this lateinit field is still unset.
     */
    lateinit var callback: retrofit2.Call<ResponseBody>

    fun download(context: Activity, fileUrl: String, isForce: Boolean, listener: OnDownloadListener) {
        val client = OkHttpClient.Builder()
        // The !! throws NullPointerException here, before any request is made, if no socket
        // factory is returned.
        val socketFactory = SSLSocketClient.getSSLSocketFactory(context)!!
                client.sslSocketFactory(socketFactory)
        // The five-second limits apply to connecting and to each socket read, so a stalled body
        // read fails inside saveFile and ends in onFailure.
        client.connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS)
        // This base URL only satisfies the builder; the @Url of downloadFile sends fileUrl as the
        // full address.
        val apiManager = Retrofit.Builder().baseUrl("https://www.baidu.com")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build()).build().create(ApiService ::class.java)

        callback = apiManager.downloadFile(fileUrl)

        callback.enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: retrofit2.Call<ResponseBody>?, response: retrofit2.Response<ResponseBody>?) {
                // Retrofit calls onResponse on the main thread for any HTTP status; for an error
                // status the body is null, so saveFile returns false and the listener gets
                // onFailure.
                val file = FileUtils.createFile(context, fileUrl)
                if (!file.exists()) {
                    file.createNewFile()
                }
                // The copy runs on a new thread because this callback runs on the main thread and
                // the body is streamed from the network.
                Thread(Runnable {
                    val saved = FileUtils.saveFile(response, file, object : HttpCallBack {
                        override fun onLoading(isComplate: Boolean, current: Long, total: Long) {
                            context.runOnUiThread {
                                listener.onDownload(isComplate, total, current)
                                // total is -1 when the length is unknown; otherwise, with total
                                // 2048, two 1024-byte reads give current 2048 and the installer
                                // starts.
                                if (isComplate && (total < 0 || total == current)) {
                                    val path = file.path
                                    install(context, path)
                                    // A forced download closes the calling activity once the
                                    // installer has been started.
                                    if (isForce) {
                                        context.finish()
                                    }
                                }
                            }
                        }
                    })
                    if (!saved) {
                        context.runOnUiThread { listener.onFailure() }
                    }
                }).start()
            }

            override fun onFailure(call: retrofit2.Call<ResponseBody>?, t: Throwable?) {
                context.runOnUiThread { listener.onFailure() }
            }
        })
    }

    fun downloadWgt(context: Activity, fileUrl: String, listener: OnDownWgtloadListener) {
        val client = OkHttpClient.Builder()
        val socketFactory = SSLSocketClient.getSSLSocketFactory(context)!!
        client.sslSocketFactory(socketFactory)
        client.connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS)
        // Unlike download, the base URL here comes from Urls.APIHOST, though a full fileUrl passed
        // through @Url still replaces it.
        val apiManager = Retrofit.Builder().baseUrl(Urls.APIHOST)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build()).build().create(ApiService :: class.java)

        callback = apiManager.downloadFile(fileUrl)

        callback.enqueue(DownloadWgtCallback(fileUrl, context, listener))
    }

    /**
     * 安装
     */
    fun install(context: Activity, filePath: String) {
        // Any failure, such as getUriForFile rejecting a file outside the provider's configured
        // paths, is only printed, and the listener is not told.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val file = File(filePath)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消下载
     */
    fun cancel() {
        // Cancelling before a response arrives makes Retrofit call onFailure, which reaches
        // listener.onFailure.
        callback.cancel()
    }

    /**
     * 下载监听
     */
    interface OnDownloadListener {
        fun onDownload(isComplate: Boolean, total: Long, current: Long)

        /**
         * The download failed (on the UI thread); nothing is installed.
         */
        fun onFailure()
    }

    interface OnDownWgtloadListener {
        fun onDownload(isComplate: Boolean, total: Long, current: Long, path: String, name: String)

        /**
         * The download failed (on the UI thread).
         */
        fun onFailure()
    }

}
