// Stand-in for lzy ImagePicker's picker screen (ImageGridActivity, also the camera when started
// with "TAKE"): there is no gallery or camera here, so it hands back the images a test gave
// setNextResult (once; at most one in single mode, at most the select limit in multi mode) as the
// real picker does (RESULT_CODE_ITEMS, the ImageItems under EXTRA_RESULT_ITEMS), or closes as
// cancelled when it was given none.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    private static String[] nextResult;

    /** For a test: the image files the next picker screen hands back. */
    public static synchronized void setNextResult(String... paths) {
        nextResult = paths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] paths;
        synchronized (ImageGridActivity.class) {
            paths = nextResult;
            nextResult = null;
        }
        if (paths == null || paths.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            ImagePicker picker = ImagePicker.getInstance();
            int limit = picker.isMultiMode() ? picker.getSelectLimit() : 1;
            ArrayList<ImageItem> items = new ArrayList<>();
            for (String path : paths) {
                if (items.size() >= limit) {
                    break;
                }
                ImageItem item = new ImageItem();
                item.path = path;
                items.add(item);
            }
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }
}
