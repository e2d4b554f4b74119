/*
 * Runs one bank-card OCR scan and turns its outcome into an activity result. createIntent packs
 * the target photo path and two flags. onCreate starts the scan through the shared startOcr. The
 * listener then either cancels, or saves the captured photo and returns the parsed fields. Both
 * listener branches end with finish, so the screen never outlives one scan answer.
 */
package com.galbevo.union.ui.xunposs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.tencent.ocr.sdk.common.ISDKKitResultListener
import com.tencent.ocr.sdk.common.OcrType
import com.tencent.ocr.sdk.entity.OcrProcessResult
import org.json.JSONObject

/**
 * 银行卡识别: reads a bank card with the OCR SDK (the service's fields BankInfo, CardNo, CardName), keeps the photo at the given path and hands the
 * fields back with RESULT_CODE (extra_bank_name, extra_card_number, extra_card_name); a failed
 * reading ends RESULT_CANCELED.
 */
class BankCardActivity : BaseActivity<BasePresenter>() {

    companion object {
        /**
         * This is not RESULT_OK (-1), so a caller must compare resultCode with this constant to
         * recognise a successful read.
         */
        const val RESULT_CODE = -1995

        /**
         * photoPath may be null; savePhoto then writes nothing and the fields are still returned.
         */
        fun createIntent(context: Context, photoPath: String?, showAlbum: Boolean, requestCode: Int): Intent {
            return Intent(context, BankCardActivity::class.java)
                .putExtra("photoPath", photoPath)
                .putExtra("showAlbum", showAlbum)
                .putExtra("requestCode", requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startOcr(this, OcrType.BankCardOCR, object : ISDKKitResultListener {
            override fun onProcessFailed(errorCode: String?, message: String?, processResult: OcrProcessResult?) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onProcessSucceed(response: String?, processResult: OcrProcessResult?) {
                // The photo is written before setResult and finish, so the file exists by the time
                // the caller handles the result.
                savePhoto(intent.getStringExtra("photoPath"), processResult)
                // A null response parses as an empty object, so each optString below yields an
                // empty string instead of throwing.
                val fields = JSONObject(response ?: "{}")
                setResult(RESULT_CODE, Intent()
                    .putExtra("extra_bank_name", fields.optString("BankInfo"))
                    .putExtra("extra_card_number", fields.optString("CardNo"))
                    .putExtra("extra_card_name", fields.optString("CardName")))
                finish()
            }
        })
    }
}
