/*
 * Drives account cancellation end to end against the stub server. A signed-in user agrees and
 * submits on the cancel screen, which brings up the SMS verification popup. The test requests a
 * code, then keys in the code the server stored using the popup's digit pad. It then checks that
 * the server no longer has the user, that the success view shows and that the local login flag is
 * cleared. A second resend tap during the countdown must not issue a new code.
 */
package com.galbevo.commonbusiness.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbusiness.CoreJobTest;
import com.galbevo.commonbusiness.R;
import com.galbevo.union.ui.my.CancelAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account cancellation is confirmed with the SMS code sent to the user's phone. */
@RunWith(RobolectricTestRunner.class)
public class MessageVerifyPopupTest extends CoreJobTest {

    /**
     * Indexed by digit value, so KEYS[d] is the pad key for digit d; the order must stay zero to
     * nine.
     */
    private static final int[] KEYS = {R.id.tvNumZero, R.id.tvNumOne, R.id.tvNumTwo, R.id.tvNumThree, R.id.tvNumFour,
            R.id.tvNumFive, R.id.tvNumSix, R.id.tvNumSeven, R.id.tvNumEight, R.id.tvNumNine};

    @Test
    public void cancellationIsConfirmedWithTheSmsCode() {
        signInToMain("13800000001");
        CancelAccountActivity cancel = open(new Intent(main, CancelAccountActivity.class));
        ((CompoundButton) cancel.findViewById(com.galbevo.union.R.id.cvAgreeCancel)).setChecked(true);
        cancel.findViewById(com.galbevo.union.R.id.tvSubmit).performClick();
        settle();
        // The popup is not among the activity's views, so it is taken as the latest PopupWindow
        // Robolectric recorded for the application; settle() above must have let it show first.
        View verify = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView resend = verify.findViewById(R.id.tvTime);

        resend.performClick();
        // Waiting for the first countdown label proves the request went out, and it makes sure the
        // second tap below lands inside the countdown.
        waitFor("the countdown", () -> resend.getText().toString().equals("59s后重新获取"));
        // The code is read from the server store rather than from the UI, looked up by the user's
        // phone and the "13" value as it stands.
        String code = server.store.lastSmsCode("13800000001", "13");
        resend.performClick(); // no second code while the countdown runs
        assertEquals(code, server.store.lastSmsCode("13800000001", "13"));
        for (char digit : code.toCharArray()) {
            // digit - '0' turns a character into its value, so '7' gives 7 and picks KEYS[7].
            verify.findViewById(KEYS[digit - '0']).performClick();
        }
        verify.findViewById(R.id.tvSure).performClick();

        // The server dropping the user is the proof of cancellation; settle() afterwards lets the
        // UI react before its views are checked.
        waitFor("the cancellation", () -> server.store.user("13800000001") == null);
        settle();
        assertEquals(View.VISIBLE, cancel.findViewById(com.galbevo.union.R.id.llSuccessView).getVisibility());
        assertFalse(SpUtil.isLogin());
    }
}
