/*
 * Stand-in for the old support library's Fragment, which Glide 3.7.0 (served, built before
 * AndroidX) links against in its Glide.with(...) overloads and SupportRequestManagerFragment. The
 * app uses AndroidX, so no instance of it exists; Glide takes its android.app.Activity path.
 */
package android.support.v4.app;

import android.app.Activity;

public class Fragment {

    private FragmentActivity activity;
    private Fragment parent;
    private FragmentManager childFragmentManager;

    /**
     * Always null here, as nothing sets it; the support library returns the host activity.
     */
    public final FragmentActivity getActivity() {
        return activity;
    }

    public final Fragment getParentFragment() {
        return parent;
    }

    public final FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }

    public void onAttach(Activity activity) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }
}
