/* Stand-in for the old support library's FragmentManager that Glide 3.7.0 links against (see Fragment). */
package android.support.v4.app;

public abstract class FragmentManager {

    public abstract FragmentTransaction beginTransaction();

    public abstract Fragment findFragmentByTag(String tag);
}
