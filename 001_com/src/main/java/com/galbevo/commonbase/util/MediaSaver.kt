/*
 * Saves images and videos into the shared media store under DCIM plus the app directory name,
 * after a consent step and a runtime permission request. The public check methods read a stored
 * consent flag under PERMISSION_PRIVACY_7. Depending on its value they continue, show a tip or
 * show a popup, and only then call the private request methods. Those ask RxPermissions for
 * access. On a grant, they insert a MediaStore row built by buildImageValues or buildVideoValues
 * and stream the content into it. An accepted popup stores "1", a storage denial stores "2", and
 * the next check after a denial stores "3". requestSaveFileSilently copies on a worker thread; the
 * other methods write inside the permission callback.
 */
package com.galbevo.commonbase.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.widget.popup.PermissionTipHelper
import com.galbevo.commonbase.widget.popup.PrivacyAgreementPopup
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.file.Files

import kotlin.concurrent.thread

/**
 * 媒体保存工具类
 */
class MediaSaver {

    /**
     * Holds every helper, so callers use MediaSaver.checkAndSaveBitmap(...) and similar calls
     * without creating an instance; the class keeps no fields of its own.
     */
    companion object {

        /**
         * 构建保存图片值
         * @param displayName String
         * @param relativePath String
         * @return ContentValues
         */
        private fun buildImageValues(displayName: String, relativePath: String): ContentValues {
            // Builds the row that is inserted into the images collection, with one ContentValues
            // per save.
            return ContentValues().apply {
                // RELATIVE_PATH exists only from Android 10 (Q), so older versions get just the
                // name, type and dates.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
                }
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis())
                put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
            }
        }


        /**
         * 构建保存视频值
         * @param displayName String
         * @param relativePath String
         * @return ContentValues
         */
        private fun buildVideoValues(displayName: String, relativePath: String): ContentValues {
            // Same shape as buildImageValues but for the video collection; requestSaveFileSilently
            // later clears this same object and reuses it for its IS_PENDING update.
            return ContentValues().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
                }
                put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis())
                put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis())
            }
        }

        /**
         * 校验权限并保存bitmap
         * @param bitmap Bitmap
         * @param activity FragmentActivity
         */
        fun checkAndSaveBitmap(bitmap: Bitmap, activity: FragmentActivity) {
            // Flag "1" means consent was already given, so the permission request goes straight
            // ahead.
            if (SpUtil.getString("PERMISSION_PRIVACY_7") == "1") {
                requestSaveBitmap(bitmap, activity)
            } else if (SpUtil.getString("PERMISSION_PRIVACY_7") == "2") {
                // Flag "2" is written only after a storage denial; instead of asking again, a tip
                // is shown and the flag moves to "3", so the following call falls into the popup
                // branch.
                PermissionTipHelper.showPermissionTip(activity)
                SpUtil.putString("PERMISSION_PRIVACY_7", "3")
            } else {
                // Any other value, including unset and "3", shows the consent popup. Only an
                // accepted popup stores "1" and continues; a declined popup changes nothing and
                // saves nothing.
                val privacyAgreementPopup = PrivacyAgreementPopup(activity)
                privacyAgreementPopup.showPermissionText(7)
                privacyAgreementPopup.callback = { status ->
                    if (status) {
                        SpUtil.putString("PERMISSION_PRIVACY_7", "1")
                        requestSaveBitmap(bitmap, activity)
                    }
                }
            }
        }

        /**
         * 请求保存Bitmap文件
         * @param bitmap Bitmap
         * @param activity FragmentActivity
         */
        private fun requestSaveBitmap(bitmap: Bitmap, activity: FragmentActivity) {

            // The subscriber receives true only when the permission is granted; a denial stores
            // "2" so the next checkAndSaveBitmap shows the tip instead of prompting.
            RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { hasRead: Boolean ->
                    if (hasRead) {
                        // Example: with appDirName "Foo" this is "DCIM/Foo", which becomes the
                        // RELATIVE_PATH on Q and later.
                        val relativePath = Environment.DIRECTORY_DCIM + File.separator + BaseApplication.appDirName
                        // The name is the current time in milliseconds followed by ".jpg".
                        val fileName = "${System.currentTimeMillis()}${".jpg"}"
                        // 创建URI
                        val values = buildImageValues(fileName, relativePath)
                        // insert returns null when the row cannot be created; that null is what
                        // leads to the failure toast below.
                        val uri = with(activity) {
                            contentResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values
                            )
                        }
                        // Declared outside the try so the finally block can close it whether or
                        // not compress succeeded.
                        var os: OutputStream? = null
                        try {
                            if (uri != null) {
                                os = activity.contentResolver.openOutputStream(uri)
                                // Writes the bitmap as JPEG at quality 100, the highest setting,
                                // straight into the content URI's stream.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os) //质量为100,不压缩
                                os?.flush()
                                // The toast shows only "/appDirName/fileName", not the DCIM part
                                // of the path.
                                Toast.makeText(
                                    activity,
                                    "保存成功路径为/${BaseApplication.appDirName}/${fileName}",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    activity,
                                    "保存失败",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: Exception) {
                            // Exceptions from opening or writing the stream are only logged; the
                            // user sees no toast for them.
                            e.printStackTrace()
                        } finally {
                            try {
                                // Closing has its own try, so a failing close cannot throw out of
                                // the subscriber.
                                os?.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        ToastUtil.showShort("请先授权")
                        SpUtil.putString("PERMISSION_PRIVACY_7", "2")
                    }
                }
        }

        /**
         * 请求保存文件
         * @param file File
         * @param context Context
         */
        fun requestSaveFileWithToast(file: File, context: Context) {
            // Public entry that skips the consent flag. The context must be a FragmentActivity,
            // otherwise the cast throws. RxPermissions reports true only when both storage and
            // camera are granted.
            RxPermissions(context as FragmentActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe { hasRead: Boolean ->
                    if (hasRead) {
                        val relativePath = Environment.DIRECTORY_DCIM + File.separator + BaseApplication.appDirName
                        //判断文件是否已存在，不存在则创建
                        val baseSavePathFile = File(relativePath)
                        if (!baseSavePathFile.exists()) {
                            baseSavePathFile.mkdir()
                        }
                        // 创建URI
                        val values = buildImageValues(file.name, relativePath)
                        val saveUri = with(context) {
                            contentResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values
                            )
                        }
                        try {
                            if (saveUri != null) {
                                val os = context.contentResolver.openOutputStream(saveUri)
                                // decodeFile returns null for a missing or non-image file; calling
                                // compress on it then throws, and the empty catch below ends the
                                // save with no message.
                                BitmapFactory.decodeFile(file.path)
                                    .compress(
                                        Bitmap.CompressFormat.JPEG,
                                        100,
                                        os
                                    ) //质量为100,不压缩
                                os?.flush()
                                os?.close()
                                Toast.makeText(
                                    context,
                                    "保存成功路径为/${BaseApplication.appDirName}/${file.name}",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    context,
                                    "保存失败",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        // Unlike requestSaveFile, a denial here does not touch the consent flag.
                        ToastUtil.showLong("没有存储权限")
                    }
                }
        }

        /**
         * 校验权限和保存文件
         * @param file File
         * @param context Context
         */
        fun checkAndSaveFile(file: File, context: Context) {
            // Same flow as checkAndSaveBitmap and the same flag key, so consent given through
            // either entry point covers both.
            when {
                SpUtil.getString("PERMISSION_PRIVACY_7") == "1" -> {
                    requestSaveFile(file, context)
                }
                SpUtil.getString("PERMISSION_PRIVACY_7") == "2" -> {
                    PermissionTipHelper.showPermissionTip(context)
                    SpUtil.putString("PERMISSION_PRIVACY_7", "3")
                }
                else -> {
                    val privacyAgreementPopup = PrivacyAgreementPopup(context)
                    privacyAgreementPopup.showPermissionText(1)
                    privacyAgreementPopup.callback = { status ->
                        if (status) {
                            SpUtil.putString("PERMISSION_PRIVACY_7", "1")
                            requestSaveFile(file, context)
                        }
                    }
                }
            }
        }

        /**
         * 请求保存file
         * @param file File
         * @param context Context
         */
        private fun requestSaveFile(file: File, context: Context) {
            // Variant with no toast on success or failure. A null insert result makes saveUri!!
            // throw, and the empty catch swallows that.
            RxPermissions(context as FragmentActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe { hasRead: Boolean ->
                    if (hasRead) {
                        val relativePath = Environment.DIRECTORY_DCIM + File.separator + BaseApplication.appDirName
                        //判断文件是否已存在，不存在则创建
                        val baseSavePathFile = File(relativePath)
                        if (!baseSavePathFile.exists()) {
                            baseSavePathFile.mkdir()
                        }
                        // 创建URI
                        val values = buildImageValues(file.name, relativePath)
                        val saveUri = with(context) {
                            contentResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values
                            )
                        }
                        try {
                            val os = context.contentResolver.openOutputStream(saveUri!!)
                            BitmapFactory.decodeFile(file.path)
                                .compress(
                                    Bitmap.CompressFormat.JPEG,
                                    100,
                                    os
                                ) //质量为100,不压缩
                            os?.flush()
                            os?.close()
                        } catch (e: Exception) {
                        }
                    } else {
                        ToastUtil.showShort("请先授权")
                        // Records the denial so the next checkAndSaveFile or checkAndSaveBitmap
                        // shows the tip instead of requesting again.
                        SpUtil.putString("PERMISSION_PRIVACY_7", "2")
                    }
                }
        }

        /**
         * 请求保存文件
         * @param file File
         * @param context Context
         */
        fun requestSaveFileSilently(file: File, context: Context) {
            // Saves a video file with no consent check and no success toast; errors emitted by the
            // permission stream go to ErrorConsumer and are dropped.
            RxPermissions(context as FragmentActivity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe({ hasRead: Boolean ->
                    if (hasRead) {
                        // thread(start = false) only builds the thread and .start() below launches
                        // it, so the copy and the resolver calls run off the main thread while the
                        // callback returns at once.
                        thread(start = false) {
                            val relativePath = Environment.DIRECTORY_DCIM + File.separator + BaseApplication.appDirName
                            /*判断文件是否存在*/
                            val parentFile = File(relativePath)
                            if (!parentFile.exists()) {
                                parentFile.mkdir()
                            }

                            val contentResolver = context.contentResolver
                            // 创建URI
                            val values = buildVideoValues(file.name, relativePath)
                            val saveVideoUri = contentResolver.insert(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                values
                            )

                            try {
                                // On Q and later the row's RELATIVE_PATH decides where the file
                                // lands, so the bytes are copied straight into the content URI.
                                // Then values is emptied and only IS_PENDING = 0 is written back
                                // to the row.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    val os =
                                        contentResolver.openOutputStream(saveVideoUri!!)
                                    // java.nio.file.Files needs API 26, which this branch always
                                    // exceeds.
                                    Files.copy(file.toPath(), os)
                                    os?.close()
                                    values?.clear()
                                    values?.put(MediaStore.Video.Media.IS_PENDING, 0)
                                    contentResolver.update(saveVideoUri, values, null, null)
                                } else {
                                    // 先把文件写入到保存目录
                                    val target = File(Environment.getExternalStorageDirectory(), relativePath + File.separator + file.name)
                                    target.parentFile?.mkdirs()
                                    val output = BufferedOutputStream(FileOutputStream(target))
                                    val input = FileInputStream(file)
                                    // Nested use blocks close output and then input, even when
                                    // read or write throws.
                                    input.use {
                                        output.use {
                                            val buffer = ByteArray(1024)
                                            var b: Int
                                            // read returns the count of bytes read, or -1 at the
                                            // end; writing only b bytes keeps a short last chunk
                                            // intact, e.g. 2,500 bytes go out as 1024, 1024 and
                                            // 452.
                                            while (input.read(buffer).also { b = it } != -1) {
                                                output.write(buffer, 0, b)
                                            }
                                        }
                                    }
                                    // 通知媒体库扫描新文件
                                    MediaScannerConnection.scanFile(
                                        context, arrayOf(target.path),
                                        arrayOf("video/*"),
                                        EmptyScanListener
                                    )
                                }
                            } catch (e: Exception) {
                                // 如果报错就将该URI删除
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && saveVideoUri != null) {
                                    // Only on Android 11 (R) and later, where delete(Uri, Bundle)
                                    // exists, is the half-written row removed; on older versions
                                    // the exception is dropped and nothing is undone.
                                    contentResolver.delete(saveVideoUri!!, null)
                                }
                            }
                        }.start()
                    } else {
                        ToastUtil.showLong("没有存储权限")
                    }
                }, ErrorConsumer)
        }


        /**
         * 空的扫描完成监听
         */
        object EmptyScanListener : MediaScannerConnection.OnScanCompletedListener {
            /**
             * Does nothing; scanFile is given this object only because the call takes a completion
             * listener.
             */
            override fun onScanCompleted(path: String?, uri: Uri?) {
            }
        }


        /**
         * 忽略错误的消费者
         */
        object ErrorConsumer : Consumer<Throwable> {
            /**
             * Receives any error from the permission observable and discards it, so the
             * subscription never falls through to RxJava's global error handler.
             */
            override fun accept(t: Throwable) {
            }
        }
    }
}
