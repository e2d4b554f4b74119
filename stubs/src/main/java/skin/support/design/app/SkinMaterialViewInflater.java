// Stand-in for skin-support's SkinMaterialViewInflater (skin.support.design.app): the skinnable versions of
// skin-support-design's Material widgets are not made; returning null leaves each view to AppCompat.
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
