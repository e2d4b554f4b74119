// Stand-in for androidx.databinding:databinding-adapters' Converters (not served here).
package androidx.databinding.adapters;

import android.content.res.ColorStateList;

/**
 * Lacks the library's convertColorToDrawable.
 */
public class Converters {

    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
