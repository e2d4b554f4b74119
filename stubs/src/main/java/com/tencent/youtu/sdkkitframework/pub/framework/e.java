// Stand-in for the YouTu SDK-kit framework's reset task (obfuscated name as the jar ships it): every
// state starts over and the first state is entered again.
package com.tencent.youtu.sdkkitframework.pub.framework;

public class e implements Runnable {
    private final f framework;

    public e(f framework) {
        this.framework = framework;
    }

    @Override
    public void run() {
        b fsm = b.b();
        try {
            fsm.g.lock();
            if (!fsm.h) {
                return;
            }
            for (YtFSMBaseState state : fsm.e.values()) {
                state.reset();
            }
            fsm.b = fsm.e.get(fsm.a);
        } finally {
            fsm.g.unlock();
        }
        if (fsm.b != null) {
            fsm.b.enter();
        }
    }
}
