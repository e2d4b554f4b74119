// Stand-in for barcodescanner's IViewFinder (the camera scanner can't run here): the frame the
// scanner view draws over its preview.
package me.dm7.barcodescanner.core;

import android.graphics.Rect;

public interface IViewFinder {

    Rect getFramingRect();
}
