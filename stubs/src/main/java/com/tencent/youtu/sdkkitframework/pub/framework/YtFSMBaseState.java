// Stand-in for the YouTu SDK-kit framework's state base class (the detection engine can't be had
// here): a state of the framework's state machine, made by name, fed frames while it is current,
// reporting to the machine's listener.
package com.tencent.youtu.sdkkitframework.pub.framework;

import java.util.HashMap;

import org.json.JSONObject;

public class YtFSMBaseState {
    protected String stateName;
    protected final HashMap<String, Object> stateData = new HashMap<>();

    public void loadStateWith(String name, JSONObject config) {
        this.stateName = name;
    }

    public String getStateName() {
        return stateName;
    }

    public Object getStateDataBy(String key) {
        return stateData.get(key);
    }

    public void enter() {
    }

    public void update(byte[] frame, int width, int height, int type) {
    }

    public void onPause() {
    }

    public void reset() {
        stateData.clear();
    }

    public void unload() {
        stateData.clear();
    }

    /** Hands an event (ui_tips, ui_action, process_action...) to the framework's listener. */
    protected void sendEvent(HashMap<String, Object> event) {
        f.a listener = b.b().d;
        if (listener != null) {
            listener.onFrameworkEvent(event);
        }
    }
}
