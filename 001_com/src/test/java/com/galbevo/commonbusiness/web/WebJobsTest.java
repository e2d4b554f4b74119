package com.galbevo.commonbusiness.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.widget.TipDialog;
import com.galbevo.commonbusiness.CoreJobTest;
import com.galbevo.commonbusiness.R;
import com.galbevo.union.ui.main.home.HomeFragment;
import com.galbevo.union.ui.service.ServiceCenterActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.hmsscankit.ScanUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.area.CoreEndpoints;

/**
 * An H5 page with the native bridge, the pages with a sign button, a banner and
 * the online customer service: each opened from the screen a user taps on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends CoreJobTest {

    /**
     * Shaped like a static resource entry, with type CAROUSEL and an empty extendColumn; the
     * caller passes skipType 1 for a web banner.
     */
    private static JsonObject staticBean(String skey, String svalue, String remark, int skipType) {
        JsonObject bean = new JsonObject();
        bean.addProperty("skey", skey);
        bean.addProperty("svalue", svalue);
        bean.addProperty("type", "CAROUSEL");
        bean.addProperty("remark", remark);
        bean.addProperty("skipType", skipType);
        bean.addProperty("extendColumn", "");
        return bean;
    }

    private void addHomeIcon(String name, int iconType, String skipUrl) {
        JsonObject icon = new JsonObject();
        // Only the name, iconType and skipUrl vary between calls; the other fields are fixed.
        icon.addProperty("iconLocation", 1);
        icon.addProperty("iconName", name);
        icon.addProperty("iconType", iconType);
        icon.addProperty("iconUrl", "");
        icon.addProperty("platform", 1);
        icon.addProperty("property", 1);
        icon.addProperty("skipUrl", skipUrl);
        icon.addProperty("sortNum", 0);
        // Inserted before sign-in, so the home screen loads it along with its other icons.
        server.store.insert("homeIcons", icon);
    }

    private View home() {
        // The home fragment is looked up with its class name as its tag.
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).requireView();
    }

    /** What the page does when it loads: the links in it, as the WebView reads them from the stand-in. */
    private static String pageLink(String pageUrl, String command) throws Exception {
        String html;
        try (InputStream in = new URL(pageUrl).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"(app://" + command + "[^\"]*)\"").matcher(html);
        assertTrue(link.find());
        return link.group(1);
    }

    @Test
    public void bannerPageTalksToTheAppThroughTheBridge() throws Exception {
        String page = CoreEndpoints.fileUrl(server, "h5/bridge.html");
        // Added before sign-in so the home banner loads it; [buddyNo] is replaced on click, giving
        // buddyNo=H1000001 below.
        server.store.object("staticResources").getAsJsonArray("recCardCarouselList")
                .add(staticBean("", page + "?buddyNo=[buddyNo]", "伙伴招募季", 1));
        signInToMain("13800000001");

        // The banner widget's first child's first child is the RecyclerView of pages.
        RecyclerView pages = (RecyclerView) ((ViewGroup) ((ViewGroup) home().findViewById(com.galbevo.union.R.id.banner)).getChildAt(0)).getChildAt(0);
        // The first page exists only once the banner has laid it out.
        waitFor("the banner", () -> pages.findViewHolderForAdapterPosition(0) != null);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        CommonWebActivity web = open(nextStarted());
        WebView webView = web.fragment.webview;
        assertEquals(page + "?buddyNo=H1000001", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // the page asks for the common parameters: its bridge queues the call and signals "yy://"
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        // The app answers the signal by asking the page for its queued messages.
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/[{\"handlerName\":\"getCommonParams\",\"data\":\"\",\"callbackId\":\"cb_1\"}]");
        String answer = shadowOf(webView).getLastLoadedUrl();
        // The reply is a JSON string inside ('...'); taking the text between the quotes and
        // undoing the doubled backslashes gives parseable JSON.
        String message = answer.substring(answer.indexOf("('") + 2, answer.lastIndexOf("')")).replace("\\\\", "\\");
        JsonObject reply = JsonParser.parseString(message).getAsJsonObject();
        assertEquals("cb_1", reply.get("responseId").getAsString());
        // responseData is itself a JSON string, so it is parsed a second time.
        JsonObject params = JsonParser.parseString(reply.get("responseData").getAsString()).getAsJsonObject();
        assertEquals("H1000001", params.get("buddyNo").getAsString());
        assertTrue(params.get("accessToken").getAsString().length() > 0);

        // and has the app scan a code (the scanner is a stand-in that reads the given text)
        ScanUtil.setNextResult("SN2026120001");
        // Each bridge call repeats the signal-then-fetch pair.
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/[{\"handlerName\":\"scan\",\"data\":\"\",\"callbackId\":\"cb_2\"}]");
        // Settled so the scan result reaches the page before the last loaded URL is read.
        settle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("{\"responseId\":\"cb_2\",\"responseData\":\"SN2026120001\"}"));

        // its links are app commands
        assertTrue(client.shouldOverrideUrlLoading(webView, pageLink(page, "goNewWebView")));
        Intent rules = nextStarted();
        // The link's parameters become the new screen's path and title.
        assertEquals("https://h5.payment.example/act/rules.html", rules.getStringExtra("path"));
        assertEquals("活动规则", rules.getStringExtra("title"));
        client.shouldOverrideUrlLoading(webView, pageLink(page, "refreshPage"));
        // refreshPage reloads the same WebView once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        client.shouldOverrideUrlLoading(webView, pageLink(page, "back"));
        // back finishes the screen.
        assertTrue(web.isFinishing());
    }

    @Test
    public void signPagesOpenFromTheHomeIconAndTheSignaturePrompt() {
        String page = CoreEndpoints.fileUrl(server, "h5/bridge.html");
        // iconType 11 opens the address in the sign-page screen, as the next assertions expect.
        addHomeIcon("伙伴签约", 11, page);
        // 0 marks the partner as not signed, which makes the home screen show the signing prompt.
        server.store.user("13800000001").addProperty("protocolSignFlag", 0);
        signInToMain("13800000001");

        tapText(home(), "伙伴签约");
        AdaptCamaraWebActivity signPage = open(nextStarted());
        assertEquals(page, shadowOf(signPage.fragment.webview).getLastLoadedUrl());
        // The sign button is hidden on the page opened from the icon.
        assertEquals(View.GONE, signPage.btAgree.getVisibility());

        // the partner who has not signed is asked to read the agreement and sign it
        HomeFragment homeFragment = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // The prompt is a private field, read by reflection.
        TipDialog prompt = ReflectionHelpers.getField(homeFragment, "tipDialog");
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.ll_sure).performClick();
        CommonWebActivity agreement = open(nextStarted());
        // The agreement address carries the access token and then buddyNo, loginName and userName
        // as query parameters, in that order.
        assertTrue(agreement.path.startsWith("https://h5.payment.example/protocol/buddy.html?accessToken="));
        assertTrue(agreement.path.endsWith("&buddyNo=H1000001&loginName=13800000001&userName=张伟"));
        View sign = agreement.findViewById(R.id.bt_agree);
        // Here the sign button is visible, unlike on the icon's page.
        assertEquals(View.VISIBLE, sign.getVisibility());
        sign.performClick();
        // the signature screen is the union part's (/hclm/handWrite)
        assertEquals("com.galbevo.union.ui.my.HandWriteActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void onlineServiceOpensWithTheUserFilledIn() {
        signInToMain("13800000001");
        ServiceCenterActivity service = open(new Intent(main, ServiceCenterActivity.class));

        service.onClick(service.findViewById(com.galbevo.union.R.id.llContactCustomerService)); // the layout's onClick

        CommonWebActivity web = open(nextStarted());
        // The address carries the phone, buddyNo, source and user name as query parameters, in
        // this order.
        assertEquals("https://h5.payment.example/service/online.html?userPhone=13800000001&buddyNo=H1000001&source=云帆优选app&userName=张伟", web.path);
        // Even with page history to go back to, back finishes the screen instead of stepping back
        // in the page.
        shadowOf(web.fragment.webview).setCanGoBack(true);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
