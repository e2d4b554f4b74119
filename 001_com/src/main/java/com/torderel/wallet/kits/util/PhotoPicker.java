/*
 * Gets one image path from the gallery or the camera, optionally through a compress-and-crop step,
 * and hands it to a PhotoCallback. selectImage records the crop flag and the callback, then either
 * shows a two-item ActionSheet or goes straight to the camera or gallery flow. Each flow asks
 * TransferActivity for runtime permissions and launches its Intent only once they are granted. The
 * host must route results into onActivityResult, which dispatches on request codes 10001 (camera),
 * 10002 (gallery) and 10003 (crop). imageUri is shared state that the camera and crop steps set
 * before launching and the result handlers read back, so one pick should finish before the next
 * starts.
 */
package com.torderel.wallet.kits.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.torderel.logger.Logs;
import com.torderel.wallet.kits.R;
import com.torderel.wallet.kits.core.modules.TransferActivity;
import com.torderel.wallet.kits.widget.ActionSheet;
import com.torderel.wallet.kits.widget.ImageCompressor;
import com.torderel.wallet.kits.widget.PermissionRequester;
import com.torderel.wallet.kits.widget.ToastUtils2;

import java.io.File;
import java.util.List;

public class PhotoPicker implements PermissionRequester {

    private Activity activity;
    /**
     * When non-null it takes priority over fragment and activity for launching every Intent here.
     */
    private ActivityLauncher launcher;
    /**
     * Used to launch Intents only when launcher is null.
     */
    private Fragment fragment;
    /**
     * Read in onActivityResult to decide whether a camera or gallery result goes through cropImage
     * first.
     */
    private boolean cropEnabled = false;

    /**
     * onSuccess gets a filesystem path. onFaild covers permission refusals, missing gallery paths
     * and compression or crop failures. onCancel covers user cancellation, and also a camera
     * result whose path cannot be resolved.
     */
    public interface PhotoCallback {
        //成功通过path返回图片
        void onSuccess(String result);

        void onCancel();

        void onFaild();
    }

    public interface ActivityLauncher {
        /**
         * pickResult is the request code (10001, 10002 or 10003) that must come back to
         * onActivityResult unchanged.
         */
        void startActivityForResult(Intent intent, int pickResult);
    }

    /**
     * Replaced on every selectImage call, so only the latest caller is notified.
     */
    private PhotoCallback callback;


    /**
     * activity supplies the Context for toasts, dialogs, FileProvider and MediaStore queries; with
     * a null launcher, Intents fall back to the fragment or the activity.
     */
    public PhotoPicker(Activity activity, ActivityLauncher launcher) {
        this.launcher = launcher;
        this.activity = activity;
    }


    public enum PickMode {
        //直接选择图库
        PICK_PHOTO,
        //拍照
        TAKE_PHOTO,

        //弹出选择菜单进行选择
        CHOICE_MENU,
        ;


        /**
         * Matching is exact and case-sensitive, e.g. "PICK_PHOTO" gives PICK_PHOTO while
         * "pick_photo" logs the exception and returns null.
         */
        public static PickMode fromString(String s) {
            PickMode mode = null;
            try {
                mode = valueOf(s);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            return mode;
        }
    }

    /**
     * Holds the camera output after startCameraIntent and the compressed copy after cropImage; it
     * is not cleared between picks.
     */
    private Uri imageUri;

    /**
     * Kept with cameraUri so getRealPath can map the camera's FileProvider Uri straight back to
     * this file without a query.
     */
    private File cameraFile;
    private Uri cameraUri;

