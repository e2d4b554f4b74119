/* Stand-in for the old support library's FragmentTransaction that Glide 3.7.0 links against (see Fragment). */
package android.support.v4.app;

public abstract class FragmentTransaction {

    public abstract FragmentTransaction add(Fragment fragment, String tag);

    public abstract int commitAllowingStateLoss();
}
