// Stand-in for skin-support's SkinConstraintViewInflater (skin.support.constraint.app): the skinnable versions of
// skin-support-constraint-layout's ConstraintLayout are not made; returning null leaves each view to AppCompat.
package skin.support.constraint.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
