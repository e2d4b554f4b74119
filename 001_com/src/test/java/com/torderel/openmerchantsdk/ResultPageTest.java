/*
 * Opens the home screen, then starts the result page through each of its static navigate methods
 * in turn and checks what it shows: the failure title from a string resource, the reason text
 * passed in, and the icon by its drawable resource id. The 404 page is closed and the home screen
 * uncovered before the network page is started, so the second page is started from home the same
 * way as the first.
 */
package com.torderel.openmerchantsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.openmerchantsdk.activity.OpenMerchantActivity;
import com.torderel.openmerchantsdk.activity.OpenMerchantResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's error page (nothing in the SDK starts it; started here by its navigate methods
 * from the home screen): the 404 and the network error pages with the reason given.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultPageTest extends MerchantSdkServerTest {

    /**
     * Reads the view's current text as a plain String; a ClassCastException follows if the id
     * belongs to a view that is not a TextView.
     */
    private static String text(OpenMerchantResultActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's drawable shadow records the resource id the drawable was inflated from, so the
     * icon is compared by resource id rather than by its pixels.
     */
    private static int icon(OpenMerchantResultActivity page) {
        return shadowOf(((ImageView) page.findViewById(R.id.icon_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void notFoundAndNetworkErrorPages() {
        OpenMerchantActivity home = openHome();
        // The reason is shown exactly as passed, so the same literal is asserted in reason_tv
        // below.
        OpenMerchantResultActivity.navigateToByError404(home, "商户资料不存在");
        OpenMerchantResultActivity notFound = next(home, OpenMerchantResultActivity.class);
        assertEquals(home.getString(R.string.result), text(notFound, R.id.toolbar_title));
        assertEquals(home.getString(R.string.error_404), text(notFound, R.id.failed_title_tv));
        assertEquals("商户资料不存在", text(notFound, R.id.reason_tv));
        assertEquals(R.drawable.tips_monster_240, icon(notFound));
        // The 404 page is finished and home brought back to front before the second navigate call.
        close(notFound);
        uncover(home);

        OpenMerchantResultActivity.navigateToByNetWorkError(home, "网络连接超时");
        OpenMerchantResultActivity network = next(home, OpenMerchantResultActivity.class);
        // The toolbar title is checked only on the 404 page; here only the failure title, reason
        // and icon are compared.
        assertEquals(home.getString(R.string.error_net), text(network, R.id.failed_title_tv));
        assertEquals("网络连接超时", text(network, R.id.reason_tv));
        assertEquals(R.drawable.tips_network_error_240, icon(network));
    }
}
