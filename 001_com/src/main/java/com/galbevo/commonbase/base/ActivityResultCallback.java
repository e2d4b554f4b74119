/*
 * Callback that receives an activity result routed to it by its request code.
 */
package com.galbevo.commonbase.base;

import android.content.Intent;

public interface ActivityResultCallback {
     void onActivityResult(int requestCode, int resultCode, Intent data);
}
