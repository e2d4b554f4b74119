/*
 * Checks how ResponseErrorHandler reacts to the code in a server reply. Before each test a
 * logged-in state is written: an access token, a buddy number and a cached buddy detail. Codes
 * 990001 and 992031 must show the reply's message and clear all three. Any other non-zero code
 * only shows the message, and code 0 shows nothing. ResponseCheckFunction must pass the reply
 * through unchanged while still applying the same handling.
 */
package com.galbevo.commonbase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galbevo.commonbase.CommonbaseTestApp;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonbaseTestApp.class)
public class ResponseErrorHandlerTest {

    /**
     * Fills SpUtil and the cache so that each test can see whether the handling removed them.
     */
    @Before
    public void logIn() {
        SpUtil.putString(SpUtil.KEY_ACCESS_TOKEN, "token-123");
        SpUtil.putString("BUDDY_NO", "B0001");
        BaseApplication.getInstance().getCacheManager().put("BUDDY_DETAIL_KEY", "buddy detail");
    }

    /**
     * Builds a reply with only a code and a message; the data is left unset because handling is
     * decided by the code.
     */
    private static ResponseInfo<Object> reply(int code, String msg) {
        ResponseInfo<Object> info = new ResponseInfo<>();
        info.setCode(code);
        info.setMsg(msg);
        return info;
    }

    @Test
    public void sessionCodesShowMessageAndLogOut() {
        for (int code : new int[]{990001, 992031}) {
            // The previous pass has already logged the user out, so logging in again here is
            // needed; without it the second code would be tested on an empty state and its logout
            // assertions would pass trivially.
            logIn();
            ResponseErrorHandler.handleResponse(reply(code, "登录已失效，请重新登录"));

            assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
            assertFalse(SpUtil.isLogin());
            // After logout the buddy number reads back as an empty string, not null.
            assertEquals("", SpUtil.getString("BUDDY_NO"));
            assertNull(BaseApplication.getInstance().getCacheManager().getObject("BUDDY_DETAIL_KEY"));
        }
    }

    @Test
    public void otherErrorCodeShowsMessageAndKeepsLogin() {
        ResponseErrorHandler.handleResponse(reply(100203, "余额不足"));

        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtil.isLogin());
        assertNotNull(BaseApplication.getInstance().getCacheManager().getObject("BUDDY_DETAIL_KEY"));
    }

    @Test
    public void successShowsNothing() {
        ResponseErrorHandler.handleResponse(reply(0, "成功"));

        // shownToastCount covers every toast in this test, so zero means nothing at all was shown
        // for code 0.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(SpUtil.isLogin());
    }

    @Test
    public void checkFunctionHandsReplyOn() throws Exception {
        ResponseInfo<Object> info = reply(992031, "账号已在其他设备登录");

        // apply must return the same reply object, and the session code must still cause the
        // logout as a side effect.
        assertEquals(info, new ResponseCheckFunction<ResponseInfo<Object>>().apply(info));
        assertFalse(SpUtil.isLogin());
    }
}
