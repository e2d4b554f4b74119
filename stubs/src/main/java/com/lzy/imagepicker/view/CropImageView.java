// Stand-in for lzy ImagePicker's CropImageView: only its crop frame shapes are used.
package com.lzy.imagepicker.view;

/**
 * Not a view here; the library's CropImageView is an ImageView.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
