package com.galbevo.helper;

import com.galbevo.helper.base.net.HelperApiProvider;
import com.galbevo.helper.base.util.StaticResourceHolder;
import com.galbevo.helper.union.net.UnionNetService;
import com.galbevo.union.UnionServerTest;

import org.junit.Before;

/** The staff mode's API proxies and static holder are process-wide: each test builds them on its own server. */
public abstract class HelperServerTest extends UnionServerTest {

    @Before
    public void resetHelperClients() {
        HelperApiProvider.helperApi = null;
        UnionNetService.api = null;
        StaticResourceHolder.Companion.clearInstance();
    }
}
