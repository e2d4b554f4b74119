// Stand-in for skin-support's SkinCompatManager (skin.support): the skin engine is not run; the
// app keeps its own resources. It holds the registered SkinLayoutInflaters, which
// SkinAppCompatDelegateImpl asks for views while layouts inflate.
package skin.support;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {

    private static SkinCompatManager instance;

    private final Context context;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (instance == null) {
            instance = new SkinCompatManager(application);
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return inflaters;
    }

    /** The status bar keeps the app's colour (no skin applies to it). */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    /** The window background keeps the app's (no skin applies to it). */
    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    /** No skin package is loaded: the default (the app's own resources) stays. */
    public void loadSkin() {
    }
}
