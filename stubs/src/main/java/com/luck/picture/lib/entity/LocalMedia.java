// Stand-in for PictureSelector's LocalMedia (an image picker library whose served version does not
// fit the code): one picked file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Only four fields; the library's LocalMedia also has width, height and a compressed path.
 */
public class LocalMedia implements Serializable {

    private String path;
    private long duration;
    private int chooseModel;
    private String mimeType;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int chooseModel, String mimeType) {
        this.path = path;
        this.duration = duration;
        this.chooseModel = chooseModel;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public int getChooseModel() {
        return chooseModel;
    }

    public String getMimeType() {
        return mimeType;
    }
}
