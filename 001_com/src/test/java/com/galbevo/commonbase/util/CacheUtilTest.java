/*
 * Places a 2048-byte file in the image cache folder under the app's cache directory, signs in and
 * opens the security settings, where the shown size must not be zero. Tapping the clear row opens
 * a confirmation dialog, which is read by reflection. Confirming must bring the label to 0.00KB
 * and delete the file.
 */
package com.galbevo.commonbase.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galbevo.commonbase.R;
import com.galbevo.commonbase.widget.TipDialog;
import com.galbevo.commonbusiness.CoreJobTest;
import com.galbevo.union.ui.my.SecuritySettingActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The image cache is measured in the security settings and cleared there. */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest extends CoreJobTest {

    @Test
    public void theImageCacheIsCleared() throws Exception {
        signInToMain("13800000001");
        // A file in this folder counts toward the measured cache size.
        File cached = new File(main.getCacheDir(), "image_manager_disk_cache/cached-image.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);

        SecuritySettingActivity security = open(new Intent(main, SecuritySettingActivity.class));
        TextView size = security.findViewById(com.galbevo.union.R.id.tvCacheSize);
        assertNotEquals("0.00KB", size.getText().toString());
        security.onClick(security.findViewById(com.galbevo.union.R.id.clear_container)); // the layout's onClick
        // The dialog sits in a private field of the activity, so reflection reaches it by name;
        // renaming that field breaks this line.
        TipDialog confirm = ReflectionHelpers.getField(security, "mCleanCachePopup");
        confirm.findViewById(R.id.ll_sure).performClick();

        // Clearing finishes asynchronously, so the test polls until the label shows zero.
        waitFor("the cleared cache", () -> "0.00KB".equals(size.getText().toString()));
        assertFalse(cached.exists());
    }
}
