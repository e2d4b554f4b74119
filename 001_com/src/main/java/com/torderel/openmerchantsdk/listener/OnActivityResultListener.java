/*
 * Callback interface that receives an activity result's request code, result code and returned
 * Intent.
 */
package com.torderel.openmerchantsdk.listener;

import android.content.Intent;

public interface OnActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
