// Stand-in for PictureSelector's PictureSelectionModel (an image picker library whose served
// version does not fit the code): the picker's settings; forResult hands back, on the UI thread,
// the media a test gave PictureSelector.setPickedMedia, or reports a cancel when there is none.
package com.luck.picture.lib;

import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int chooseMode;
    private ImageEngine imageEngine;
    private int maxSelectNum = 9;
    private int selectionMode = 2;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** 1 picks one item, 2 several (up to maxSelectNum). */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public int getChooseMode() {
        return chooseMode;
    }

    public ImageEngine getImageEngine() {
        return imageEngine;
    }

    /**
     * No picker screen opens: the media given to PictureSelector.setPickedMedia come back whatever
     * chooseMode asked for, and the image engine is never used, whereas the library lets the user
     * choose.
     */
    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        List<LocalMedia> picked = PictureSelector.takePickedMedia();
        final List<LocalMedia> result = new ArrayList<>();
        if (picked != null) {
            int limit = selectionMode == 1 ? 1 : Math.max(1, maxSelectNum);
            for (int i = 0; i < picked.size() && i < limit; i++) {
                result.add(picked.get(i));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (result.isEmpty()) {
                    listener.onCancel();
                } else {
                    listener.onResult(result);
                }
            }
        });
    }
}
