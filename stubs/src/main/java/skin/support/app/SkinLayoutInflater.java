// Stand-in for skin-support's SkinLayoutInflater (skin.support.app): makes the view for a layout
// tag, or returns null to leave it to the others.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
