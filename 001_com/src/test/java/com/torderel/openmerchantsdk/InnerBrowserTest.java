/*
 * Opens the SDK's in-app browser in both ways the SDK uses it: with a page URL and with plain
 * text. The first test enters from the help icon on the business screen and checks the URL loaded
 * and the toolbar. The second enters from the cash box agreement on the preview screen and checks
 * the title, the text and its MIME type. Both then check that the browser's own buttons finish it.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torderel.openmerchantsdk.activity.MerchantInfoPreviewActivity;
import com.torderel.openmerchantsdk.activity.merchantbusinessinfo.OpenMerchantBusinessInfoHaodaActivity;
import com.torderel.openmerchantsdk.inner.browser.OpenMerchantInnerBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

/**
 * The SDK's in-app browser, with a page (the help page behind the short name's "?" on the
 * Haoda business screen) and with text (the cash box service agreement on the preview screen).
 */
@RunWith(RobolectricTestRunner.class)
public class InnerBrowserTest extends MerchantSdkServerTest {

    @Test
    public void helpPageFromTheShortName() {
        Activity home = newApplication("13922220081", "2", "0");
        OpenMerchantBusinessInfoHaodaActivity business = open(OpenMerchantBusinessInfoHaodaActivity.class, new Intent());
        // The help icon is iv_img inside the short-name field, and tapping it starts the browser.
        business.findViewById(R.id.tei_merchant_simple_name).findViewById(R.id.iv_img).performClick();

        OpenMerchantInnerBrowserActivity browser = next(business, OpenMerchantInnerBrowserActivity.class);
        WebView page = browser.findViewById(R.id.web_view);
        // Only the URL's ending is checked, so the host part of the loaded address is not pinned.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/assets/generate/1514528182528.html"));
        assertEquals(View.VISIBLE, browser.findViewById(R.id.toolbar).getVisibility());

        // The bar's close button ends the page.
        browser.findViewById(R.id.close).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void cashBoxAgreementAsText() throws Exception {
        // A level "1" application, for which the preview screen shows the cash box agreement.
        newApplication("13922220082", "1", "0");
        MerchantInfoPreviewActivity preview = open(MerchantInfoPreviewActivity.class, new Intent());
        View agreement = preview.findViewById(R.id.tv_cash_box_protocol);
        assertEquals(View.VISIBLE, agreement.getVisibility());
        agreement.performClick();

        OpenMerchantInnerBrowserActivity browser = next(preview, OpenMerchantInnerBrowserActivity.class);
        assertEquals(preview.getString(R.string.open_merchant_cash_box_protocol),
                ((TextView) browser.findViewById(R.id.title)).getText().toString());
        WebView page = browser.findViewById(R.id.web_view);
        // The data given to the WebView is URL-decoded as UTF-8 before it is compared with the
        // agreement's string resource.
        String shown = URLDecoder.decode(shadowOf(page).getLastLoadData().data, "UTF-8");
        assertEquals(preview.getString(R.string.open_merchant_cash_box_protocol_content), shown);
        // The agreement is loaded as plain text, not as HTML.
        assertEquals("text/plain; charset=UTF-8", shadowOf(page).getLastLoadData().mimeType);

        // Back with no page history closes the browser.
        browser.findViewById(R.id.back).performClick();
        assertTrue(browser.isFinishing());
    }
}
