/*
 * Checks the H5 container that WebViewTestActivity opens from a typed address, and the JavaScript
 * bridge the page calls under the name __JSBridge__. The require helper calls the bridge's require
 * method by reflection, as page script would, and returns the last URL the WebView loaded, which
 * is the javascript: callback carrying the answer. launched and pick play the system's part when
 * the bridge routes work through TransferActivity to a picker, camera or card reader. AddressBook
 * answers the contact queries, and separate tests cover a cancelled pick, a cancelled card
 * reading, a denied and a granted location, a camera photo and a rejected certificate.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.webkit.SslErrorHandler;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocationClient;
import com.galbevo.union.ui.xunposs.BankCardActivity;
import com.galbevo.union.ui.xunposs.IdCardActivity;
import com.tencent.ocr.sdk.activity.OcrLandDetectActivity;
import com.torderel.iboxpaywebview.TorderelWebViewActivity;
import com.torderel.iboxpaywebview.WebViewTestActivity;
import com.torderel.wallet.kits.core.modules.TransferActivity;
import com.torderel.wallet.kits.webview.TordeRelWebView;
import com.torderel.wallet.kits.widget.Titlebar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/**
 * The H5 container opened from the debug screen with a typed address, and the
 * page's requests to the app through the JavaScript bridge (runtime, clipboard, storage, title
 * bar, closing, a contact, a picture), answered to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest extends MerchantSdkServerTest {

    /** What the page's script calls: __JSBridge__.require(module, json). */
    private static String require(TordeRelWebView webView, String module, String json) throws Exception {
        // The bridge object's require method is found by reflection, and setAccessible lets the
        // call go through even if the bridge's class is not public.
        Object bridge = shadowOf(webView).getJavascriptInterface("__JSBridge__");
        Method require = bridge.getClass().getMethod("require", String.class, String.class);
        require.setAccessible(true);
        require.invoke(bridge, module, json);
        // settle runs pending main-thread work, so the bridge's answer has been loaded into the
        // WebView, for example as javascript:onRuntime({...}).
        settle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void typedAddressOpensTheContainerAndThePageTalksToTheApp() throws Exception {
        WebViewTestActivity test = open(WebViewTestActivity.class, new Intent());
        String url = "http://127.0.0.1:" + server.port() + "/h5/index.html";
        ((EditText) test.findViewById(R.id.et_url).findViewById(R.id.et_edittext)).setText(url);
        test.findViewById(R.id.btn_next).performClick();

        TorderelWebViewActivity container = next(test, TorderelWebViewActivity.class);
        TordeRelWebView webView = container.findViewById(R.id.webview);
        // The container loads the typed address, then tells the page it is in front.
        assertEquals(url, container.getIntent().getStringExtra("url_key"));
        // The address is passed in the url_key extra. After the load, the last URL loaded is the
        // BecomeActive call rather than the address itself.
        assertEquals("javascript:BecomeActive()", shadowOf(webView).getLastLoadedUrl());

        String runtime = require(webView, "Sys.runtime", "{\"callbackName\":\"onRuntime\"}");
        // The request's callbackName becomes the function called with the answer, and the runtime
        // answer names its core as torderelWebView.
        assertTrue(runtime, runtime.startsWith("javascript:onRuntime(") && runtime.contains("\"core\":\"torderelWebView\""));

        require(webView, "Sys.clipBoard", "{\"callbackName\":\"onCopy\",\"content\":\"SN P0000001\"}");
        ClipboardManager clipboard = (ClipboardManager) container.getSystemService(Context.CLIPBOARD_SERVICE);
        // The content ends up as the first item of the system clipboard's primary clip.
        assertEquals("SN P0000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // value is a JSON string nested inside the request JSON, so its quotes are escaped twice.
        // Storage.get must hand it back with step 2 inside.
        require(webView, "Storage.set", "{\"callbackName\":\"onSet\",\"key\":\"draft\",\"value\":\"{\\\"step\\\":2}\"}");
        String stored = require(webView, "Storage.get", "{\"callbackName\":\"onGet\",\"key\":\"draft\"}");
        assertTrue(stored, stored.contains("\"step\":2"));

        require(webView, "Nav.setAll", "{\"callbackName\":\"onNav\",\"title\":\"商户开通指引\"}");
        Titlebar titleBar = container.findViewById(R.id.titlebar);
        // Nav.setAll's title is applied to the Titlebar's toolbar.
        assertEquals("商户开通指引", titleBar.getToolbar().getTitle().toString());

        String unknown = require(webView, "Sys.unknown", "{\"callbackName\":\"onUnknown\"}");
        // A module the bridge does not know is answered with exactly status -1 and no other
        // fields.
        assertTrue(unknown, unknown.equals("javascript:onUnknown({\"status\":-1})"));

        require(webView, "WebView.close", "{\"callbackName\":\"onClose\",\"data\":\"{}\"}");
        // WebView.close finishes the container activity.
        assertTrue(container.isFinishing());
    }

    /** A page whose certificate fails is not loaded, even when the user taps 继续 in the warning. */
    @Test
    public void pageWithAnInvalidCertificateIsNotLoaded() throws Exception {
        TorderelWebViewActivity container = containerOnTheStandInPage();
        TordeRelWebView webView = container.findViewById(R.id.webview);
        String[] answer = new String[1];
        // Records which of proceed or cancel the container's WebViewClient chose.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { answer[0] = "proceed"; }
            @Override public void cancel() { answer[0] = "cancel"; }
        };

        // The SSL error is handed straight to the container's WebViewClient, which shows an
        // AlertDialog. Its positive button is clicked, and the handler must still end on cancel.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://127.0.0.1/h5/index.html"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals("cancel", answer[0]);
    }

    /** The phone's address book as the contacts provider serves it: one contact, one number. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone rows are asked for under a path starting with /data/phones. Only the selection
            // for contact id 7, the id the test's pick returns, yields a row, and any other
            // selection gets an empty cursor.
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{"data1", "display_name"});
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 7").equals(selection)) {
                    phones.addRow(new Object[]{"13900001111", "王五"});
                }
                return phones;
            }
            // Any other URI is answered as a contact lookup. The single row carries the id parsed
            // from the URI's last segment and HAS_PHONE_NUMBER 1, so a phone query can follow. A
            // URI whose last segment is not numeric makes parseId throw.
            MatrixCursor contact = new MatrixCursor(new String[]{"_id", ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contact.addRow(new Object[]{ContentUris.parseId(uri), 1});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes are not served: these methods return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The container, opened from the test screen on the stand-in's page. */
    private TorderelWebViewActivity containerOnTheStandInPage() {
        WebViewTestActivity test = open(WebViewTestActivity.class, new Intent());
        ((EditText) test.findViewById(R.id.et_url).findViewById(R.id.et_edittext)).setText("http://127.0.0.1:" + server.port() + "/h5/index.html");
        test.findViewById(R.id.btn_next).performClick();
        return next(test, TorderelWebViewActivity.class);
    }

    /** The screen the activity started last, started as the system would (the starter stays as it is). */
    private <T extends Activity> T launched(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call reaches the next
        // activity started. The intent must name the expected class, and settle lets the new
        // activity's startup work run.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = start(type, intent);
        settle();
        return activity;
    }

    /** The system picker the trampoline opened answers with the given data. */
    private static void pick(TransferActivity trampoline, String action, Uri from, Intent answer) {
        // Takes the activity the trampoline started for a result and checks it is the expected
        // system action on the expected data URI. It then delivers RESULT_OK with answer, as if
        // the picker had returned it.
        ShadowActivity.IntentForResult pick = shadowOf(trampoline).getNextStartedActivityForResult();
        assertEquals(action, pick.intent.getAction());
        assertEquals(from, pick.intent.getData());
        shadowOf(trampoline).receiveResult(pick.intent, Activity.RESULT_OK, answer);
        settle();
    }

    @Test
    public void pageAsksForAContactAndAPicture() throws Exception {
        TorderelWebViewActivity container = containerOnTheStandInPage();
        TordeRelWebView webView = container.findViewById(R.id.webview);
        // Both permissions are granted before the requests, so the contact and gallery requests
        // can reach their pickers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE);

        // A contact: the permission, then the system's contact picker.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        require(webView, "Sys.contacts", "{\"callbackName\":\"onContact\"}");
        // Each of these requests starts TransferActivity twice. The first is launched and left
        // alone, and the second is the one that opens the picker.
        launched(container, TransferActivity.class);
        TransferActivity contacts = launched(container, TransferActivity.class);
        // The picked contact URI ends in 7, which AddressBook matches in its phone selection.
        pick(contacts, Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        String contact = shadowOf(webView).getLastLoadedUrl();
        // The answer carries the phone and name from AddressBook's row, under the keys phone and
        // contactName.
        assertTrue(contact, contact.startsWith("javascript:onContact(") && contact.contains("\"phone\":\"13900001111\"")
                && contact.contains("\"contactName\":\"王五\""));

        // A picture from the gallery.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The picked file holds real JPEG bytes, so a readable image exists at the path the
        // gallery returns.
        File picture = new File(container.getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(jpeg());
        }
        require(webView, "Sys.choiceImage", "{\"callbackName\":\"onImage\",\"gallery\":true}");
        launched(container, TransferActivity.class);
        TransferActivity gallery = launched(container, TransferActivity.class);
        pick(gallery, Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new Intent().setData(Uri.fromFile(picture)));
        String image = shadowOf(webView).getLastLoadedUrl();
        // The answer's JSON writes / as \/, so the file path is compared in that escaped form.
        assertTrue(image, image.startsWith("javascript:onImage(") && image.contains(picture.getPath().replace("/", "\\/")));
    }

    /** Removing a stored key, and a contact pick the user backs out of, are each answered to the page. */
    @Test
    public void pageIsAnsweredWhenAKeyIsRemovedOrTheContactPickIsCancelled() throws Exception {
        TorderelWebViewActivity container = containerOnTheStandInPage();
        TordeRelWebView webView = container.findViewById(R.id.webview);

        // A key is stored first so Storage.remove has something to remove. The answer is expected
        // with status 1.
        require(webView, "Storage.set", "{\"callbackName\":\"onSet\",\"key\":\"draft\",\"value\":\"{\\\"step\\\":2}\"}");
        String removed = require(webView, "Storage.remove", "{\"callbackName\":\"onRemove\",\"key\":\"draft\"}");
        assertTrue(removed, removed.startsWith("javascript:onRemove(") && removed.contains("\"status\":1"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        require(webView, "Sys.contacts", "{\"callbackName\":\"onContact\"}");
        launched(container, TransferActivity.class);
        TransferActivity contacts = launched(container, TransferActivity.class);
        ShadowActivity.IntentForResult pick = shadowOf(contacts).getNextStartedActivityForResult();
        // RESULT_CANCELED with no data is what the picker returns when the user backs out, and the
        // page must then get status 0.
        shadowOf(contacts).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        settle();
        String contact = shadowOf(webView).getLastLoadedUrl();
        assertTrue(contact, contact.startsWith("javascript:onContact(") && contact.contains("\"status\":0"));
    }

    /** The page asks for a bank card, then an ID card reading, and the user leaves the reader's camera: each time the page is answered that it failed. */
    @Test
    public void pageIsAnsweredWhenACardReadingIsCancelled() throws Exception {
        TorderelWebViewActivity container = containerOnTheStandInPage();
        TordeRelWebView webView = container.findViewById(R.id.webview);
        // The photo path is only passed to the readers, and no file is written at it.
        String photo = new File(container.getCacheDir(), "card.jpg").getPath();

        require(webView, "openMerchant.ocrBank", "{\"callbackName\":\"onCard\",\"imageName\":\"银行卡\",\"photoFilePath\":\"" + photo + "\"}");
        // For a card request the bridge starts a single TransferActivity, which starts the reader
        // for a result, and the reader opens the camera screen. Backing out of that screen and
        // delivering the reader's result to the trampoline must give the page status 0.
        TransferActivity transfer = launched(container, TransferActivity.class);
        BankCardActivity reader = nextForResult(transfer, BankCardActivity.class);
        next(reader, OcrLandDetectActivity.class).onBackPressed();
        settle();
        deliverResult(transfer, reader);
        String card = shadowOf(webView).getLastLoadedUrl();
        assertTrue(card, card.startsWith("javascript:onCard(") && card.contains("\"status\":0"));

        // The ID card reading goes through the ocr module with the IDCARDPRE image name and a new
        // TransferActivity.
        require(webView, "openMerchant.ocr", "{\"callbackName\":\"onIdCard\",\"imageName\":\"IDCARDPRE\",\"photoFilePath\":\"" + photo + "\"}");
        transfer = launched(container, TransferActivity.class);
        IdCardActivity idReader = nextForResult(transfer, IdCardActivity.class);
        next(idReader, OcrLandDetectActivity.class).onBackPressed();
        settle();
        deliverResult(transfer, idReader);
        String idCard = shadowOf(webView).getLastLoadedUrl();
        assertTrue(idCard, idCard.startsWith("javascript:onIdCard(") && idCard.contains("\"status\":0"));
    }

    /** The page asks for its location without the permission: it is answered that it failed. */
    @Test
    public void pageIsAnsweredWhenLocationIsDenied() throws Exception {
        TordeRelWebView webView = containerOnTheStandInPage().findViewById(R.id.webview);
        // No location permission is granted in this test, so the request is answered with status
        // 0.
        String location = require(webView, "openMerchant.amapLocation", "{\"callbackName\":\"onLocation\"}");
        assertTrue(location, location.startsWith("javascript:onLocation(") && location.contains("\"status\":0"));
    }

    /** The page asks for its location twice: it is located each time. */
    @Test
    public void pageIsLocatedEachTimeItAsks() throws Exception {
        TordeRelWebView webView = containerOnTheStandInPage().findViewById(R.id.webview);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // A different location is set before each request, and the second request must also be
        // answered with status 1.
        AMapLocationClient.setNextLocation(39.91, 116.40);
        require(webView, "openMerchant.amapLocation", "{\"callbackName\":\"onFirst\"}");
        AMapLocationClient.setNextLocation(31.23, 121.47);
        String second = require(webView, "openMerchant.amapLocation", "{\"callbackName\":\"onSecond\"}");
        assertTrue(second, second.startsWith("javascript:onSecond(") && second.contains("\"status\":1"));
    }

    /** A photo taken with the camera (a file-provider Uri on Android 7 and later) reaches the page. */
    @Test
    public void pageGetsAPhotoTakenWithTheCamera() throws Exception {
        TorderelWebViewActivity container = containerOnTheStandInPage();
        TordeRelWebView webView = container.findViewById(R.id.webview);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is reported as mounted, so the camera route is open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        require(webView, "Sys.choiceImage", "{\"callbackName\":\"onPhoto\",\"camera\":true}");
        launched(container, TransferActivity.class);
        TransferActivity camera = launched(container, TransferActivity.class);
        ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // EXTRA_OUTPUT is where the camera writes the photo. The test writes the JPEG bytes there
        // through the content resolver, then returns RESULT_OK with no data, as a camera given an
        // output does.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = container.getContentResolver().openOutputStream(output)) {
            out.write(jpeg());
        }
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
        settle();
        String photo = shadowOf(webView).getLastLoadedUrl();
        // The answer must carry status 1 and a path containing .jpg.
        assertTrue(photo, photo.startsWith("javascript:onPhoto(") && photo.contains("\"status\":1") && photo.contains(".jpg"));
    }
}
