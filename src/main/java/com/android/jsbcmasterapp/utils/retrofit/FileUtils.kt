/*
 * Chooses where a downloaded file is stored and copies a streamed HTTP body into it while
 * reporting progress. createFile only builds the File object; the download code then creates the
 * file on disk before saveFile opens it for writing. saveFile reports each chunk it writes to the
 * HttpCallBack.
 */
package com.android.jsbcmasterapp.utils.retrofit

import android.content.Context
import android.os.Build
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.ResponseBody

class FileUtils {
    companion object {
        fun createFile(context: Context, fileUrl: String) :File{
            val storageStatr = Environment.getExternalStorageState()
            // The name keeps its leading slash so it can be appended to a directory path, so a URL
            // ending in /v2/app.apk yields "/app.apk".
            val fileName = fileUrl.substring(fileUrl.lastIndexOf("/"))
            // From Android N on, the app-specific DCIM folder is used. Older versions use the
            // shared external root when storage is mounted and fall back to the internal cache
            // directory otherwise.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val parentFile = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
                File(parentFile?.path + fileName)
            } else {
                if (storageStatr == Environment.MEDIA_MOUNTED) {
                    File(Environment.getExternalStorageDirectory().absolutePath + fileName)
                }else {
                    File(context.cacheDir.absolutePath + fileName)
                }
            }

        }

        /**
         * Returns false when the response has no body or reading or writing fails; httpCallBack
         * then never gets isComplate true.
         */
        fun saveFile(response: retrofit2.Response<ResponseBody>?, file: File, httpCallBack: HttpCallBack): Boolean {
            var inputStream: InputStream? = null
            var fileOutputStream: FileOutputStream? = null
            // A null response or a null body skips straight to returning false.
            response?.body()?.let {
                try {
                    var current : Long = 0
                    val total = it.contentLength()
                    val input = response.body()!!.byteStream()
                    inputStream = input
                    val fos = FileOutputStream(file)
                    fileOutputStream = fos
                    // Copies 1 KB at a time and reports the running total with isComplate false
                    // after each chunk, so a 2500-byte body is reported at 1024, 2048 and 2500.
                    val b = ByteArray(1024)
                    var read: Int = input.read(b)
                    while (read != -1) {
                        fos.write(b, 0, read)
                        current += read
                        httpCallBack.onLoading(false, current, total)
                        read = input.read(b)
                    }
                    // Because let is inline, this return leaves saveFile itself, and the finally
                    // block still closes both streams.
                    httpCallBack.onLoading(true, current, total)
                    return true
                } catch (e : Exception) {
                    e.printStackTrace()
                } finally {
                    //关闭流
                    try {
                        // Errors while closing are swallowed so they cannot turn a finished copy
                        // into a failure.
                        fileOutputStream?.close()
                        inputStream?.close()
                    } catch (e : Exception) {
                    }
                }

            }
            return false
        }
    }
}
