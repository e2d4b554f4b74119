/*
 * Captures one document photo, either a bank card or one side of an ID card, and returns its file
 * path to the caller. init picks the alignment hint from the fileBizType extra. The close icon
 * ends the screen. The capture icon decodes the camera's bytes, writes them again as a JPEG in the
 * app's external files directory, and finishes with RESULT_OK and the path. The lifecycle and
 * permission callbacks are passed on to CameraKitView so the preview follows the activity.
 */
package com.galbevo.union.ui.my

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.camerakit.CameraKitView
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.union.R
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.union_activity_verify_camera.*
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * 身份证、银行卡等证件拍照页，拍摄的照片存放于应用的外部文件目录。
 */

class VerifyCameraActivity : BaseActivity<BasePresenter>() {



    /**
     * Set in init, where a missing extra becomes an empty string.
     */
    private lateinit var fileBizType: String



    fun init() {
        fileBizType = intent.getStringExtra("fileBizType") ?: ""
        // Only the three listed types change the hint; any other value, including empty, keeps the
        // layout's text.
        when (fileBizType) {
            "settleFrontBankCard" -> {
                tvTip.text = "请将银行卡正面与扫描框对齐，并保持设备稳定"
            }
            "frontCertIdCard" -> {
                tvTip.text = "请将身份证正面与扫描框对齐，并保持设备稳定"
            }
            "backCertIdCard" -> {
                tvTip.text = "请将身份证反面与扫描框对齐，并保持设备稳定"
            }

        }
    }


    fun onClick(v: View) {
        when (v.id) {
            /** 关闭 */
            R.id.ivClose -> {
                finish()
                setResult(Activity.RESULT_CANCELED)
            }

            /** 拍照 */
            R.id.ivCamera -> {
                cameraKitView.captureImage(object : CameraKitView.ImageCallback {
                    override fun onImage(view: CameraKitView?, photo: ByteArray?) {
                        // The !! requires the callback to supply bytes. The bytes are decoded to a
                        // Bitmap and then compressed again at quality 100.
                        val bitmap = BitmapFactory.decodeByteArray(photo, 0, photo!!.size)
                        // Names follow the capture time in milliseconds, so a time of 123456 gives
                        // pic_123456.jpg.
                        val savePhoto = File(
                            getExternalFilesDir(null), "pic_" + Date().time + ".jpg"
                        )
                        val fileOutputStream = FileOutputStream(savePhoto.absolutePath)
                        // use closes the stream after compress returns, even if compress throws.
                        fileOutputStream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                        val data = Intent()
                        // Callers read the absolute file path from the "photo" extra.
                        data.putExtra("photo", savePhoto.absolutePath)
                        Logger.d("=== save photo path %s", savePhoto.absolutePath)

                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }


                })
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.union_activity_verify_camera)
        ImmersionBar.with(this).transparentStatusBar()
            .titleBarMarginTop(rlBack).statusBarDarkFont(true, 0.2f).init()
        init()
    }

    override fun onPause() {
        // The camera view is paused before super here and resumed after super in onResume, so the
        // two calls mirror each other.
        cameraKitView.onPause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result on lets the camera view act on the camera permission outcome.
        cameraKitView.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        cameraKitView.onResume()

    }

    override fun onStart() {
        super.onStart()
        cameraKitView.onStart()


    }

    override fun onStop() {
        // The camera view is stopped before super, the reverse of onStart, which starts it after
        // super.
        cameraKitView.onStop()
        super.onStop()
    }


}
