/* Stand-in for the old support library's FragmentActivity that Glide 3.7.0 links against (see Fragment). */
package android.support.v4.app;

import android.app.Activity;

public abstract class FragmentActivity extends Activity {

    /**
     * Abstract in this stub, unlike the support library, where FragmentActivity implements it.
     */
    public abstract FragmentManager getSupportFragmentManager();
}
