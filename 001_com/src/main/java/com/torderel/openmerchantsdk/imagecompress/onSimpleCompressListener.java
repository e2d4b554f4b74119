/*
 * Base Luban compression listener that ignores the start event and logs the error message on
 * failure, so subclasses implement only onSuccess.
 */
package com.torderel.openmerchantsdk.imagecompress;

import java.io.File;

import top.zibin.luban.OnCompressListener;

public abstract class onSimpleCompressListener implements OnCompressListener {

    @Override
    public void onStart() { }

    @Override
    public void onError(Throwable e) {
        com.torderel.logger.Logs.debug(e.getMessage());
    }

    @Override
    public abstract void onSuccess(File file);

}
