/*
 * Checks the daily sign-in screen against the test server's signIns store. The screen's monthly
 * count must match the rows of the current month for H1000001, and a tap on the sign icon must add
 * exactly one row dated today. A second test removes the sign carousel list from the server's
 * static resources and checks the banner still gets an adapter.
 */
package com.galbevo.union.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.Store;

/** The daily sign-in (no screen opens it): signing today adds to the month's count. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest extends UnionServerTest {

    @Test
    public void signingTodayCountsInTheMonth() {
        signIn("13800000001");
        // signDate is stored as yyyyMMdd (BASIC_ISO_DATE below), so the yyyyMM prefix selects the
        // current month's rows. before counts them before the screen opens.
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        int before = server.store.rows("signIns", row -> Store.text(row, "signDate").startsWith(month)
                && "H1000001".equals(Store.text(row, "buddyNo"))).size();
        SignActivity sign = open(SignActivity.class, new Intent());
        TextView times = sign.findViewById(R.id.tvSignTimes);
        waitFor("the month's sign-ins", () -> String.valueOf(before).contentEquals(times.getText()));

        click(sign.findViewById(R.id.ivSign));
        // One tap must raise the shown count by exactly one, from before to before + 1.
        waitFor("the sign-in", () -> String.valueOf(before + 1).contentEquals(times.getText()));
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        assertEquals(1, server.store.rows("signIns", row -> today.equals(Store.text(row, "signDate"))).size());
        // After signing, the screen has made the icon unclickable for the rest of the day.
        assertFalse(sign.findViewById(R.id.ivSign).isClickable());
    }

    @Test
    public void aConfigWithoutSignBannersStillShowsTheScreen() {
        // The key is removed before signing in, so the screen receives a config without
        // buddySignCarouselList.
        server.store.object("staticResources").remove("buddySignCarouselList");
        signIn("13800000001");
        SignActivity sign = open(SignActivity.class, new Intent());
        waitFor("the banner", () -> ((Banner<?, ?>) sign.findViewById(R.id.banner)).getAdapter() != null);
    }
}
