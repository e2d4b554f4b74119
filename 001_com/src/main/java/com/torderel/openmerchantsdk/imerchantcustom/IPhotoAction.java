/*
 * Contract for a photo-capture screen: launching the camera and handling its returned Intent,
 * showing and enlarging the picture, saving its path and name, and the back action.
 */
package com.torderel.openmerchantsdk.imerchantcustom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface IPhotoAction {

    void toBigPic(Drawable drawable);

    /**
     * 相机
     */
    void toTakeCamera(String photoName,String type);

    /**
     * 回到按钮
     */
    void cancle(View v);

    /**
     * set picture
     */
    void setPhoto(Bitmap bitmap);

    /**
     * 保存数据
     */
    void savePhotoModel(String photoPath,String photoName);

    /**
     * take photo
     */
    void getBitmapFromCamera(Intent data);
}
