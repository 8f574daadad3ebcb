/*
 * Handles DownloadManager broadcasts. When a download completes, it reads the file's URI and MIME
 * type. A recognised document or image type is posted on the EventBus as Pair(uri, true). Any
 * other type is opened with an ACTION_VIEW intent typed as an Android package archive. If that
 * launch throws, it looks up the download's local path and retries once with a file-scheme URI.
 */
package com.pelvaren.poetry.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import com.prisarel.LandKing.rx.EventBus
import java.io.File

class DownloadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return

        // -1 is the fallback when the broadcast carries no download id.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        when (intent.action) {
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                val uri = downloadManager.getUriForDownloadedFile(downloadId)
                val type = downloadManager.getMimeTypeForDownloadedFile(downloadId)

                var fileName: String? = null
                // Matching is by substring of the MIME type and stops at the first hit. For
                // example, "application/pdf" contains "pdf", and "image/jpeg" contains "jpeg". A
                // null type matches nothing and so goes to the installer path.
                for (extension in fileExtensions) {
                    if (type?.contains(extension) == true) {
                        fileName = extension
                        break
                    }
                }
                // Anything that is not a known document or image type is handed to the package installer
                if (fileName.isNullOrEmpty()) {
                    openDownloadedFile(uri, context, downloadId, downloadManager)
                } else {
                    // The URI is posted as returned by getUriForDownloadedFile and may be null.
                    EventBus.getInstance().post(Pair(uri, true))
                }
            }
            DownloadManager.ACTION_NOTIFICATION_CLICKED -> {
                val ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS)
            }
        }
    }

    private fun openDownloadedFile(uri: Uri?, context: Context, downloadId: Long, downloadManager: DownloadManager) {
        val intent = Intent(Intent.ACTION_VIEW)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setDataAndType(uri, "application/vnd.android.package-archive")

        // With a null URI nothing is launched.
        uri?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N, the viewer needs this read grant to open a content URI it does
                // not own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Any exception from the first launch is captured here, so the file-path fallback can
            // run.
            val result = runCatching {
                context.startActivity(intent)
            }
            if (result.isFailure) {
                val downloadedFileUri = getDownloadedFileUri(downloadId, downloadManager)
                // The retry is not wrapped in runCatching, so a second failure propagates. It is
                // skipped when no URI was found or the URI has no scheme.
                downloadedFileUri?.let {
                    if (!it.scheme.isNullOrEmpty()) {
                        intent.setDataAndType(it, "application/vnd.android.package-archive")
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    private fun getDownloadedFileUri(downloadId: Long, downloadManager: DownloadManager): Uri? {
        var uri: Uri? = null
        val cursor: Cursor = downloadManager.query(
                DownloadManager.Query().setFilterById(downloadId)
        )

        // Any cursor or parsing error is swallowed here and leaves uri null. The cursor is still
        // closed below.
        runCatching {
            if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                val uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                if (uriString != null) {
                    val filePath = Uri.parse(uriString).path
                    uri = Uri.parse("file://${File(filePath).absolutePath}")
                }
            }
        }
        cursor.close()
        return uri
    }

    companion object {
        /**
         * Entries are matched as substrings of MIME types, so words such as "msword" or "excel"
         * stand for parts of type names.
         */
        private val fileExtensions = arrayOf("pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "jpg", "gif", "jpeg", "png", "JPEG", "excel", "powerpoint", "msword")
    }
}
