// Stand-in for the Tencent OCR SDK's base screen: a plain activity whose touches go, while a
// listener is set, to that listener (the capture screens hand them to the camera).
package com.tencent.ocr.sdk.activity;

import android.app.Activity;
import android.view.MotionEvent;

public class BaseActivity extends Activity {

    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    public TouchEventListener touchEventListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchEventListener != null) {
            touchEventListener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
