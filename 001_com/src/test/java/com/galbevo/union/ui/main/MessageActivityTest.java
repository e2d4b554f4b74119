/*
 * Opens the message centre from home and checks that reading messages reaches the server's store.
 * A tap on a system message records a read row for it. After moving to the personal page, "read
 * all" with its confirmation marks the remaining messages. The private sysRead helper looks up the
 * system message read rows for the signed-in phone.
 */
package com.galbevo.union.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/**
 * The message centre from home: system and personal messages, a message read by tapping
 * it, then all of them at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends UnionServerTest {

    /**
     * Returns true when sysMessageReads holds a row with this placardRecNo for login 13800000001.
     * The phone is fixed, so it only fits tests signed in as that user.
     */
    private boolean sysRead(String no) {
        return !server.store.rows("sysMessageReads", row -> no.equals(Store.text(row, "placardRecNo"))
                && "13800000001".equals(Store.text(row, "loginName"))).isEmpty();
    }

    @Test
    public void messagesAreReadOneByOneOrAllAtOnce() {
        MainActivity main = openMain("13800000001");
        click(main.findViewById(R.id.flMsg));
        Intent intent = started(main, MessageActivity.class);
        assertNotNull(intent);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // Fragment 0 of the pager is the system page and fragment 1 is the personal page, each
        // with its own rvList.
        RecyclerView system = messages.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rvList);
        waitFor("the system messages", () -> rowShowing(system, "系统升级通知") != null);

        click(rowShowing(system, "系统升级通知"));
        // Tapping the row is enough to mark message 3002 read. No detail screen is checked.
        waitFor("the read mark", () -> sysRead("3002"));

        ((ViewPager) messages.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView personal = messages.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.rvList);
        waitFor("the personal messages", () -> rowShowing(personal, "收益到账") != null);

        // "Read all" first shows a confirmation window. Only the tap on its ll_sure button sends
        // the request.
        click(messages.findViewById(R.id.tvReadAll));
        waitFor("the confirmation", () -> inWindows(R.id.ll_sure) != null);
        click(inWindows(R.id.ll_sure));
        waitFor("all read", () -> sysRead("3001") && sysRead("3003")
                && Store.number(server.store.first("userMessages", "personalRecNo", "5001"), "isRead") == 1);
        // Personal message 5003 must still read 0 after read-all.
        assertEquals(0, Store.number(server.store.first("userMessages", "personalRecNo", "5003"), "isRead"));
    }
}
