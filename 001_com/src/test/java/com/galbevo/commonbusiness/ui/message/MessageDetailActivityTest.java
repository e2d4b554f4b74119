/*
 * Seeds one system message whose HTML content holds an image served by the server, signs in, opens
 * the messages screen from the main screen and taps the first entry. The detail screen must load
 * the content unchanged into its WebView. A long press on the image is simulated by setting the
 * WebView's hit-test result and calling its long-click listener, which must open an action sheet.
 * Choosing item 1 must copy the image URL to the clipboard, and item 0 must save the image to the
 * media store as a PNG.
 */
package com.galbevo.commonbusiness.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.widget.ActionSheetDialog;
import com.galbevo.commonbusiness.CoreJobTest;
import com.galbevo.commonbusiness.R;
import com.galbevo.union.ui.main.MessageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.area.CoreEndpoints;

/** Reading a message from the messages screen; its image's link is copied and the image saved. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest extends CoreJobTest {

    private static ActionSheetDialog longPressImage(WebView webView, String url) {
        // The hit-test result tells the long-click handler what was pressed; the listener must
        // return true and leave an ActionSheetDialog as the latest dialog.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        assertTrue(shadowOf(webView).getOnLongClickListener().onLongClick(webView));
        return (ActionSheetDialog) ShadowDialog.getLatestDialog();
    }

    private static void choose(ActionSheetDialog menu, int item) {
        // A view holder exists only after the list has laid out, which is why the test settles
        // first; otherwise findViewHolderForAdapterPosition could return null.
        settle();
        menu.recyclerView.findViewHolderForAdapterPosition(item).itemView.performClick();
    }

    @Test
    public void aMessageOpensWithItsImageToCopyOrSave() {
        String image = CoreEndpoints.fileUrl(server, "images/notice.png");
        JsonObject message = new JsonObject();
        message.addProperty("placardRecNo", 3100);
        message.addProperty("type", 1);
        message.addProperty("title", "年终伙伴大会");
        message.addProperty("summary", "年终伙伴大会报名开始");
        // The image URL is embedded in the content, so it is the same URL that the simulated long
        // press reports.
        message.addProperty("content", "<p>年终伙伴大会报名开始</p><p><img src=\"" + image + "\"></p>");
        message.addProperty("noticeFlag", 0);
        message.addProperty("extendColumn", "");
        message.addProperty("createTime", "2026-12-12 09:00:00");
        // Inserted before sign-in so that the first load of the messages list includes it.
        server.store.insert("sysMessages", message);
        signInToMain("13800000001");
        // Both permissions are granted ahead of time, so the save path does not wait on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        main.findViewById(com.galbevo.union.R.id.flMsg).performClick();
        MessageActivity messages = open(nextStarted());
        // The list lives in the messages screen's first fragment.
        RecyclerView list = messages.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(com.galbevo.union.R.id.rvList);
        // Items arrive from the server after the screen opens, so the test waits until the adapter
        // has items and position 0 is bound.
        waitFor("the system messages", () -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MessageDetailActivity detail = open(nextStarted());
        WebView webView = detail.findViewById(R.id.webView);
        // The HTML handed to the WebView must equal the stored content exactly.
        assertEquals(message.get("content").getAsString(), shadowOf(webView).getLastLoadDataWithBaseURL().data);

        // Item 1 of the sheet copies the link; item 0, used below, saves the image.
        choose(longPressImage(webView, image), 1);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(image, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("拷贝成功", ShadowToast.getTextOfLatestToast());

        choose(longPressImage(webView, image), 0);
        // Saving runs asynchronously, and the toast prefix marks when it has finished.
        waitFor("the saved image", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"));
        ShadowContentResolver resolver = shadowOf(detail.getContentResolver());
        // The last insert is the one taken, because earlier inserts may already have been recorded
        // in this test.
        ContentValues saved = resolver.getInsertStatements().get(resolver.getInsertStatements().size() - 1).getContentValues();
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }
}
