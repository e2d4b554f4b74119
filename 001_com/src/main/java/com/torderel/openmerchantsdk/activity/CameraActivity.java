/*
 * Captures one photo, either from the camera preview or from the system image picker, writes it to
 * a file and returns that file's path and its source to the calling activity. Callers start it
 * through navigateForResult, whose extras set the target path, the title, whether the picker opens
 * at once and whether the album menu item shows. onCreate reads those extras; then
 * requestPermission either prepares the file and opens the camera or picker, or asks for
 * permissions and leaves onPermissionsGranted to do the same. A taken picture travels from the
 * CameraView callback through the WeakHandler to handleMessage, which writes the bytes and
 * finishes with the result. A picked image comes back through onActivityResult and is re-encoded
 * as JPEG into the same file.
 */
package com.torderel.openmerchantsdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;
import com.torderel.openmerchantsdk.camera.CameraView;
import com.torderel.openmerchantsdk.camera.base.Constants;
import com.torderel.openmerchantsdk.databinding.ActivityCameraBinding;
import com.torderel.openmerchantsdk.handler.weakhandler.IHandleMessage;
import com.torderel.openmerchantsdk.handler.weakhandler.WeakHandler;
import com.torderel.openmerchantsdk.model.PhotoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements IHandleMessage so the WeakHandler can deliver picture data to handleMessage, and
 * PermissionCallbacks so EasyPermissions can report grant or denial.
 */
public class CameraActivity extends OpenMerchantBaseActivity implements IHandleMessage, EasyPermissions.PermissionCallbacks {

