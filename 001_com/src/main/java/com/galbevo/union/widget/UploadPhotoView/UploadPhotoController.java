/*
 * Drives photo capture and upload for an UpLoadPhotoView. openPicker sends ID-card and bank-card
 * business types to a menu offering OCR recognition, a camera screen or the gallery, and every
 * other type to a single-image grid picker. The started activities return nothing into this class.
 * Images enter through the PhotoPickCallback methods, which show a preview and pass the path to
 * uploadImage. A successful OCR run instead writes the recognised image to a cache file and
 * uploads it in uploadOcrImage. Both upload paths switch the host's overlays and report the
 * outcome to an optional UploadResultListener.
 */
package com.galbevo.union.widget.UploadPhotoView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.loader.GlideImageLoader;
import com.galbevo.commonbase.net.BaseObserver;
import com.galbevo.commonbase.util.ImageFileUtils;
import com.galbevo.commonbase.util.ToastUtil;
import com.galbevo.commonbase.widget.RotateTransformation;
import com.galbevo.commonbusiness.entity.StaticCommonBean;
import com.galbevo.commonbusiness.entity.UploadImgBackBean;
import com.galbevo.commonbusiness.util.ImageUploadUtils;
import com.galbevo.commonbusiness.util.StaticCommonConfig;
import com.galbevo.commonbusiness.util.StaticResourcesLoader;
import com.galbevo.union.R;
import com.galbevo.union.ui.my.VerifyCameraActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.OcrModeType;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.entity.BankCardOcrResult;
import com.tencent.ocr.sdk.entity.IdCardOcrResult;
import com.tencent.ocr.sdk.entity.OcrProcessResult;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UploadPhotoController implements PhotoPickCallback {

    /**
     * Counts OCR runs that failed inside the SDK, and nothing here resets it. Once it reaches 3,
     * the menu for this view offers only plain photo capture. Upload failures after a successful
     * recognition do not count.
     */
    private int ocrFailCount = 0;
    private UpLoadPhotoView host;
    private boolean uploading;
    private ImagePicker imagePicker;
    /**
     * One popup per controller, reused by every openPicker; showPickMenu replaces its label and
     * listeners each time.
     */
    private SelectPhotoPopup popup;
    /**
     * Shared UI config passed to every OCR run, with isLandscape turned on.
     */
    private CustomConfigUi ocrConfig;
    private StaticCommonBean secretIdBean = null;
    private StaticCommonBean secretKeyBean = null;
    /**
     * Optional; both upload paths check it for null before reporting.
     */
    private UploadResultListener resultListener;

    public UploadPhotoController(UpLoadPhotoView host) {
        this.host = host;
        popup = new SelectPhotoPopup(host.getContext());
        ocrConfig = new CustomConfigUi();
        ocrConfig.isLandscape = true;
        // The OCR SDK is set up only inside this callback. Each new controller requests the load,
        // and each time the callback runs it initialises the shared OcrSDKKit instance again.
        StaticResourcesLoader.loadStaticResources(config -> loadOcrCredentials(config));
    }

    // Falls back to built-in credentials when the server config has none.
    private void loadOcrCredentials(StaticCommonConfig config) {
        // Only a null bean selects the fallback string; a bean is otherwise used with whatever
        // value it holds.
        secretIdBean = config.getOcrIdExt();
        secretKeyBean = config.getOcrKeyExt();
        String id = secretIdBean == null ? "YOUR_OCR_SECRET_ID"
                : secretIdBean.getSvalue();
        String key = secretKeyBean == null ? "YOUR_OCR_SECRET_KEY"
                : secretKeyBean.getSvalue();
        initOcrSdk(id, key);
    }

    @Override
    public void onPhotosSelected(ArrayList<ImageItem> images) {
        if (images.size() > 0) {
            ImageItem item = images.get(0);
            Glide.with(host.getContext()).load(Uri.fromFile(new File(item.path)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(host.getPhotoView());
            uploadImage(item.path);
        }
    }

    @Override
    public void onUriSelected(Uri uri) {
        // An unresolvable Uri gives "" here, and that empty path is still loaded and uploaded.
        String path = resolveImagePath(host.getContext(), uri);
        // Images from a Uri or a path are shown rotated by -90 degrees; items from the grid picker
        // are not.
        Glide.with(host.getContext()).load(path)
                .transform(new RotateTransformation(BaseApplication.getInstance(), -90))
                .into(host.getPhotoView());
        uploadImage(path);
    }

    @Override
    public void onPathSelected(String path) {
        Glide.with(host.getContext()).load(path)
                .transform(new RotateTransformation(BaseApplication.getInstance(), -90))
                .into(host.getPhotoView());
        uploadImage(path);
    }

    /**
     * The view's context must be an Activity. The menu path also casts it to BaseActivity, and the
     * OCR path casts it to FragmentActivity.
     */
    public void openPicker() {
        String bizType = host.getFileBizType();
        // Example: bizType "frontCertIdCard" with two failed OCR runs shows the menu with
        // automatic recognition, and after a third failure the same tap shows it with plain photo
        // capture. Any other type, including the "" returned when none is set, goes to the grid
        // picker.
        if (bizType.equals("frontCertIdCard") ||
                bizType.equals("backCertIdCard") ||
                bizType.equals("settleFrontBankCard")) {
            // after three failed OCR attempts only plain photo capture is offered
            if (ocrFailCount < 3) {
                showPickMenu(true);
            } else {
                showPickMenu(false);
            }
        } else {
            // The picker is a shared singleton, so its options are set again on every call: one
            // image, camera tile on, no crop.
            imagePicker = ImagePicker.getInstance();
            imagePicker.setImageLoader(new GlideImageLoader());
            imagePicker.setMultiMode(false);
            imagePicker.setShowCamera(true);
            imagePicker.setCrop(false);
            // Request codes used here are 100 (camera screen), 101 (grid picker) and 102
            // (gallery); this class handles none of their results.
            Intent intent = new Intent(host.getContext(), ImageGridActivity.class);
            intent.putExtra("TAKE", true);
            ((Activity) host.getContext()).startActivityForResult(intent, 101);
        }
    }

    /**
     * The camera entry either starts OCR or opens VerifyCameraActivity with the business type. The
     * album entry opens the system gallery, and close only dismisses the popup.
     */
    private void showPickMenu(Boolean isAutoRecognize) {
        String bizType = host.getFileBizType();
        BaseActivity activity = ((BaseActivity) host.getContext());
        if (isAutoRecognize) {
            popup.setCameraText("自动识别");
        } else {
            popup.setCameraText("拍照");
        }
        popup.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ly_camera:
                        if (isAutoRecognize) {
                            startOcrProcess();
                        } else {
                            Intent intent = new Intent(host.getContext(),
                                    VerifyCameraActivity.class);
                            intent.putExtra("fileBizType", bizType);
                            activity.startActivityForResult(intent, 100);
                        }
                        popup.dismiss();
                        break;
                    case R.id.ly_album:
                        popup.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        activity.startActivityForResult(intent, 102);
                        break;
                    case R.id.tv_close:
                        popup.dismiss();
                        break;
                }
            }
        });
        popup.showPopupWindow();
    }

    /**
     * Front and back ID card map to their own OCR types, and any other value maps to bank card.
     * Since openPicker offers OCR only for the three listed types, the other value here is
     * settleFrontBankCard.
     */
    private void startOcrProcess() {
        String bizType = host.getFileBizType();
        OcrType type;
        if (bizType.equals("frontCertIdCard")) {
            type = OcrType.IDCardOCR_FRONT;
        } else if (bizType.equals("backCertIdCard")) {
            type = OcrType.IDCardOCR_BACK;
        } else {
            type = OcrType.BankCardOCR;
        }
        OcrSDKKit.getInstance().startProcessOcr((FragmentActivity) host.getContext(), type,
                ocrConfig, new ISDKKitResultListener() {
                    @Override
                    public void onProcessFailed(String ocrSDKError, String message,
                            OcrProcessResult processResult) {
                        // Only these SDK failures raise the counter that openPicker checks.
                        ocrFailCount++;
                        host.showErrorLayout();
                        ToastUtil.showShort(message);
                    }

                    @Override
                    public void onProcessSucceed(String actionType, OcrProcessResult ocrResult) {
                        // actionType is passed on, and uploadOcrImage later parses it as the JSON
                        // recognition result.
                        uploadOcrImage(actionType, ocrResult);
                    }
                });
    }

    /**
     * After a successful upload, builds an UploadImgBackBean from the recognised fields plus the
     * server's upload location, so listeners get the name, ID number or card number without a
     * second request.
     */
    private void uploadOcrImage(String actionType, OcrProcessResult ocrResult) {
        host.showLoadingLayout();
        String bizType = host.getFileBizType();
        // The OCR image is sent as Base64 with ocr type 0, unlike uploadImage, which uses the
        // host's ocrType.
        // uploadImage takes a file path: the recognised image (Base64 JPEG) is written to a file first.
        File ocrImage = new File(host.getContext().getCacheDir(), "ocr_" + bizType + ".jpg");
        // The Base64 image is decoded into a cache file named per type, for example
        // ocr_frontCertIdCard.jpg, so a new scan of the same side overwrites the last one. If the
        // write fails, the error overlay is shown and nothing is uploaded.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(ocrImage)) {
            out.write(android.util.Base64.decode(ocrResult.imageBase64Str, android.util.Base64.DEFAULT));
        } catch (java.io.IOException e) {
            host.showErrorLayout();
            return;
        }
        // The request runs on the IO scheduler, and its result is handled on the main thread,
        // where the views are changed.
        ImageUploadUtils.uploadImage(ocrImage.getPath(), bizType, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseInfo<UploadImgBackBean>>() {
                    @Override
                    public void onNext(ResponseInfo<UploadImgBackBean> response) {
                        uploading = false;
                        // Code 0 means success. Any other code shows the error overlay, shows the
                        // server message as a toast and reports a failure.
                        if (response.getCode() == 0) {
                            host.hideAllLayouts();
                            UploadImgBackBean bean = new UploadImgBackBean();
                            // Fields filled per type: the front side gets name, ID number and
                            // location; the back side gets only location; a bank card gets number
                            // and location.
                            if (bizType.equals("frontCertIdCard")) {
                                IdCardOcrResult result = new Gson().fromJson(actionType, IdCardOcrResult.class);
                                bean.setName(result.name);
                                bean.setIdCardNumber(result.idNum);
                                bean.setUploadLocation(response.getData().getUploadLocation());
                            } else if (bizType.equals("backCertIdCard")) {
                                IdCardOcrResult result = new Gson().fromJson(actionType, IdCardOcrResult.class);
                                bean.setUploadLocation(response.getData().getUploadLocation());
                            } else {
                                BankCardOcrResult result = new Gson().fromJson(actionType, BankCardOcrResult.class);
                                bean.setNumber(result.cardNo);
                                bean.setUploadLocation(response.getData().getUploadLocation());
                            }
                            // The preview is decoded from the OCR image itself, not from the
                            // uploaded file.
                            host.getPhotoView().setImageBitmap(ImageFileUtils.base64ToBitmap(ocrResult.imageBase64Str));
                            if (resultListener != null)
                                resultListener.onUploadSucceed(bean);
                        } else {
                            host.showErrorLayout();
                            ToastUtil.showLong(response.getMsg());
                            if (resultListener != null) resultListener.onUploadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploading = false;
                        host.showErrorLayout();
                        if (resultListener != null) resultListener.onUploadFailed();
                    }
                });
    }

    /**
     * The SDK is configured for bank cards with automatic or manual capture; each run in
     * startOcrProcess passes its own OcrType.
     */
    private void initOcrSdk(String secretId, String secretKey) {
        OcrModeType modeType = OcrModeType.OCR_DETECT_AUTO_MANUAL;
        OcrType ocrType = OcrType.BankCardOCR;
        OcrSDKConfig config = OcrSDKConfig.newBuilder(secretId, secretKey, null)
                .setOcrType(ocrType)
                .setModeType(modeType)
                .build();
        OcrSDKKit.getInstance().initWithConfig(BaseApplication.getInstance(), config);
    }

    /**
     * Reads the MediaStore DATA column for the Uri. Returns "" for a null Uri, a null cursor or a
     * failed read.
     */
    @SuppressLint("Range")
    private String resolveImagePath(Context context, Uri uri) {
        if (uri == null) return "";
        String filePath = "";
        String mediaStore = MediaStore.Images.Media.DATA;
        String[] proj = new String[]{mediaStore};
        // All columns are queried; proj only supplies the column name looked up below.
        Cursor cursor = context.getContentResolver()
                .query(uri, null, null, null, null);
        if (cursor != null) {
            // Its result is not checked. With no row the read below fails, the catch keeps
            // filePath empty, and the finally still closes the cursor.
            cursor.moveToFirst();
            try {
                int i = cursor.getColumnIndex(proj[0]);
                filePath = cursor.getString(i);
            } catch (Exception e) {
                // no readable path column: an empty path is returned
            } finally {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * Shows the loading overlay, then uploads with the host's business and OCR types. The last
     * argument is 1024 * 1024 * 2 = 2,097,152.
     */
    private void uploadImage(String path) {
        host.showLoadingLayout();
        ImageUploadUtils.uploadImageWithSource(
                path, host.getFileBizType(), host.getOcrType(),
                1024 * 1024 * 2L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ResponseInfo<UploadImgBackBean>>() {
                    @Override
                    public void onNext(ResponseInfo<UploadImgBackBean> response) {
                        uploading = false;
                        // On code 0, the server's bean goes to the listener unchanged.
                        if (response.getCode() == 0) {
                            host.hideAllLayouts();
                            if (resultListener != null)
                                resultListener.onUploadSucceed(response.getData());
                        } else {
                            host.showErrorLayout();
                            ToastUtil.showLong(response.getMsg());
                            if (resultListener != null)
                                resultListener.onUploadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploading = false;
                        host.showErrorLayout();
                        if (resultListener != null)
                            resultListener.onUploadFailed();
                    }
                });
    }

    /**
     * Set this to receive the outcome of both upload paths.
     */
    public void setResultListener(UploadResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * On success after OCR, the bean also carries the recognised fields.
     */
    public interface UploadResultListener {
        void onUploadSucceed(UploadImgBackBean result);
        void onUploadFailed();
    }
}
