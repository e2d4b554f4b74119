package com.tencent.ocr.sdk.clip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrSdkCore;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.common.ResultCallback;
import com.tencent.ocr.sdk.utils.LoadingParams;

/**
 * Stand-in for the Tencent OCR SDK's dialogs and texts: the two-button tips
 * dialog, the loading dialog, the card names, and the report that the user left the capture.
 */
public class ClipDialogs {

    /**
     * A dialog with a title, a message and two buttons: positiveText runs onPositive, negativeText
     * runs onNegative. Landscape screens get the same dialog.
     */
    public static Dialog createTipsDialog(Activity activity, String title, String message, String positiveText,
                                          String negativeText, boolean isLandscape,
                                          View.OnClickListener onNegative, View.OnClickListener onPositive) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.txy_ocr_view_common_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.txy_ocr_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.txy_ocr_dialog_msg)).setText(message);
        TextView positive = dialog.findViewById(R.id.txy_ocr_dialog_positive);
        positive.setText(positiveText);
        positive.setOnClickListener(onPositive);
        TextView negative = dialog.findViewById(R.id.txy_ocr_dialog_no_positive);
        negative.setText(negativeText);
        negative.setOnClickListener(onNegative);
        return dialog;
    }

    /**
     * A spinner with the message; only a cancel listener makes it cancellable.
     */
    public static Dialog createLoadingDialog(Activity activity, LoadingParams params,
                                             DialogInterface.OnCancelListener onCancel) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.txy_ocr_view_loading_dialog);
        ((TextView) dialog.findViewById(R.id.loading_txt)).setText(params.message);
        dialog.setCancelable(onCancel != null);
        dialog.setOnCancelListener(onCancel);
        return dialog;
    }

    /**
     * The card's name, e.g. 身份证; the generic 证件 for types without a name of their own.
     */
    public static String getOcrTypeName(Context context, OcrType ocrType) {
        if (context == null || ocrType == null) {
            return "";
        }
        switch (ocrType) {
            case IDCardOCR_FRONT:
            case IDCardOCR_BACK:
                return context.getString(R.string.txy_ocr_tip_id_card);
            case BankCardOCR:
                return context.getString(R.string.txy_ocr_tip_bank_card);
            case BusinessCardOCR:
                return context.getString(R.string.txy_ocr_tip_business_card);
            case LicensePlateOCR:
                return context.getString(R.string.txy_ocr_tip_car_card);
            case VinOCR:
            case GENERAL_VIN:
                return context.getString(R.string.txy_ocr_tip_car_vin);
            case DriverLicenseOCR_BACK:
                return context.getString(R.string.txy_ocr_tip_driver_license);
            case Exit_Entry_HK_Macao_Card:
                return context.getString(R.string.txy_ocr_exit_entry_hk_macao_card);
            case IDCardOCR_HK03:
                return context.getString(R.string.txy_ocr_hk_idcard_03);
            case IDCardOCR_HK18:
                return context.getString(R.string.txy_ocr_hk_idcard_18);
            default:
                return context.getString(R.string.txy_ocr_tip_card);
        }
    }

    /**
     * The capture screen's title, e.g. 身份证识别.
     */
    public static String getTitleText(Context context, OcrType ocrType) {
        if (context == null) {
            return "";
        }
        return getOcrTypeName(context, ocrType) + context.getString(R.string.txy_ocr_txt_identify);
    }

    /**
     * The user left the capture: the app hears OcrSdk.UserCancel and the session ends.
     */
    public static void onUserCancel(Activity activity) {
        OcrSdkCore core = OcrSdkCore.Holder.INSTANCE;
        ResultCallback callback = core.resultCallback;
        Context context = activity != null ? activity : core.getContext();
        if (callback != null && context != null) {
            ((OcrSDKKit.CallbackImpl) callback).onFailed("OcrSdk.UserCancel",
                    context.getString(R.string.txt_user_cancel_ocr));
        }
        core.release();
    }
}
