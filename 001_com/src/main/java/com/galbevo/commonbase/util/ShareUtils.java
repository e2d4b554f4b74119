/*
 * Shows a SharePopup for an Activity and configures it per call, or shares a web link directly
 * through Umeng's ShareAction without the popup. One popup is created in the constructor and
 * reused by every show method, and each show method sets only the flags it names before showing
 * it.
 */
package com.galbevo.commonbase.util;

import android.app.Activity;
import android.util.Log;

import com.galbevo.commonbase.widget.SharePopup;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.SoftReference;

public class ShareUtils {

    public SoftReference<Activity> activityRef;
    public SharePopup shareDialog;

    public ShareUtils(Activity activity) {
        // The activity is held in a SoftReference, but it is also passed directly to the
        // SharePopup, which is created here only once.
        activityRef = new SoftReference<>(activity);
        shareDialog = new SharePopup(activityRef.get(), activity);
    }

    public SharePopup getDialog() {
        return shareDialog;
    }

    public void showDialog(Object object) {
        shareDialog.setShareImage(object);
        shareDialog.showPopupWindow();
    }

    public void showDialogNoCancel(Object object, boolean savePhotoVisible) {
        // Hides the save-photo option before setting the image and showing the popup.
        shareDialog.setSavePhotoVisible(false);
        shareDialog.setShareImage(object);
        shareDialog.showPopupWindow();
    }


    public void showDialogWithFlags(Object object, boolean savePhotoVisible, boolean isShowPreview) {
        shareDialog.setSavePhotoVisible(savePhotoVisible);
        shareDialog.setShowPreview(isShowPreview);
        shareDialog.setShareImage(object);
        shareDialog.showPopupWindow();

    }

    public void showDialogWithTitle(Object object, boolean savePhotoVisible, boolean isShowPreview, String
            shareTitle) {
        shareDialog.setSavePhotoVisible(savePhotoVisible);
        shareDialog.setShowPreview(isShowPreview);
        shareDialog.setTipText(shareTitle);
        shareDialog.setShareImage(object);
        shareDialog.showPopupWindow();

    }


    public void share(String title, String descContent, String url, UMImage bitmap) {
        // Hands the link details to the popup and shows it; unlike the five-argument share, this
        // method picks no platform.
        shareDialog.shareWebLink(title, descContent, url, bitmap);
        shareDialog.showPopupWindow();
    }

    public void share(String title, String descContent, String url, UMImage bitmap, SHARE_MEDIA
            shareMedia) {
        // Builds the Umeng web payload from the url, title, thumbnail and description.
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(bitmap);
        umWeb.setDescription(descContent);
        if (activityRef != null) {
            // get() returns null once the soft-referenced activity has been reclaimed. The
            // listener below only logs start, result, error and cancel.
            new ShareAction(activityRef.get()).withMedia(umWeb)
                    .setPlatform(shareMedia)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                            Log.d("===", "开始");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Log.d("===", "结果");


                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.d("===", "错误");

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.d("===", "取消");

                        }
                    }).share();
        }

    }

}
