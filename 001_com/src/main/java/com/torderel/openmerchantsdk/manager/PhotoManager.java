/*
 * Decides how a PhotoModel is shown and which path it uses, and compresses new photos off the main
 * thread. The two remark statuses mark a photo whose image lives at networkPath; any other status
 * uses the local bitmap path or, failing that, a resource id. updatePhotoModelByNewPath returns a
 * model to the local, normal state, which switches these lookups to the new file.
 */
package com.torderel.openmerchantsdk.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.torderel.openmerchantsdk.imagecompress.ImageCompressUtils;
import com.torderel.openmerchantsdk.model.PhotoModel;
import com.torderel.openmerchantsdk.util.FrescoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;

public class PhotoManager {

    private PhotoManager() {
    }

    public static PhotoManager getInstance() {
        return new PhotoManager();
    }

    /**
     * True when the model has either remark status or any non-empty local or network path, so a
     * model with only a resource id returns false.
     */
    public boolean checkNeedShowPrevPhoto(PhotoModel photoModel) {
        if (PhotoModel.STATUS_REMARK_SUCCESS == photoModel.status
                || PhotoModel.STATUS_REMERK_FAILED == photoModel.status
                || !TextUtils.isEmpty(photoModel.getBmpPath())
                || !TextUtils.isEmpty(photoModel.networkPath)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compression runs on the io scheduler and the listener is called on the main thread. A null
     * result from the compressor falls back to the original path, so onCompressSuccess still
     * fires; a thrown exception calls onCompressFailed instead.
     */
    public void compressPhotoModel(final Context context, final String photoPath, final ICompressPhotoListener listener) {
        final Context appContext = context.getApplicationContext();
        io.reactivex.Flowable.just(photoPath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        File compressFile = ImageCompressUtils.compressImageFileInSync(appContext, s);
                        return compressFile != null ? compressFile.getAbsolutePath() : photoPath;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        listener.onCompressSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        listener.onCompressFailed();

                    }
                });
    }

    /**
     * Example: status STATUS_REMARK_SUCCESS gives a network URI from networkPath; status
     * STATUS_NORMAL with an empty bitmap path and resId 0 gives null, so callers must handle a
     * missing image.
     */
    public Uri getCurrentPhotoFrescoUri(Context context, PhotoModel photoModel) {
        String netPath = getCurrentPhotoPath(photoModel);
        if (PhotoModel.STATUS_REMARK_SUCCESS == photoModel.status
                || PhotoModel.STATUS_REMERK_FAILED == photoModel.status) {
            return FrescoUtils.getNetUri(netPath);
        } else {
            String path = photoModel.getBmpPath();
            if (!TextUtils.isEmpty(path)) {
                return FrescoUtils.getFileUri(path);
            } else if (photoModel.resId != 0) {
                return FrescoUtils.getResUri(context, photoModel.resId);
            }
        }
        return null;
    }

    public String getCurrentPhotoPath(PhotoModel photoModel) {
        if (PhotoModel.STATUS_REMARK_SUCCESS == photoModel.status
                || PhotoModel.STATUS_REMERK_FAILED == photoModel.status) {
            return photoModel.networkPath;
        } else {
            return photoModel.getBmpPath();
        }
    }

    public boolean isContainPhotoPath(PhotoModel photoModel) {
        return !TextUtils.isEmpty(photoModel.getBmpPath()) || !TextUtils.isEmpty(photoModel.networkPath);
    }

    /**
     * Only a successful remark locks the photo; a failed remark or any other status can be
     * replaced.
     */
    public boolean isEnableToResetPhoto(PhotoModel photoModel) {
        return (PhotoModel.STATUS_REMARK_SUCCESS != photoModel.status);
    }

    /**
     * Matching ignores case, and a null id yields false because equalsIgnoreCase returns false for
     * null.
     */
    public boolean isNeedNavigateToOcrBankPage(String id) {
        return "BUSINESSBANKCARD".equalsIgnoreCase(id);
    }

    public boolean isNeedNavigateToOcrIdCardPage(String id) {
        return "IDCARDPRE".equalsIgnoreCase(id)
                || "IDCARDBAK".equalsIgnoreCase(id)
                || "PHOTOAGENTCARDPRE".equalsIgnoreCase(id)
                || "PHOTOAGENTCARDBAK".equalsIgnoreCase(id);
    }

    /**
     * Clearing isPathFromNet and setting STATUS_NORMAL makes getCurrentPhotoPath return the new
     * local path instead of networkPath; a null model is ignored.
     */
    public void updatePhotoModelByNewPath(PhotoModel photoModel, String photoPath, String picSource) {
        if (photoModel == null) {
            return;
        }
        photoModel.setPicSource(picSource);
        photoModel.isPathFromNet = false;
        photoModel.status = PhotoModel.STATUS_NORMAL;
        photoModel.setBmpPath(photoPath);
    }

    public interface ICompressPhotoListener {
        void onCompressSuccess(String newPath);

        void onCompressFailed();
    }
}
