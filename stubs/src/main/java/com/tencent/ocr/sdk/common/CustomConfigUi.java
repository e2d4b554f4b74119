// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here): the capture
// screen's look. -2 means "not set": the screen keeps its own colour, resource or layout.
package com.tencent.ocr.sdk.common;

import android.graphics.Color;

public class CustomConfigUi {
    public boolean isLandscape;

    public boolean isLandscape() {
        return isLandscape;
    }

    public boolean isRemoveAlbum() {
        return false;
    }

    public boolean isRemoveFlash() {
        return false;
    }

    public boolean isShowTips() {
        return true;
    }

    public String getShowTipsText() {
        return null;
    }

    public boolean isShowTipsBackground() {
        return true;
    }

    public boolean isShowTipsIcon() {
        return false;
    }

    public int getShowTipsTextColor() {
        return Color.WHITE;
    }

    public int getShowTipsTextSize() {
        return 14;
    }

    public int getCardFrameColor() {
        return -2;
    }

    public String getBottomTipsContext() {
        return null;
    }

    public int getTakePicturesResId() {
        return -2;
    }

    public int getImageSelectResId() {
        return -2;
    }

    public int getBackActionIconResId() {
        return -2;
    }

    public int getLightImageOnResId() {
        return -2;
    }

    public int getLightImageOffResId() {
        return -2;
    }

    public int getSuccessRemindTextColor() {
        return -2;
    }

    public int getStatusBarColor() {
        return -2;
    }

    public int getLandscapeLayoutResId() {
        return -2;
    }

    public int getPortraitLayoutResId() {
        return -2;
    }

    public boolean isShowIdcardLogo() {
        return true;
    }

    public String getTitleBarText() {
        return null;
    }

    public boolean isShowTitleBar() {
        return true;
    }

    public int getTitleColor() {
        return -2;
    }
}
