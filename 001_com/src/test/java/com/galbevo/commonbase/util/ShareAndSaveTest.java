/*
 * Covers two user paths that end outside the app. First, a home icon whose link has an empty
 * buddyNo is seeded on the server and a package with the sharing app's name is installed. After
 * the user taps the icon, the opened web page must carry the link with the signed-in user's buddy
 * number, and its share board must close with a success toast once that app is chosen. Second,
 * saving the business card first shows a privacy popup; agreeing records the consent, and the card
 * is inserted into the media store as a JPEG.
 */
package com.galbevo.commonbase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.galbevo.commonbase.R;
import com.galbevo.commonbusiness.CoreJobTest;
import com.galbevo.commonbusiness.web.CommonWebActivity;
import com.galbevo.union.ui.main.PersonalShareActivity;
import com.galbevo.union.ui.main.home.HomeFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** A page shared to WeChat (a stand-in app here) and a card saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndSaveTest extends CoreJobTest {

    /**
     * Settles first, then returns the most recent popup recorded by the application shadow.
     */
    private static PopupWindow latestPopup() {
        settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theCardApplicationPageIsSharedToWeChat() {
        JsonObject icon = new JsonObject();
        icon.addProperty("iconLocation", 1);
        icon.addProperty("iconName", "在线办卡");
        icon.addProperty("iconType", 81);
        icon.addProperty("property", 1);
        // The link ends with an empty buddyNo parameter, which the page opened later is expected
        // to fill in.
        icon.addProperty("skipUrl", "https://h5.payment.example/card/apply.html?buddyNo=");
        icon.addProperty("sortNum", 0);
        // Inserted before sign-in so that the home screen's first load already includes this icon.
        server.store.insert("homeIcons", icon);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Only a PackageInfo with this package name is registered, which is enough for the package
        // manager to list the app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        signInToMain("13800000001");

        tapText(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).requireView(), "在线办卡");
        CommonWebActivity web = open(nextStarted());
        // The href shows the signed-in user's buddy number appended to the seeded link.
        assertEquals("https://h5.payment.example/card/apply.html?buddyNo=H1000001", web.shareInfo.getHref());
        web.findViewById(R.id.ll_right).performClick();
        PopupWindow board = latestPopup();
        assertTrue(board.isShowing());
        board.getContentView().findViewById(R.id.ll_weixin).performClick();

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The board must be closed after the share completes.
        assertTrue(!board.isShowing());
    }

    @Test
    public void theBusinessCardIsSavedAfterThePrivacyConsent() {
        signInToMain("13800000001");
        // Storage permission is granted ahead of time, so saving does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalShareActivity card = open(new Intent(main, PersonalShareActivity.class));

        card.findViewById(com.galbevo.union.R.id.tvSavePhoto).performClick();
        View consent = latestPopup().getContentView();
        consent.findViewById(R.id.tvPrivacyAgree).performClick();

        // Saving runs asynchronously; polling on the toast prefix waits for it, and String.valueOf
        // avoids a null before any toast appears.
        waitFor("the saved card", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"));
        // Agreeing stores "1" under this key.
        assertEquals("1", SpUtil.getString("PERMISSION_PRIVACY_7"));
        ShadowContentResolver resolver = shadowOf(card.getContentResolver());
        // The first insert is the saved card, and its display name must end in .jpg.
        ContentValues saved = resolver.getInsertStatements().get(0).getContentValues();
        assertTrue(saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg"));
    }
}
