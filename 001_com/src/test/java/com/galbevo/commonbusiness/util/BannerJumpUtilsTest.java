/*
 * Checks which screen a banner click starts. Each test builds a StaticCommonBean with a skip type
 * and svalue, clicks it, and reads the next activity the application started. The remark and
 * extendColumn set by banner() are expected as the title and extras on the web and message
 * screens. In a web address the [buddyNo] placeholder is replaced by the stored BUDDY_NO. An empty
 * web address or an unknown skip type starts nothing, which shows as a null intent.
 */
package com.galbevo.commonbusiness.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galbevo.commonbase.CommonbaseTestApp;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbusiness.entity.StaticCommonBean;
import com.galbevo.commonbusiness.ui.message.MessageDetailActivity;
import com.galbevo.commonbusiness.ui.start.GestureUnlockActivity;
import com.galbevo.commonbusiness.web.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A banner's skipType picks its target: 1 a web page, 2 a message, 3 the route in svalue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonbaseTestApp.class)
public class BannerJumpUtilsTest {

    /**
     * Every banner carries the same remark and extendColumn, so the tests can check that both are
     * passed on.
     */
    private static StaticCommonBean banner(int skipType, String svalue) {
        StaticCommonBean bean = new StaticCommonBean();
        bean.setSkipType(skipType);
        bean.setSvalue(svalue);
        bean.setRemark("春季活动");
        bean.setExtendColumn("{\"type\":1}");
        return bean;
    }

    private static Intent clickAndGetStarted(StaticCommonBean bean) {
        BannerJumpUtils.Companion.onBannerClick(bean);
        // Null when the click started no activity; the do-nothing tests assert exactly that.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void webBannerOpensTheCommonWebPageWithTheBuddyNumberFilledIn() {
        // The [buddyNo] placeholder in the address is replaced by this value, so buddy=[buddyNo]
        // becomes buddy=B1001.
        SpUtil.putString("BUDDY_NO", "B1001");

        Intent started = clickAndGetStarted(banner(1, "https://h5.example/act?buddy=[buddyNo]"));

        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://h5.example/act?buddy=B1001", started.getStringExtra("path"));
        assertEquals("春季活动", started.getStringExtra("title"));
        assertEquals("{\"type\":1}", started.getStringExtra("extendColumn"));
    }

    @Test
    public void webBannerWithoutAddressDoesNothing() {
        // Skip type 1 with an empty svalue opens no page.
        assertNull(clickAndGetStarted(banner(1, "")));
    }

    @Test
    public void messageBannerOpensTheMessageDetail() {
        // For type 2, svalue is the message body itself, passed unchanged as MSG_DETAIL.
        Intent started = clickAndGetStarted(banner(2, "<p>活动详情</p>"));

        assertEquals(MessageDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("春季活动", started.getStringExtra("MSG_TITLE"));
        assertEquals("<p>活动详情</p>", started.getStringExtra("MSG_DETAIL"));
        assertEquals("{\"type\":1}", started.getStringExtra("extendColumn"));
    }

    @Test
    public void routeBannerOpensTheRouteItNames() {
        // For type 3, svalue is a route path that resolves to the screen registered under it.
        Intent started = clickAndGetStarted(banner(3, "/business/gestureUnlock"));

        assertEquals(GestureUnlockActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void otherSkipTypesDoNothing() {
        // 0 is outside 1 to 3, so even a valid address is ignored.
        assertNull(clickAndGetStarted(banner(0, "https://h5.example/act")));
    }
}
