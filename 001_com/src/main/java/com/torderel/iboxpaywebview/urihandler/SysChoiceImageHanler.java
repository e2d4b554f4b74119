/*
 * Lets a page pick an image from the camera, the gallery or a choice menu, and returns its file
 * path through the callback. onReceiveUri picks a mode from the camera and gallery flags, then
 * builds a PhotoPicker whose launcher sends its intents through TransferActivity along with this
 * handler. It then starts selection. onActivityResult forwards any result it receives to the
 * stored picker. The picker reports success as {"path": ...}, failure as wallet-002 and cancel as
 * wallet-003.
 */
package com.torderel.iboxpaywebview.urihandler;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.torderel.wallet.kits.core.exception.WalletKitException;
import com.torderel.wallet.kits.core.modules.TransferActivity;
import com.torderel.wallet.kits.core.modules.ResultCallback;
import com.torderel.wallet.kits.core.modules.ModuleHandler;
import com.torderel.wallet.kits.core.modules.ModuleRequest;
import com.torderel.wallet.kits.util.PhotoPicker;
import com.torderel.wallet.kits.widget.PermissionRequester;

import org.json.JSONObject;

public class SysChoiceImageHanler extends ModuleHandler implements PermissionRequester {
    public SysChoiceImageHanler(Application application) {
        super(application);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker is created per request, so a result that arrives before any request has been
        // made is dropped.
        if(mImageChooser != null){
            mImageChooser.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Holds the picker of the most recent request; each new request replaces it, so results are
     * forwarded to the latest one.
     */
    private PhotoPicker mImageChooser;
    @Override
    public void onReceiveUri(ModuleRequest request, final ResultCallback callback) {
        checkContext(request);
        final boolean camera = request.getTypedParameter("camera", false);
        boolean gallery = request.getTypedParameter("gallery", false);

        String mode = PhotoPicker.PickMode.CHOICE_MENU.name();

        // Mode choice: camera only gives TAKE_PHOTO, gallery only gives PICK_PHOTO, and both or
        // neither keep CHOICE_MENU.
        if(camera && !gallery){
            mode = PhotoPicker.PickMode.TAKE_PHOTO.name();
        }else if(!camera && gallery){
            mode = PhotoPicker.PickMode.PICK_PHOTO.name();
        }




        mImageChooser = new PhotoPicker(request.getActivity(), new ImageChooserStartResult(request.getActivity()));
        mImageChooser.selectImage(false, PhotoPicker.PickMode.fromString(
                mode
                ), new PhotoPicker.PhotoCallback() {

            @Override
            public void onSuccess(String imagePath) {
                try {
                    JSONObject jobj = new JSONObject();
                    jobj.put("path", imagePath);
                    // The JSON put can fail only inside this try; such a failure is printed, and
                    // the callback then gets no answer for that pick.
                    callback.onSuccess(jobj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild() {
                callback.onFailed(new WalletKitException(WalletKitException.ErrorType.BUSINESS,"wallet-002", "get pic error"));
            }

            @Override
            public void onCancel() {
                callback.onFailed(new WalletKitException(WalletKitException.ErrorType.BUSINESS,"wallet-003", "get pic onCancel"));
            }

        });
    }

    @Override
    public void onResponsed() {

    }

    @Override
    public String initModuleName() {
        return "Sys.choiceImage";
    }


    /**
     * This launcher is given to PhotoPicker. It does not start activities itself; it passes each
     * intent and request code to TransferActivity from the source activity, together with the
     * outer handler.
     */
    public class ImageChooserStartResult implements PhotoPicker.ActivityLauncher{
        public Activity sourceActicity;
        public ImageChooserStartResult(Activity sourceActicity){
            this.sourceActicity  = sourceActicity;
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            TransferActivity.startIntentForResult(sourceActicity,intent,requestCode,SysChoiceImageHanler.this);
        }
    }

}
