// Stand-in for the YouTu SDK-kit framework's state machine (obfuscated names as the jar ships them;
// the SDK's code reads its fields directly): the states by name (e), the first state's name (a),
// the current state (b), the last frame (c), the event listener (d), the platform context (f), its
// lock (g) and whether it has started (h). A task handed to a(Runnable) runs with the next frame.
package com.tencent.youtu.sdkkitframework.pub.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class b {
    public static b i;

    public String a;
    public YtFSMBaseState b;
    public final a c = new a();
    public f.a d;
    public final HashMap<String, YtFSMBaseState> e = new HashMap<>();
    public f.d f;
    public final ReentrantLock g = new ReentrantLock();
    public boolean h;

    private final List<Runnable> pending = new ArrayList<>();

    /** The last frame handed to the machine. */
    public static class a {
        public byte[] a;
        public int b;
        public int c;
        public int d;
    }

    public static synchronized b b() {
        if (i == null) {
            i = new b();
        }
        return i;
    }

    /** The state of that name, or null. */
    public YtFSMBaseState a(String stateName) {
        return e.get(stateName);
    }

    public void a(Runnable task) {
        synchronized (pending) {
            pending.add(task);
        }
    }

    /** Runs the tasks waiting for a frame (the states call it with each frame). */
    void runPending() {
        List<Runnable> tasks;
        synchronized (pending) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
