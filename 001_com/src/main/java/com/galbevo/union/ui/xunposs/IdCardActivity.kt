/*
 * Scans one side of an ID card and returns its fields as an activity result. The file also holds
 * the two top-level helpers that the card screens share. The side is decided once in onCreate from
 * the imageName extra and reused inside the listener, so the OCR type and the set of extras
 * returned always match. startOcr configures the OCR SDK singleton on first use and then starts
 * the scan. savePhoto writes the SDK's captured image to the caller's path before the result is
 * set.
 */
package com.galbevo.union.ui.xunposs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.ImageFileUtils
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import androidx.fragment.app.FragmentActivity
import com.tencent.ocr.sdk.common.ISDKKitResultListener
import com.tencent.ocr.sdk.common.OcrModeType
import com.tencent.ocr.sdk.common.OcrSDKConfig
import com.tencent.ocr.sdk.common.OcrSDKKit
import com.tencent.ocr.sdk.common.OcrType
import com.tencent.ocr.sdk.entity.OcrProcessResult
import org.json.JSONObject
import java.io.File

/**
 * 身份证识别: reads one side of an ID card with the OCR SDK (the back when the image name says so:
 * "back", or the merchant SDK's IDCARDBAK), takes the service's fields (Name, IdNum, Sex, Birth,
 * Address; ValidDate), keeps the photo at the given path and hands the fields back: RESULT_OK with extra_card_side 1
 * (extra_name, extra_number, extra_sex, extra_birthday, extra_address) or 2 (extra_timelimit);
 * a failed reading ends RESULT_CANCELED.
 */
class IdCardActivity : BaseActivity<BasePresenter>() {

    companion object {
        /**
         * imageName only selects the card side; photoPath is where savePhoto writes the captured
         * image.
         */
        fun createIntent(context: Context, imageName: String?, photoPath: String?, showAlbum: Boolean, requestCode: Int): Intent {
            return Intent(context, IdCardActivity::class.java)
                .putExtra("imageName", imageName)
                .putExtra("photoPath", photoPath)
                .putExtra("showAlbum", showAlbum)
                .putExtra("requestCode", requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Worked example: "idcard_back.jpg" matches case-insensitively and "IDCARDBAK" matches the
        // suffix rule. Lower-case "idcardbak" matches neither and, like a null extra, is read as
        // the front.
        val back = intent.getStringExtra("imageName")?.let { it.contains("back", true) || it.endsWith("BAK") } == true
        startOcr(this, if (back) OcrType.IDCardOCR_BACK else OcrType.IDCardOCR_FRONT,
            object : ISDKKitResultListener {
                override fun onProcessFailed(errorCode: String?, message: String?, processResult: OcrProcessResult?) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                override fun onProcessSucceed(response: String?, processResult: OcrProcessResult?) {
                    savePhoto(intent.getStringExtra("photoPath"), processResult)
                    // A null response becomes an empty object, so missing fields come back as
                    // empty strings.
                    val fields = JSONObject(response ?: "{}")
                    val data = Intent()
                    // extra_card_side tells the caller which set of extras to read: 2 carries only
                    // the validity period, and 1 carries the personal fields.
                    if (back) {
                        data.putExtra("extra_card_side", 2)
                            .putExtra("extra_timelimit", fields.optString("ValidDate"))
                    } else {
                        data.putExtra("extra_card_side", 1)
                            .putExtra("extra_name", fields.optString("Name"))
                            .putExtra("extra_number", fields.optString("IdNum"))
                            .putExtra("extra_sex", fields.optString("Sex"))
                            .putExtra("extra_birthday", fields.optString("Birth"))
                            .putExtra("extra_address", fields.optString("Address"))
                    }
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            })
    }
}

/**
 * Starts the OCR SDK on the screen; a process whose SDK no screen has set up yet sets it up first,
 * as the real-name screens do (UploadPhotoController: the credentials of the static config, the
 * built-in ones when it has none). The static config may answer twice (cache, then server): the
 * SDK starts once.
 */
internal fun startOcr(activity: FragmentActivity, type: OcrType, listener: ISDKKitResultListener) {
    val kit = OcrSDKKit.getInstance()
    // A non-null sdkConfig means initWithConfig has already run in this process, so the scan
    // starts at once and the static config is not loaded.
    if (kit.sdkConfig != null) {
        kit.startProcessOcr(activity, type, null, listener)
        return
    }
    // This local flag is captured by the loader callback, and only the first invocation gets past
    // it.
    var started = false
    StaticResourcesLoader.loadStaticResources { config ->
        if (!started) {
            started = true
            val id = config.ocrIdExt?.svalue ?: "YOUR_OCR_SECRET_ID"
            val key = config.ocrKeyExt?.svalue ?: "YOUR_OCR_SECRET_KEY"
            // The SDK is initialised with the application context, and the config is built from
            // the type of the scan that triggers the first set-up.
            kit.initWithConfig(activity.application, OcrSDKConfig.newBuilder(id, key, null)
                .setOcrType(type).setModeType(OcrModeType.OCR_DETECT_AUTO_MANUAL).build())
            kit.startProcessOcr(activity, type, null, listener)
        }
    }
}

/**
 * Writes the photo the OCR SDK took to the path the caller asked for (nothing without a path or an
 * image).
 */
internal fun savePhoto(photoPath: String?, processResult: OcrProcessResult?) {
    // This reads the Base64 image the SDK attached to its result; a null processResult leaves
    // nothing to save.
    val image = processResult?.imageBase64Str
    if (photoPath.isNullOrEmpty() || image.isNullOrEmpty()) {
        return
    }
    // A string that does not decode to a bitmap ends the call silently, leaving any earlier file
    // at photoPath as it was.
    val bitmap = ImageFileUtils.base64ToBitmap(image) ?: return
    // Missing parent folders are created before the write; parentFile is null for a bare file
    // name, which skips this step.
    File(photoPath).parentFile?.mkdirs()
    ImageFileUtils.saveBitmap(bitmap, photoPath)
}
