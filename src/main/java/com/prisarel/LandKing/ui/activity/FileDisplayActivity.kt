/*
 * Shows a document from either a local path or an http(s) URL, taking fileName and path from a
 * deep-link URI's query parameters or else from intent extras. initData registers a listener on
 * the FileView, and that listener is the only route into openFile; show() is called on every
 * resume. openFile chooses one of three paths: display the local file, display the copy FileCache
 * holds under the file name, or download through FileCache and then display. When displayFile
 * reports failure in the first value of its Pair, the file is handed to another app instead.
 */
package com.prisarel.LandKing.ui.activity

import android.util.Pair
import com.orhanobut.logger.Logger
import com.prisarel.LandKing.R
import com.prisarel.LandKing.base.BaseActivity
import com.prisarel.LandKing.utils.FileCache
import com.prisarel.LandKing.utils.openWithOtherApp
import com.prisarel.LandKing.view.FileView
import kotlinx.android.synthetic.main.activity_file.*
import java.io.File

class FileDisplayActivity : BaseActivity() {

    private var fileName: String? = null
    private var path: String? = null

    override fun getLayout(): Int {
        return R.layout.activity_file
    }

    override fun initView() {
        val intent = intent
        val data = intent.data
        if (data != null) {
            fileName = data.getQueryParameter("fileName")
            path = data.getQueryParameter("path")?.takeIf { isRemotePath(it) }
        } else {
            fileName = intent.getStringExtra("fileName")
            path = intent.getStringExtra("path")
        }
        // fileName may still be null here, for example when the URI or extras lack it.
        this.setToolBar(toolbar,fileName,false)
    }

    private fun isRemotePath(value: String): Boolean {
        return value.startsWith("http://", true) || value.startsWith("https://", true)
    }

    override fun initData() {

        mFileView?.setOnGetFilePathListener(object : FileView.OnGetFilePathListener {
            override fun onGetFilePath(mSuperFileView2: FileView) {
                openFile(mSuperFileView2)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mFileView?.show()
    }

    private fun openFile(mSuperFileView2: FileView?) {
        if (path == null || !(path?.contains("http") ?: false) && !(path?.contains("https") ?: false)) {
            val localPath = path
            if (localPath == null) {
                toast("文件不存在")
                return
            }
            val result = mFileView?.displayFile(File(localPath))
            openWithExternalApp(result, File(localPath))
        } else {
            val fileName = fileName
            // With a remote path but no fileName there is no cache key, so nothing is shown.
            if (fileName == null) {
                return
            }
            // The cache lookup uses only fileName, so two URLs with the same file name resolve to
            // the same cached file.
            val path = FileCache.getCacheFile(fileName)
            Logger.e("path = ${path?.absolutePath}")
            if (path == null || !path.exists()) {
                this.downloadAndDisplay(mSuperFileView2)
            } else {
                val displayed = mFileView?.displayFile(path)
                openWithExternalApp(displayed, path)
            }
        }
    }



    override fun onDestroy() {
        mFileView?.onStopDisplay()
        super.onDestroy()
    }

    private fun downloadAndDisplay(mSuperFileView2: FileView?) {
        // The success callback displays through the view passed in by the listener; the failure
        // callback shows a toast and nothing is displayed.
        FileCache.download(supportFragmentManager, path, fileName, { file ->
            val result = mSuperFileView2?.displayFile(file)
            openWithExternalApp(result, file)
        }, {
            toast("下载失败")
        })
    }

    private fun openWithExternalApp(result: Pair<Boolean, String>?, file: File?) {
        // Only an explicit false triggers the external-app fallback; a true result, or a null one
        // (no FileView), does nothing.
        if (result?.first == false) {
            if (file != null && file.exists()) {
                openWithOtherApp(file, this)
            } else {
                toast("文件不存在")
            }

        }
    }


}
