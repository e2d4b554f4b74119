/*
 * Read-only answer of an upload: imagePath, the stored picture's path as text.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 上传后的图片 (upload/file).
 */
public class ImagePathModel implements Serializable {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
