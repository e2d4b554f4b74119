package com.galbevo.helper;

import com.galbevo.helper.base.util.StaticResourceHolder;
import com.galbevo.union.UnionServerTest;

import org.junit.Before;

/** The staff mode's static resources are process-wide: each test loads them from its own server. */
public abstract class HelperServerTest extends UnionServerTest {

    @Before
    public void resetHelperClients() {
        StaticResourceHolder.Companion.clearInstance();
    }
}
