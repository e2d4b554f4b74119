// Stand-in for the YouTu SDK-kit framework's entry class (the jar ships with obfuscated names; these
// are the names it ships under): the preview and detect rectangles, the work modes, the platform
// context and the listener that receives the framework's events.
package com.tencent.youtu.sdkkitframework.pub.framework;

import android.content.Context;
import android.graphics.Rect;

import java.util.HashMap;

public class f {
    private static final f INSTANCE = new f();

    /** The preview rectangle, at the origin, in frame pixels. */
    public Rect a;
    /** The rectangle the card is expected in. */
    public Rect b;

    public static f a() {
        return INSTANCE;
    }

    /** Receives the framework's events (keys ui_tips, ui_action, process_action, error_code, message). */
    public interface a {
        default void onFrameworkEvent(HashMap<String, Object> event) {
        }
    }

    /** Work modes, by their number in h. */
    public enum c {
        YT_FW_UNKNOWN, YT_FW_OCR_TYPE;

        public static final HashMap<Integer, c> h = new HashMap<>();

        static {
            for (c mode : values()) {
                h.put(mode.ordinal(), mode);
            }
        }
    }

    /** The platform context the framework runs with. */
    public static class d {
        public Context a;
    }
}
