/*
 * Base class for helper-mode tests. Before each test it clears the process-wide
 * StaticResourceHolder, so values loaded from an earlier test's server are not reused. It also
 * offers helpers that sign a seed user in and open a helper home, or the leader's machine
 * management screen.
 */
package com.galbevo.helper;

import com.galbevo.helper.base.util.StaticResourceHolder;
import com.galbevo.helper.machine.ui.manage.LeaderMachineManageActivity;
import com.galbevo.helper.union.ui.LeaderHelperMainActivity;
import com.galbevo.union.UnionServerTest;

import org.junit.Before;
import org.robolectric.Robolectric;

/** The staff mode's static resources are process-wide: each test loads them from its own server. */
public abstract class HelperServerTest extends UnionServerTest {

    @Before
    public void resetHelperClients() {
        // Runs before each test; without it, a holder filled by an earlier test would keep serving
        // that server's values.
        StaticResourceHolder.Companion.clearInstance();
    }

    /** Signs the seed user in and opens its helper home (HelperMainActivity for staff, LeaderHelperMainActivity for a leader). */
    protected <T extends android.app.Activity> T openHelperHome(String phone, Class<T> home) {
        signIn(phone);
        // The home is built after signIn, so it starts with the signed-in session in place.
        return Robolectric.buildActivity(home).setup().get();
    }

    /** Leader 13800000002 taps 机具管理 on its dashboard. */
    protected LeaderMachineManageActivity openLeaderMachineManage() {
        LeaderHelperMainActivity leader = openHelperHome("13800000002", LeaderHelperMainActivity.class);
        click(leader.findViewById(com.galbevo.helper.union.R.id.llMachine));
        return openNext(leader, LeaderMachineManageActivity.class);
    }
}
