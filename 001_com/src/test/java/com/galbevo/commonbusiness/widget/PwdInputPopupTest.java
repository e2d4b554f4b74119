/*
 * Exercises PwdInputPopup on its own, hosted by a bare Robolectric activity. A listener records
 * each hand-over as "password/channel". type() clicks the digit and delete keys, and shownDots()
 * counts the filled boxes to read the entry state. One test checks that nothing is handed over
 * before the sixth digit and that the boxes empty afterwards; the other checks deleting, including
 * a delete on an empty entry.
 */
package com.galbevo.commonbusiness.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galbevo.commonbase.CommonbaseTestApp;
import com.galbevo.commonbusiness.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pay password popup hands over the password and its channel once six digits are keyed in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonbaseTestApp.class)
public class PwdInputPopupTest {

    private static final int[] KEYS = {R.id.tvNumZero, R.id.tvNumOne, R.id.tvNumTwo, R.id.tvNumThree, R.id.tvNumFour,
            R.id.tvNumFive, R.id.tvNumSix, R.id.tvNumSeven, R.id.tvNumEight, R.id.tvNumNine};

    private PwdInputPopup popup;
    /**
     * The listener adds one entry per hand-over, so the list's size counts hand-overs and its
     * order gives their sequence.
     */
    private final List<String> entered = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        popup = new PwdInputPopup(activity, "");
        popup.setListener((pwd, channel) -> entered.add(pwd + "/" + channel));
        // Set after the listener; a hand-over carries whatever channel is current when the sixth
        // digit lands.
        popup.setPayChannel("AccBalancePay");
    }

    /**
     * '<' stands for the delete key; every other character must be '0' to '9', or the KEYS index
     * goes out of range.
     */
    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            if (key == '<') {
                popup.findViewById(R.id.rlDelete).performClick();
            } else {
                popup.findViewById(KEYS[key - '0']).performClick();
            }
        }
    }

    private int shownDots() {
        ViewGroup boxes = popup.findViewById(R.id.llPwd);
        int shown = 0;
        // Only the first six children of llPwd are read, each a box whose first child is the dot;
        // a box counts when that dot is visible.
        for (int i = 0; i < 6; i++) {
            if (((ViewGroup) boxes.getChildAt(i)).getChildAt(0).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void sixDigitsAreHandedOverWithTheChannelAndTheEntryStartsAgain() {
        type("12345");
        assertTrue(entered.isEmpty());
        assertEquals(5, shownDots());

        type("6");

        assertEquals(1, entered.size());
        assertEquals("123456/AccBalancePay", entered.get(0));
        assertEquals(0, shownDots());
    }

    @Test
    public void deleteRemovesTheLastDigit() {
        // Trace: '<' on an empty entry, then 1 and 2, then two deletes leave nothing, then 9 and
        // 0, so two dots show; the first delete must not fail on an empty entry.
        type("<12<<90");
        assertEquals(2, shownDots());

        type("7531");

        // Adding 7531 to the 9 and 0 makes six digits, 907531, handed over once.
        assertEquals("907531/AccBalancePay", entered.get(0));
    }
}
