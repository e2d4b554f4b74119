// Stand-in for the Tencent AI common component's ClipPhotoHolder: opens the system's image picker
// (ACTION_GET_CONTENT, or the system crop when asked) from the activity, and hands the picked photo
// back when the activity passes its result on: its address (setReturnOnlyUri) or the photo scaled
// to the compress size and re-encoded as JPEG until it fits the size limit, as Base64.
package com.tencent.could.component.common.ai.clipphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClipPhotoHolder {

    /** The request code the picker is started with. */
    public static final int REQUEST_SELECT_PHOTO = 0x4c50;

    private ClipPhotoEventListener listener;
    private int compressLevel = 1;
    private Point compressSize = new Point(516, 380);
    private int upperLimitKb = 1024;
    private boolean returnOnlyUri;

    public void setClipPhotoEventListener(ClipPhotoEventListener listener) {
        this.listener = listener;
    }

    public void setCompressLevel(int level) {
        this.compressLevel = level;
    }

    public void setCompressImageSize(Point size) {
        this.compressSize = size;
    }

    public void setReturnOnlyUri(boolean returnOnlyUri) {
        this.returnOnlyUri = returnOnlyUri;
    }

    public void startSelectAlbum(Activity activity, boolean useSystemClip) {
        startSelectAlbum(activity, useSystemClip, upperLimitKb);
    }

    public void startSelectAlbum(Activity activity, boolean useSystemClip, int upperLimitKb) {
        this.upperLimitKb = upperLimitKb > 0 ? upperLimitKb : 1024;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (useSystemClip) {
            intent.putExtra("crop", "true");
        }
        activity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_PHOTO || listener == null) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            listener.sendClipPhotoError("no photo selected");
            return;
        }
        if (returnOnlyUri) {
            listener.getSelectPhotoUri(uri);
            return;
        }
        listener.doStartCompressImage();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                listener.sendClipPhotoError("can not decode the photo");
                return;
            }
            listener.sendBitmapWithBase64(compress(bitmap));
        } catch (IOException | SecurityException e) {
            listener.sendClipPhotoError("can not read the photo: " + e.getMessage());
        }
    }

    private String compress(Bitmap bitmap) {
        if (compressLevel == 2 && compressSize != null) {
            int longSide = Math.max(compressSize.x, compressSize.y);
            int shortSide = Math.min(compressSize.x, compressSize.y);
            boolean wide = bitmap.getWidth() >= bitmap.getHeight();
            int width = wide ? longSide : shortSide;
            int height = wide ? shortSide : longSide;
            if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
                float ratio = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                        Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
            }
        }
        int quality = 95;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > upperLimitKb && quality > 5) {
            quality -= 5;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public void release() {
        listener = null;
    }
}