    /**
     * Result extra key whose value is PhotoModel.IMAGE_FROM_GALLERY or
     * PhotoModel.IMAGE_FROM_CAMERA, depending on which path produced the file.
     */
    public static final String SOURCE_PHOTO = "source_photo";
    /**
     * Used in both directions: as an input extra it carries the caller's target path, and as a
     * result extra it carries the path actually written.
     */
    public static final String KEY_PATH_PHOTO_FILE = "key_path_photo_file";
    /**
     * Only this request code is handled in onActivityResult; results for other codes are passed to
     * super and otherwise ignored.
     */
    private static final int REQUEST_CODE_GALLERY = 2;
    private static final int REQUEST_CODE_PERMISSION = 1;
    /**
     * handleMessage acts only on this what value; the picture callback always uses it.
     */
    private static final int MESSAGE_CODE_TAKE_PHOTO = 1;
    private static final String KEY_TITLE = "title";
    /**
     * When true, the picker opens right after permissions are held instead of the camera; it
     * defaults to false when the extra is absent.
     */
    private static final String KEY_IS_FROM_CALLERY = "isFromCallery";
    /**
     * Defaults to true when absent, so the four-argument and five-argument navigateForResult
     * overloads always show the album item.
     */
    private static final String KEY_IS_SHOW_ALBUM = "isShowAlbum";
    /**
     * Every permission asked for is required; onPermissionsGranted finishes unless it gets them
     * all. From Android 13 the storage write permission is never granted, so only the camera is
     * asked for there.
     */
    private static final String[] PERMISSION_ARR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.CAMERA}
            : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private TextView mTitleTv;
    private CameraView mCameraView;
    private Toolbar mToolBar;
    /**
     * Set only by initPhotoFile, which runs only once permissions are held, and later used as the
     * destination by both save paths and in the result.
     */
    private String mPhotoFilePath;
    /**
     * Created in initData, before the camera can start, so onPictureTaken always has a handler to
     * post to.
     */
    private WeakHandler<CameraActivity> mWeakHandler;
    private TextView mOpenCamreaExpTxt;
    private boolean mIsShowAlbum = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCameraBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_camera);
        binding.setAct(this);
        mCameraView = binding.camera;
        mToolBar = binding.tb.toolbar;
        mTitleTv = binding.tb.toolbarTitle;
        mOpenCamreaExpTxt = binding.openCarmeaExpTxt;
        // initData runs before requestPermission so the handler and the CameraView callback exist
        // before the camera can be started.
        initData();
        //初始化
        requestPermission();
    }

    private void closeCamera() {
        mCameraView.stop();
    }


    /**
     * Resolves a content Uri to a file path by reading the first row of the DATA column; when the
     * query returns no cursor, it falls back to the Uri's own path if a file exists there. It
     * returns null for a null Uri.
     */
    private String getFilePathFromUri(Uri uri) {
        String path = null;
        if (uri == null)
            return null;
        String[] projection = {MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        } else {
            File temp = new File(uri.getPath());
            if (temp.exists()) {
                path = uri.getPath();
            }
        }
        return path;
    }

    /**
     * Takes the title from the intent and falls back to the pick_id_card string when the extra is
     * null or empty.
     */
    private void initData() {
        // get the title from extra of the intent
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        mIsShowAlbum = intent.getBooleanExtra(KEY_IS_SHOW_ALBUM, true);
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        } else {
            mTitleTv.setText(getString(R.string.pick_id_card));
        }
        setSupportActionBar(mToolBar);
        //dismiss the title of the tool bar
        dismissActionBarTitle();
        // init the weak handler
        mWeakHandler = new WeakHandler<>(this);
        mCameraView.addCallback(mCameraViewCallBack);
    }

    /**
     * Uses the caller's path when one was passed; otherwise it builds a random name in the
     * external storage root. It then makes sure an empty file exists there. A creation failure
     * only shows a toast and does not stop the flow.
     */
    private void initPhotoFile(Intent intent) {
        //photo file name
        // take the photoFilePath from the intent if there is one
        mPhotoFilePath = intent.getStringExtra(KEY_PATH_PHOTO_FILE);
        if (mPhotoFilePath == null) {
            // A UUID string has 36 characters including four hyphens, so the name is 32 hex digits
            // followed by ".jpg".
            String fileName = UUID.randomUUID().toString().replace("-", "");
            fileName = fileName + ".jpg";
            mPhotoFilePath = new File(Environment.getExternalStorageDirectory(), fileName).getAbsolutePath();
        }
        File photoFile = new File(mPhotoFilePath);
        if (!photoFile.exists()) {
            boolean isCreateFileSucessful = false;
            try {
                isCreateFileSucessful = photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!isCreateFileSucessful) {
                displayToast(R.string.failed_create_photo_file);
            }
        }
    }

    /**
     * Passes a null path, so initPhotoFile generates a random file name.
     */
    public static void navigateForResult(Activity act, int requestCode, String title) {
        navigateForResult(act, requestCode, null, title);
    }

    public static void navigateForResult(Activity act, int requestCode, String photoFilePath, String title) {
        navigateForResult(act, requestCode, photoFilePath, title, false);
    }

    /**
     * Leaves out the show-album extra, so initData reads its default of true.
     */
    public static void navigateForResult(Activity act, int requestCode, String photoFilePath, String title, boolean isFromCallery) {
        Intent intent = new Intent(act, CameraActivity.class);
        intent.putExtra(KEY_PATH_PHOTO_FILE, photoFilePath);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IS_FROM_CALLERY, isFromCallery);
        act.startActivityForResult(intent, requestCode);
    }

    public static void navigateForResult(Activity act, int requestCode, String photoFilePath, String title, boolean isFromCallery, boolean isShowAlbum) {
        Intent intent = new Intent(act, CameraActivity.class);
        intent.putExtra(KEY_PATH_PHOTO_FILE, photoFilePath);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IS_FROM_CALLERY, isFromCallery);
        intent.putExtra(KEY_IS_SHOW_ALBUM, isShowAlbum);
        act.startActivityForResult(intent, requestCode);
    }

    //跳转相册
    private void navigateToGalleryActivity() {
        // The picked image returns to onActivityResult under REQUEST_CODE_GALLERY.
        Intent it = new Intent(Intent.ACTION_PICK, null);
        it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(it, REQUEST_CODE_GALLERY);
    }

    /**
     * Any result other than RESULT_OK does nothing, so the activity stays open on the camera. On
     * success it tries the DATA column first and then the Uri's raw path if that is a regular
     * file, decodes the bitmap and overwrites mPhotoFilePath with it as JPEG at quality 100.
     */
    private void onActivityResultByGallery(int resultCode, Intent intent) {
        if (Activity.RESULT_OK == resultCode) {
            OutputStream outputStream = null;
            try {
                Bitmap galleryBitmap = null;
                Uri galleryUri = intent.getData();
                String galleryPhotoPath = getFilePathFromUri(galleryUri);
                if (TextUtils.isEmpty(galleryPhotoPath) && null != galleryUri) {
                    File temp = new File(galleryUri.getPath());
                    if (temp.exists() && temp.isFile()) {
                        galleryPhotoPath = temp.getPath();
                    }
                }
                if (!TextUtils.isEmpty(galleryPhotoPath)) {
                    galleryBitmap = BitmapFactory.decodeFile(galleryPhotoPath);
                }
                // if galleryBitmap is null, the picked path holds no readable photo file
                File photoFile = new File(mPhotoFilePath);
                if (null != galleryBitmap) {
                    // save photo to files
                    outputStream = new FileOutputStream(photoFile);
                    galleryBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    // finish() only schedules teardown, so the finally block below still flushes
                    // and closes the stream after the result is set.
                    sendResultDataToPrevPage(PhotoModel.IMAGE_FROM_GALLERY);
                } else {
                    displayToast(R.string.photo_file_not_exist);
                    if (photoFile.exists()) {
                        // Removes the empty placeholder file that initPhotoFile created, so no
                        // empty file is left at the path.
                        photoFile.delete();
                    }
                }
            } catch (Exception e) {
                displayToast(R.string.failed_find_photo_data);
                e.printStackTrace();
            } finally {
                // close the outputSteam
                if (null != outputStream) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 从相册查询图片路径
     */
    private String queryGalleryPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        String filenPath = "";
        if (null == cursor || 0 == cursor.getCount()) {
            File file = new File(uri.getPath());
            if (file.exists()) {
                filenPath = uri.getPath();
            }
        } else {
            cursor.moveToFirst();
            int colum_index = cursor.getColumnIndex(projection[0]);
            filenPath = cursor.getString(colum_index);
            cursor.close();
        }
        return filenPath;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause, reopening the preview each time the activity returns to the
        // foreground, but only once the permissions are held.
        if (EasyPermissions.hasPermissions(mContext, PERMISSION_ARR)) {
            startCamera();
        }
    }

    //开启相机
    private void startCamera() {
        // Any exception from start hides the preview and shows the explanatory text in its place,
        // so the activity stays open without a preview.
        try {
            // open the surface view
            mCameraView.start();
        } catch (RuntimeException e) {
            mCameraView.setVisibility(View.GONE);
            mOpenCamreaExpTxt.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            mCameraView.setVisibility(View.GONE);
            mOpenCamreaExpTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same check as onResume, so stop is called only when start could have been
        // reached.
        if (EasyPermissions.hasPermissions(mContext, PERMISSION_ARR))
            closeCamera();
    }

    @Override
    public void onDestroy() {
        // Detaches this activity from CameraView events before the camera is stopped.
        mCameraView.removeCallback(mCameraViewCallBack);
        // close the camera and release resource
        closeCamera();
        super.onDestroy();
    }

    //请求权限
    private void requestPermission() {
        if (EasyPermissions.hasPermissions(mContext, PERMISSION_ARR)) {
            //初始化拍照文件
            initPhotoFile(getIntent());
            // open gallery or camera
            if (getIntent().getBooleanExtra(KEY_IS_FROM_CALLERY, false)) {
                navigateToGalleryActivity();
            } else {
                startCamera();
            }
        } else {
            // request permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_permission), REQUEST_CODE_PERMISSION, PERMISSION_ARR);
        }
    }

    // 将图片文件路径回传给上个页面
    private void sendResultDataToPrevPage(String source) {
        // Returns the same path the caller may have supplied, now holding the photo, along with
        // the source tag.
        Intent intent = new Intent();
        intent.putExtra(KEY_PATH_PHOTO_FILE, mPhotoFilePath);
        intent.putExtra(SOURCE_PHOTO, source);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 获取照相机预览的回调
     */
    private CameraView.Callback mCameraViewCallBack = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            super.onCameraOpened(cameraView);
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            super.onCameraClosed(cameraView);
        }

        // The callback does not save anything itself; it wraps the bytes in a pooled Message and
        // posts it, so the write happens in handleMessage.
        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            super.onPictureTaken(cameraView, data);
            Message msg = Message.obtain();
            msg.what = MESSAGE_CODE_TAKE_PHOTO;
            msg.obj = data;
            mWeakHandler.sendMessage(msg);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_album, menu);
        // Hiding the item also removes the only route to the picker from the camera screen.
        menu.findItem(R.id.album_menu_item).setVisible(mIsShowAlbum);
        return true;
    }

    public void onCancelClicked(View v) {
        this.finish();
    }

    public void onTakePhotoClicked(View v) {
        // takePicture is asynchronous, and its bytes arrive later in onPictureTaken.
        if (!mCameraView.isCameraOpened()) {
            displayToast(R.string.camera_unprepare);
        } else {
            mCameraView.takePicture();
        }
    }

    public void onChangeCameraFacingClicked(View v) {
        int facing = mCameraView.getFacing();
        // toggle between the front and the back camera
        mCameraView.setFacing(facing == Constants.FACING_FRONT ? Constants.FACING_BACK : Constants.FACING_FRONT);
    }

    /**
     * @param bytes 电子照相机输出的图片byte数据
     * @throws IOException
     */
    private void writePhotoDataToFile(byte[] bytes) throws IOException {
        writePhotoDataToFile(bytes, new File(mPhotoFilePath));
    }

    /**
     * Writes the camera's already encoded bytes unchanged, overwriting whatever the file held.
     */
    private void writePhotoDataToFile(byte[] bytes, File file) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(bytes);
            os.close();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_CODE_TAKE_PHOTO:
                // On IOException the trace is printed, no result is set and the activity stays on
                // the camera.
                byte[] bytes = (byte[]) msg.obj;
                // save the photo to the local directory
                try {
                    writePhotoDataToFile(bytes);
                    sendResultDataToPrevPage(PhotoModel.IMAGE_FROM_CAMERA);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Example: below Android 13 PERMISSION_ARR has 2 entries, so a grant list holding only
        // CAMERA has size 1, does not match, and the activity finishes.
        if (perms.size() != PERMISSION_ARR.length) {
            this.finish();
            return;
        }
        initPhotoFile(getIntent());
        if (getIntent().getBooleanExtra(KEY_IS_FROM_CALLERY, false)) {
            navigateToGalleryActivity();
        } else {
            startCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows a toast and finishes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        super.onPermissionsDenied(requestCode, perms);
        displayToast(R.string.camera_and_storage_permission_defined);
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_GALLERY == requestCode) {
            onActivityResultByGallery(resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The album item opens the picker, and its result is saved into the same mPhotoFilePath.
        if (R.id.album_menu_item == item.getItemId()) {
            navigateToGalleryActivity();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
