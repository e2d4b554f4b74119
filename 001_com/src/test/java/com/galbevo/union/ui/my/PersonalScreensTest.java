/*
 * Covers three screens a signed-in partner reaches. Personal data opens from the home user row and
 * copies the recommend code. The signature pad is reached by ARouter path, as a web page would,
 * and stores the drawn signature on the user. The value-added businesses list opens from a home
 * icon. Each test waits for the home tab to show the partner's name before tapping.
 */
package com.galbevo.union.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;
import com.galbevo.union.ui.addvalue.AddValueBusinessActivity;
import com.galbevo.union.ui.main.MainActivity;
import com.galbevo.union.ui.main.home.HomeFragment;
import com.galbevo.union.widget.HandWriteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * The personal data from home, the hand-written signature a web
 * page asks for, and the value-added businesses behind a home icon. (The avatar upload is
 * ImageUploadTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest extends UnionServerTest {

    /**
     * The home tab counts as loaded once the partner's name is shown.
     */
    private static View home(MainActivity main) {
        View tab = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).requireView();
        waitFor("the home tab", () -> shows(tab, "张伟"));
        return tab;
    }

    @Test
    public void personalDataShowsTheVerifiedPartnerAndCopiesTheCode() {
        MainActivity main = openMain("13800000001");
        click(home(main).findViewById(R.id.rlUser));
        PersonalDataActivity data = openNext(main, PersonalDataActivity.class);
        View root = data.getWindow().getDecorView();
        waitFor("the data", () -> shows(root, "已认证"));
        // Besides the verified mark, the page shows the buddy number and the platform name.
        assertTrue(shows(root, "H1000001") && shows(root, "云帆商圈平台"));
        click(data.findViewById(R.id.hc_recommend_code));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDrawnSignatureIsKeptAsThePartners() {
        MainActivity main = openMain("13800000004");
        // The signature screen is opened by its ARouter path, and openNext picks up the started
        // activity.
        ARouter.getInstance().build("/hclm/handWrite").navigation(main);
        HandWriteActivity sign = openNext(main, HandWriteActivity.class);
        // Submitting an empty pad is refused with a toast and nothing is sent.
        click(sign.findViewById(R.id.btn_submit));
        assertEquals("未签名", ShadowToast.getTextOfLatestToast());

        HandWriteView pad = sign.findViewById(R.id.hand_wirte_view);
        // Draws one stroke: down at (10,10), a move to (60,40) after 10 ms and an up there after
        // 20 ms, all sharing down time t with meta state 0. The drawing hides tv_tip.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
        assertEquals(View.GONE, sign.findViewById(R.id.tv_tip).getVisibility());
        click(sign.findViewById(R.id.btn_submit));
        // A stored signature sets protocolSignFlag to 1 and gives the user a signImgUrl.
        waitFor("the signature", () -> Store.number(server.store.user("13800000004"), "protocolSignFlag") == 1);
        assertNotNull(Store.text(server.store.user("13800000004"), "signImgUrl"));
    }

    @Test
    public void theValueAddedBusinessesOfTheHomeIcon() {
        MainActivity main = openMain("13800000001");
        View tab = home(main);
        // The icon is found by its label text once the home icons have loaded.
        waitFor("the icons", () -> rowAnywhere(tab, "增值业务") != null);
        click(rowAnywhere(tab, "增值业务"));
        AddValueBusinessActivity business = openNext(main, AddValueBusinessActivity.class);
        RecyclerView list = business.findViewById(R.id.rvList);
        // The list must reach exactly the two businesses the server has.
        waitFor("the businesses", () -> list.getAdapter().getItemCount() == 2);
    }
}
