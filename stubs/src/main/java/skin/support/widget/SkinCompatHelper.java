// Stand-in for skin-support's SkinCompatHelper (skin.support.widget): checkResourceId passes on a
// resource id a skin could replace (the app's), and gives INVALID_ID for none or the framework's.
package skin.support.widget;

public abstract class SkinCompatHelper {

    public static final int INVALID_ID = 0;

    public static int checkResourceId(int resId) {
        // Skin-support rejects any id whose hexadecimal form starts with 1, not only the 0x01
        // package.
        return resId == 0 || (resId >>> 24) == 0x01 ? INVALID_ID : resId;
    }
}
