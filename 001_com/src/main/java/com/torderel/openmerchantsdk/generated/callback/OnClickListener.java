/*
 * Forwards a view click to a Listener together with a fixed source id, so one listener can serve
 * several views and tell them apart by the id given at construction.
 */
package com.torderel.openmerchantsdk.generated.callback;

// Listener class for _internalCallbackOnClick
public final class OnClickListener implements android.view.View.OnClickListener {
    // callback source id
    public final int mSourceId;
    // listener interface
    public final Listener mListener;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
    // Callback Listener
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }


}
