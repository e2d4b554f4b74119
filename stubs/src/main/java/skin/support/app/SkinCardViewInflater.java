// Stand-in for skin-support's SkinCardViewInflater (skin.support.app): the skinnable versions of
// skin-support-cardview's CardView are not made; returning null leaves each view to AppCompat.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinCardViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