    //activity 和 fragment方式选择是否支持裁剪
    public void selectImage(boolean enableCrop, PickMode mode, PhotoCallback callback) {
        // The callback is stored before the storage check, but a failed check only shows a toast
        // and no callback fires. A null mode matches no branch, so nothing is launched.
        this.cropEnabled = enableCrop;
        this.callback = callback;
        if (!FileUtils.isSdcardAvailable()) {
            ToastUtils2.showToastRes(activity, R.string.kits_request_photo_no_sdcard);
            return;
        }
        if (mode == PickMode.CHOICE_MENU) {
            final ActionSheet actionSheet = new ActionSheet(activity);
            actionSheet.addItem(activity.getString(R.string.kits_take_photo), ActionSheet.ActionSheetColor.GRAY, new ActionSheet.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The sheet is dismissed before the permission flow starts so it does not stay
                    // over the permission dialog or the camera.
                    actionSheet.dismissIfShowing();
                    takePhoto();
                }
            });
            actionSheet.addItem(activity.getString(R.string.kits_pictrue_choose), ActionSheet.ActionSheetColor.GRAY, new ActionSheet.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    actionSheet.dismissIfShowing();
                    pickPhoto();
                }
            });
            // Only the sheet's cancel action reports onCancel; choosing an item leaves the outcome
            // to the chosen flow.
            actionSheet.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onCancel();
                    }
                }
            });
            actionSheet.show();
        } else if (mode == PickMode.PICK_PHOTO) {
            pickPhoto();
        } else if (mode == PickMode.TAKE_PHOTO) {
            takePhoto();
        }
    }


    private void takePhoto() {
        // Request code 102 links this request to the check in onPermissionGranted, and the camera
        // starts only after a grant.
        TransferActivity.startPermissionRequest(activity, "拍照需要开打相机权限和存储权限", 102, new PermissionCallback() {
            @Override
            public String[] initPermissions() {
                // From Android 13 the storage write permission is never granted, so only the
                // camera is asked for there.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? new String[]{Manifest.permission.CAMERA}
                        : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }

            @Override
            public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
                // A true return reports onFaild at once; otherwise onFaild comes only from the
                // listener handed to the dialog.
                boolean toSetting = TransferActivity.showSettingsDialog(activity, activity.getString(R.string.kits_camera_and_storage_ask_again),
                        R.string.kits_setting, R.string.kits_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onFaild();
                            }
                        }, deniedPermissions);
                if (toSetting)
                    callback.onFaild();
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                if (requestCode == 102) {
                    startCameraIntent();
                }
            }
        });
    }


    /**
     * Compresses the chosen image to a sibling file prefixed "crop" before cropping; if path
     * lookup or compression fails it reports onFaild without launching anything.
     */
    private void cropImage(Uri uri) {
        // imageUri is set first, so on an early failure it still points at the source image. After
        // compression it is replaced by the compressed copy, which the 10003 handler reads.
        imageUri = uri;
//        根据返回的图片启动裁剪
        String path = "";

        try {
            path = getRealPath(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback)
                callback.onFaild();
            return;
        }


        try {
            Logs.debug("original uri;" + path);
            File imageFile = new File(path);
            // The compressed copy sits next to the source with "crop" prepended, e.g. ".../a.jpg"
            // becomes ".../cropa.jpg".
            File dstFile = new File(imageFile.getParentFile(), "crop" + imageFile.getName());
            File newFile = ImageCompressor.compressImage(imageFile.getPath(), dstFile.getPath(), 600, 800);
            Logs.debug("new  uri:" + newFile.getPath());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(
                        activity,
                        activity.getApplicationContext().getPackageName() + ".provider",
                        newFile
                );
            } else {
                imageUri = Uri.fromFile(newFile);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (null != callback)
                callback.onFaild();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback)
                callback.onFaild();
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        // The crop app needs both grants to read the content Uri and to write its output back to
        // it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Asks the crop activity for a square 1:1 selection scaled to a 100 by 100 result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("scale", true);
        //裁剪结果写入输出Uri，不通过Intent返回数据
        intent.putExtra("return-data", false);
        // Output goes to the same Uri as the input, so the crop overwrites the compressed copy and
        // the 10003 handler finds it through imageUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Launch precedence is launcher, then fragment, then activity, the same as in the other
        // launch methods.
        if (launcher != null) {
            launcher.startActivityForResult(intent, 10003);
        } else if (null != fragment) {
            fragment.startActivityForResult(intent, 10003);
        } else {
            activity.startActivityForResult(intent, 10003);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String realPath = null;
        switch (requestCode) {
            /**
             * 从相册中获取
             */
            case 10002:
                if (resultCode == Activity.RESULT_OK) {
                    if (cropEnabled) {
                        // cropImage reports its own failures, so no callback is made here on that
                        // path.
                        cropImage(data.getData());
                    } else {
                        try {
                            realPath = getRealPath(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty or unresolvable gallery path shows a toast and reports onFaild.
                        if (!TextUtils.isEmpty(realPath)) {
                            if (null != callback) {
                                callback.onSuccess(realPath);
                            }
                        } else {
                            ToastUtils2.showToastRes(activity, R.string.kits_get_picture_failure);
                            if (null != callback)
                                callback.onFaild();
                        }
                    }
                } else {
                    Logs.info("user canceled");
                    if (null != callback)
                        callback.onCancel();
                }

                break;

            /**
             * 调用相机摄像
             */
            case 10001:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing output Uri shows a toast and returns without notifying the
                    // callback.
                    if (imageUri == null) {
                        ToastUtils2.showToastRes(activity, R.string.kits_take_photo_fail);
                        return;
                    }
                    if (cropEnabled) {
                        cropImage(imageUri);
                    } else {
                        try {
                            realPath = getRealPath(imageUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(realPath)) {
                            if (null != callback) {
                                callback.onSuccess(realPath);
                            }
                        } else {
                            // An unresolved camera path reports onCancel rather than onFaild.
                            ToastUtils2.showToastRes(activity, R.string.kits_take_photo_fail);
                            if (null != callback)
                                callback.onCancel();
                        }
                    }
                } else {
                    //取消则删除临时图片
                    if (imageUri != null) {
                        // A cancelled capture can leave the reserved output behind, so it is
                        // removed by scheme: file Uris through FileDeleter and content Uris (the
                        // FileProvider case) through the ContentResolver.
                        if (TextUtils.equals(imageUri.getScheme(), "file")) {
                            FileDeleter.delete(imageUri.getPath());
                        } else if (TextUtils.equals(imageUri.getScheme(), "content")) {
                            activity.getContentResolver().delete(imageUri, null, null);
                        }
                    }
                    if (null != callback)
                        callback.onCancel();
                }
                break;


            /**
             * 取得裁剪后的图片
             */
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    // imageUri is preferred because the crop was asked to write to it with
                    // return-data false; data.getData() is used only when imageUri is null.
                    Uri resultUri = imageUri;
                    if (resultUri == null) {
                        resultUri = data.getData();
                    }

                    try {
                        realPath = getRealPath(resultUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(realPath)) {
                        if (resultUri != null) {
                            File f1 = new File(resultUri.getPath());
                            if (f1.exists() && f1.isFile()) {
                                realPath = f1.getPath();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(realPath)) {
                        if (null != callback)
                            callback.onSuccess(realPath);
                    } else {
                        ToastUtils2.showToastRes(activity, R.string.kits_cut_failure);
                        if (null != callback)
                            callback.onFaild();
                    }
                } else {
                    // A cancelled crop deletes the compressed copy and logs its scheme, but no
                    // callback is invoked.
                    if (imageUri != null) {
                        if (TextUtils.equals(imageUri.getScheme(), "file")) {
                            FileDeleter.delete(imageUri.getPath());
                        } else if (TextUtils.equals(imageUri.getScheme(), "content")) {
                            activity.getContentResolver().delete(imageUri, null, null);
                        }

                        Logs.debug(imageUri.getScheme());
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Returns null for a null Uri. The camera output Uri maps to its own file; otherwise it first
     * tries the Uri path under external storage root, e.g.
     * "/sdcard" plus "/DCIM/a.jpg", then the MediaStore DATA column, then the raw Uri path when no
     * cursor comes back.
     */
    private String getRealPath(Uri uri) throws Exception {
        String path = null;
        if (null == uri) {
            return path;
        }
        // The camera's FileProvider Uri has no MediaStore row, so it is matched to cameraFile
        // directly, provided the capture actually wrote the file.
        if (cameraFile != null && uri.equals(cameraUri) && cameraFile.exists())
            return cameraFile.getPath();
        //先按外部存储根目录下的路径查找文件
        File f = new File(Environment.getExternalStorageDirectory() + uri.getPath());
        if (f.exists())
            return f.getPath();
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle, which is why it is closed by
        // hand only on very old versions.
        Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
        if (null != cursor) {
            int column_index = cursor
                    .getColumnIndexOrThrow(proj[0]);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            // 4.0 以前版本的系统，需要手动关闭cursor
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } else {
            File f1 = new File(uri.getPath());
            if (f1.exists())
                return uri.getPath();
        }
        return path;
    }


    private void pickPhoto() {
        // Request code 103 links this request to the check in onPermissionGranted, and the gallery
        // opens only after a grant.
        TransferActivity.startPermissionRequest(activity, "该功能需要打开存储权限", 103, new PermissionCallback() {
            @Override
            public String[] initPermissions() {
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }

            @Override
            public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
                // A true return reports onFaild at once; otherwise onFaild comes only from the
                // listener handed to the dialog.
                boolean toSetting = TransferActivity.showSettingsDialog(activity, activity.getString(R.string.kits_storage_ask_again),
                        R.string.kits_setting, R.string.kits_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onFaild();
                            }
                        }, deniedPermissions);
                if (toSetting)
                    callback.onFaild();
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                if (requestCode == 103) {
                    startPickIntent();
                }
            }
        });
    }

    private void startPickIntent() {
        // ACTION_PICK over the external images collection opens a gallery chooser limited to
        // images.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        if (launcher != null) {
            launcher.startActivityForResult(intent, 10002);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, 10002);
        } else {
            activity.startActivityForResult(intent, 10002);
        }
    }

    private void startCameraIntent() {
        // Storage is checked again because it can change while the permission dialog is shown.
        if (!FileUtils.isSdcardAvailable()) {
            ToastUtils2.showToastRes(activity, R.string.kits_no_default_camera);
            return;
        }
        //Android 7.0 及以上通过 FileProvider 生成 Uri
        cameraFile = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(
                    activity,
                    activity.getApplicationContext().getPackageName() + ".provider",
                    cameraFile
            );
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        // Remembered separately because imageUri is later overwritten by cropImage, while
        // getRealPath still needs to recognise the camera Uri.
        cameraUri = imageUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageUri);
        if (launcher != null) {
            launcher.startActivityForResult(intent, 10001);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, 10001);
        } else {
            activity.startActivityForResult(intent,
                    10001);
        }
    }

}
