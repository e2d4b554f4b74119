/*
 * Clears and measures the app's image caches through Glide and direct file operations, all reached
 * through the companion object using the application instance from BaseApplication. clearAllCache
 * is the full path: it drops Glide's memory cache, deletes a directory under the external cache
 * dir, then hands off to clearDiskCache, which finishes on the UI thread by hiding the activity's
 * loading state and running the callback. getCacheSize sums file lengths with the recursive
 * getFolderSize and renders the total with formatSize. The file and Glide calls are wrapped so
 * exceptions are printed rather than thrown.
 */
package com.galbevo.commonbase.util

import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseView
import org.jetbrains.anko.runOnUiThread
import java.io.File
import java.math.BigDecimal

class CacheUtil {

    companion object {

        private const val DISK_CACHE_SUFFIX = "_manager_disk_cache"

        /**
         * getCacheSize appends this to the cacheDir path, giving
         * "<cacheDir>/image_manager_disk_cache".
         */
        private const val DISK_CACHE_NAME = "/image$DISK_CACHE_SUFFIX"

        // 获取应用包名的最后一段
        private val packageSuffix = BaseApplication.instance!!.packageName.substringAfterLast(".")

        /**
         * 清理图片磁盘缓存
         * @param callback 清理完成回调
         */
        fun clearDiskCache(activity: FragmentActivity? = null, callback: (() -> Unit)? = null) {
            val context = BaseApplication.instance!!
            try {
                // Glide requires clearDiskCache to run off the main thread, so a caller on the
                // main thread gets a new worker thread instead of blocking the UI.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Thread(Runnable {
                        Glide.get(context).clearDiskCache()
                        // Posts back to the main thread so that hideLoading and the callback,
                        // which may touch views, never run on the worker thread.
                        context.runOnUiThread {
                            if (activity is BaseView) {
                                activity.hideLoading()
                            }
                            if (callback != null) {
                                callback()
                            }
                        }
                    }).start()
                } else {
                    // The caller is already off the main thread, so the clear runs synchronously
                    // here, but the UI work is still posted to the main thread.
                    Glide.get(context).clearDiskCache()
                    context.runOnUiThread {
                        if (activity is BaseView) {
                            activity.hideLoading()
                        }
                        if (callback != null) {
                            callback()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 清理图片内存缓存
         */
        fun clearMemory() {
            val context = BaseApplication.instance!!
            try {
                // Glide requires clearMemory on the main thread. Called from any other thread,
                // this method does nothing.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Glide.get(context).clearMemory()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 删除文件/文件夹
         * @param filePath 文件所在目录:绝对路径
         * @param deleteSelf 是否删除自身文件或文件夹,false:只清空文件夹内文件
         */
        fun deleteFile(filePath: String, deleteSelf: Boolean) {
            // The parameter is shadowed so it can be reused for each child path. The caller's
            // value is unaffected.
            var filePath = filePath
            if (TextUtils.isEmpty(filePath)) return
            try {
                val file = File(filePath)
                // Recursion is depth-first and always passes deleteSelf=true, so every nested file
                // and folder is removed before the top folder is considered. With deleteSelf=false
                // the top folder is emptied but kept.
                if (file.isDirectory) { // 处理目录
                    val files = file.listFiles()
                    for (i in files.indices) {
                        filePath = files[i].absolutePath
                        deleteFile(filePath, true)
                    }
                }
                if (deleteSelf) { // 删除自身
                    if (!file.isDirectory) {
                        file.delete()
                    } else if (file.listFiles().size == 0) {
                        file.delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 获取缓存大小(如2.64MB)
         */
        fun getCacheSize(): String {
            val appContext = BaseApplication.instance!!
            try {
                val path = appContext.cacheDir.path + DISK_CACHE_NAME
                val file = File(path)
                val totalSize = getFolderSize(file)
                return formatSize(totalSize.toDouble())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // An empty string signals failure, so callers must handle a blank size label.
            return ""
        }

        /**
         * 获取文件或文件夹大小
         * @param file
         */
        fun getFolderSize(file: File): Long {
            var size: Long = 0
            try {
                val fileList = file.listFiles()
                for (i in fileList.indices) {
                    // 如果下面还有文件
                    size = if (fileList[i].isDirectory) {
                        // Nested folders add their own total. A failure inside a subfolder is
                        // caught there and still returns the partial sum counted so far.
                        size + getFolderSize(fileList[i])
                    } else {
                        size + fileList[i].length()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return size
        }

        /**
         * 格式化文件大小
         * @param size 字节大小
         * @return formatsize(1299) = 1.27KB; formatsize(2582310) = 2.46MB; formatsize(1073741824) = 1.00GB
         */
        fun formatSize(size: Double): String {
            val kiloByte = size / 1024.0f
            val megaByte = kiloByte / 1024.0f
            // Each tier divides by 1024, and the first tier below 1 picks the unit. Anything under
            // 1 MiB is shown in KB, so 0 gives "0.00KB" and 512 gives "0.50KB".
            if (megaByte < 1.0f) {
                // BigDecimal is built from the double's exact value and rounded half-up to two
                // places. toPlainString keeps it out of exponent notation.
                return BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
            }
            val gigaByte = megaByte / 1024.0f
            if (gigaByte < 1.0f) {
                return BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB"
            }
            val teraBytes = gigaByte / 1024.0f
            if (teraBytes < 1.0f) {
                return BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB"
            }
            // Anything at or above 1024 GB stays in TB, so 2 × 1024⁴ bytes gives "2.00TB".
            return BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
        }

        /**
         * 清理全部缓存
         */
        fun clearAllCache(activity: FragmentActivity, callback: (() -> Unit)? = null) {
            val context = BaseApplication.instance!!
            // This call only takes effect when clearAllCache is called on the main thread.
            clearMemory()
            // The deletion runs synchronously on the caller's thread, before the disk cache clear
            // starts.
            deleteFile(
                context.externalCacheDir!!.path + Glide.getPhotoCacheDir(BaseApplication.getInstance()),
                true
            )
            // A BaseView activity shows a message here, and clearDiskCache later calls hideLoading
            // on it. Other activities get only the callback.
            if (activity is BaseView) {
                (activity as BaseView).showMessage("正在清理缓存...")
                clearDiskCache(activity, callback)
            } else {
                clearDiskCache(callback = callback)
            }
        }
    }
}
