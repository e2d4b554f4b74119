// Stand-in for PictureSelector's PictureSelector (an image picker library whose served version does
// not fit the code): opens the picker. There is no gallery on this host, so the picker hands back
// what a test (or the start command) set with setPickedMedia, which is not part of the library.
package com.luck.picture.lib;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static List<LocalMedia> pickedMedia;
    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Keeps the activity without starting anything from it.
     */
    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    Activity getActivity() {
        return activity.get();
    }

    /** Stand-in only: the media the next picker hands back (null or empty: the user cancels). */
    public static synchronized void setPickedMedia(List<LocalMedia> media) {
        pickedMedia = media == null ? null : new ArrayList<>(media);
    }

    static synchronized List<LocalMedia> takePickedMedia() {
        List<LocalMedia> media = pickedMedia;
        pickedMedia = null;
        return media;
    }
}
