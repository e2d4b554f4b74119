/*
 * Sends real requests through the app's Retrofit client to a local StubServer. setUp points
 * AppConfig.baseUrl at the server and clears the cached Retrofit and API holder so that they are
 * rebuilt with that URL. tearDown restores the URL and clears them again, so later tests are not
 * left with a client bound to a stopped server.
 */
package com.galbevo.commonbase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galbevo.commonbase.AppConfig;
import com.galbevo.commonbase.CommonbaseTestApp;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbusiness.entity.AdvertSwitch;
import com.galbevo.commonbusiness.net.BusinessApiHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The app's transport against the back end's protocol (played by the server stand-in): what
 * EncryptedRequestBuilder sends through the app's Retrofit is read with the server's key, and a
 * call that needs a login is refused with 990001 until the request carries the stored token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonbaseTestApp.class)
public class ServerProtocolTest {

    private StubServer server;
    private String productionUrl;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The previous base URL is kept so that tearDown can put it back.
        productionUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.baseUrl();
        // Both caches must be cleared after the URL changes; otherwise getApi could return a
        // client built for the earlier base URL.
        RetrofitManager.retrofit = null;
        BusinessApiHolder.api = null;
    }

    @After
    public void tearDown() {
        AppConfig.baseUrl = productionUrl;
        RetrofitManager.retrofit = null;
        BusinessApiHolder.api = null;
        // The server is stopped last, after the clients that point at it have been dropped.
        server.stop();
    }

    @Test
    public void loggedInCallIsRefusedWithoutTokenAndAnsweredWithIt() {
        // Removes any token left by an earlier test, so the first call carries none.
        SpUtil.clearLoginInfo();
        ResponseInfo<AdvertSwitch> refused = BusinessApiHolder.getApi()
                .getAdvertSwitch(EncryptedRequestBuilder.buildEmptyRequestBody()).blockingFirst();
        assertEquals(990001, refused.getCode());

        // The token is issued by the server's own store for a seeded user, so the server can match
        // it on the next call.
        SpUtil.putString(SpUtil.KEY_ACCESS_TOKEN, server.store.issueToken(server.store.user("13800000001")));
        ResponseInfo<AdvertSwitch> answered = BusinessApiHolder.getApi()
                .getAdvertSwitch(EncryptedRequestBuilder.buildEmptyRequestBody()).blockingFirst();
        assertEquals(0, answered.getCode());
        assertNotNull(answered.getData());
    }
}
