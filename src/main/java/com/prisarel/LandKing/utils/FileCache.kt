package com.prisarel.LandKing.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.support.v4.app.FragmentManager
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.webkit.MimeTypeMap
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloaded documents, kept under LandKing/FileCache on external storage (the folder that
 * CommonUtils.clearAllCache empties) and named by their file name.
 */
object FileCache {

    private val client = OkHttpClient()

    /**
     * The cached copy of fileName, whether or not it has been downloaded yet; null without a name.
     */
    fun getCacheFile(fileName: String?): File? {
        if (TextUtils.isEmpty(fileName)) {
            return null
        }
        val dir = Environment.getExternalStorageDirectory().absolutePath + File.separator + "LandKing" + File.separator + "FileCache"
        return File(dir, fileName)
    }

    /**
     * Downloads url into the cache under fileName with the loading dialog shown, then calls
     * onSuccess with the file or onFailure with the error, both on the main thread.
     */
    fun download(fm: FragmentManager, url: String?, fileName: String?, onSuccess: (File) -> Unit, onFailure: (Throwable) -> Unit) {
        DialogHelper.showLoading(fm, "正在下载...")
        Observable.fromCallable { save(url, fileName) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file ->
                    DialogHelper.dismissLoading()
                    onSuccess(file)
                }, { throwable ->
                    DialogHelper.dismissLoading()
                    onFailure(throwable)
                })
    }

    private fun save(url: String?, fileName: String?): File {
        val file = getCacheFile(fileName) ?: throw IOException("no file name")
        if (TextUtils.isEmpty(url)) {
            throw IOException("no url")
        }
        val response = client.newCall(Request.Builder().url(url!!).build()).execute()
        response.use {
            val body = it.body()
            if (!it.isSuccessful || body == null) {
                throw IOException("download failed: " + it.code())
            }
            file.parentFile?.mkdirs()
            // Written to a temporary file first, so a broken download never passes for a cached copy.
            val temp = File(file.absolutePath + ".tmp")
            temp.outputStream().use { out -> body.byteStream().use { input -> input.copyTo(out) } }
            if (!temp.renameTo(file)) {
                throw IOException("cannot save " + file.absolutePath)
            }
        }
        return file
    }
}

/**
 * Opens the file with another app that can view its type, for documents the in-app viewer cannot show.
 */
fun openWithOtherApp(file: File, activity: Context) {
    val extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString())
    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    val uri = if (Build.VERSION.SDK_INT >= 24) {
        FileProvider.getUriForFile(activity, "com.prisarel.LandKing.fileprovider", file)
    } else {
        Uri.fromFile(file)
    }
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(uri, type)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        ToastUtil.showText(activity, "没有可以打开该文件的应用")
    }
}
