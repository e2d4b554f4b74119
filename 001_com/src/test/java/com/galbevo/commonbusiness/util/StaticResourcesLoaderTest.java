/*
 * Checks how StaticResourcesLoader combines the cache and the server. setUp runs RxJava work on
 * the calling thread, clears both the in-memory config and the cached copy, and swaps the API for
 * a proxy that counts calls and returns serverAnswer. load() records every service URL its
 * callback receives, so the list shows the order of deliveries. cachedServiceUrl() reads what the
 * cache holds afterwards. Together they show the cache served first and the server second, the
 * cache refreshed only by a successful answer, and later loads served without a call.
 */
package com.galbevo.commonbusiness.util;

import static org.junit.Assert.assertEquals;

import com.galbevo.commonbase.CommonbaseTestApp;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.StaticCommonBean;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.commonbusiness.net.BusinessApiHolder;
import com.galbevo.commonbusiness.net.api.BusinessApiService;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Static resources come from the cache first, then from the server, which refreshes the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonbaseTestApp.class)
public class StaticResourcesLoaderTest {

    /**
     * One entry per callback delivery, in order.
     */
    private final List<String> serviceUrls = new ArrayList<>();
    private ResponseInfo<StaticResources> serverAnswer;
    private int serverCalls;

    @Before
    public void setUp() {
        // Trampoline schedulers run the io and main-thread work synchronously, so load() has
        // finished before the assertions run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Clears the config held in memory; without this, an earlier test's resources would be
        // answered without any server call.
        StaticCommonConfig.Companion.reset();
        BaseApplication.getInstance().getCacheManager().remove("StaticResources");
        // The dynamic proxy implements the whole interface; calling any method other than
        // queryStaticResources fails the test.
        BusinessApiHolder.api = (BusinessApiService) Proxy.newProxyInstance(BusinessApiService.class.getClassLoader(),
                new Class<?>[]{BusinessApiService.class}, (proxy, method, args) -> {
                    assertEquals("queryStaticResources", method.getName());
                    serverCalls++;
                    // Every call returns the same answer object, which each test sets before
                    // load().
                    return Observable.just(serverAnswer);
                });
    }

    @After
    public void tearDown() {
        // Reset so the proxy and the scheduler overrides do not leak into other tests.
        BusinessApiHolder.api = null;
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Only the protocol list carries data, the one service entry under skey kss_mpos_service; the
     * other lists are empty rather than null.
     */
    private static StaticResources resources(String serviceUrl) {
        StaticCommonBean service = new StaticCommonBean();
        service.setSkey("kss_mpos_service");
        service.setSvalue(serviceUrl);
        StaticResources resources = new StaticResources();
        resources.setProtocolList(new ArrayList<>(Collections.singletonList(service)));
        resources.setVideoList(new ArrayList<>());
        resources.setOrderRecUrlList(new ArrayList<>());
        resources.setActPicList(new ArrayList<>());
        resources.setOcrRouteList(new ArrayList<>());
        resources.setCardRecUrlList(new ArrayList<>());
        resources.setAddressList(new ArrayList<>());
        resources.setDescList(new ArrayList<>());
        resources.setLoanUrlList(new ArrayList<>());
        resources.setExplainList(new ArrayList<>());
        resources.setSwitchList(new ArrayList<>());
        return resources;
    }

    private static ResponseInfo<StaticResources> answer(int code, StaticResources data) {
        ResponseInfo<StaticResources> info = new ResponseInfo<>();
        info.setCode(code);
        info.setData(data);
        return info;
    }

    private void load() {
        // Reads the service entry that resources() put in the protocol list.
        StaticResourcesLoader.loadStaticResources(config -> serviceUrls.add(config.getKssMposService().getSvalue()));
    }

    private String cachedServiceUrl() {
        StaticResources cached = (StaticResources) BaseApplication.getInstance().getCacheManager().getObject("StaticResources");
        // Reads the first protocol entry, the only one resources() adds.
        return cached.getProtocolList().get(0).getSvalue();
    }

    @Test
    public void cachedCopyIsServedFirstThenTheServersCopyReplacesIt() {
        BaseApplication.getInstance().getCacheManager().put("StaticResources", resources("https://cache.example/service"));
        serverAnswer = answer(0, resources("https://server.example/service"));

        load();

        // One server call but two deliveries: the cached copy first, the server's second.
        assertEquals(1, serverCalls);
        assertEquals(java.util.Arrays.asList("https://cache.example/service", "https://server.example/service"), serviceUrls);
        assertEquals("https://server.example/service", cachedServiceUrl());

        // Once loaded, the resources are answered from memory without asking the server again.
        load();
        // Still 1: the third delivery came from memory.
        assertEquals(1, serverCalls);
        assertEquals("https://server.example/service", serviceUrls.get(2));
    }

    @Test
    public void withoutCacheTheServersCopyIsLoadedAndCached() {
        serverAnswer = answer(0, resources("https://server.example/service"));

        load();

        assertEquals(Collections.singletonList("https://server.example/service"), serviceUrls);
        assertEquals("https://server.example/service", cachedServiceUrl());
    }

    @Test
    public void aFailedServerAnswerKeepsTheCachedCopy() {
        BaseApplication.getInstance().getCacheManager().put("StaticResources", resources("https://cache.example/service"));
        // A non-zero code with no data counts as a failed answer.
        serverAnswer = answer(1001, null);

        load();

        // Only the cached copy is delivered, and the cache is left unchanged.
        assertEquals(Collections.singletonList("https://cache.example/service"), serviceUrls);
        assertEquals("https://cache.example/service", cachedServiceUrl());
    }
}
