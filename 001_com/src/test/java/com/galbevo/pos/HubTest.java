package com.galbevo.pos;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.pos.ui.main.PosMainActivity;

import org.junit.Assume;
import org.junit.Test;

/** The POS hub (/pos/main, a home icon) with the five product homes as tabs. */
public class HubTest extends PosServerTest {

    @Test
    public void posHubShowsTheProductHomes() {
        // the product homes (and the machine counts they show) are other parts': the hub runs only where they are compiled
        for (String part : new String[]{"spos/ui/main/SposHomeFragment", "machine/service/MachineServiceImpl"}) {
            Assume.assumeTrue(getClass().getClassLoader().getResource("com/galbevo/" + part + ".class") != null);
        }
        signIn(PARTNER);
        ARouter.getInstance().build("/pos/main").navigation();
        PosMainActivity hub = open(nextStartedByApp());
        ViewPager pager = hub.findViewById(R.id.vp);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("青春版MPOS", pager.getAdapter().getPageTitle(4));
        assertEquals("SposHomeFragment", ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getClass().getSimpleName());
        waitForText(hub, "3,650.00"); // the product's trade profit (posProfitSummary)
    }

    /** 快钱资质 on the hub and a product home's 操作视频 open the pages the static resources name. */
    @Test
    public void qualificationsAndOperationVideoOpenTheirPages() {
        signIn(PARTNER);
        ARouter.getInstance().build("/pos/main").navigation();
        PosMainActivity hub = open(nextStartedByApp());
        Fragment home = ((FragmentPagerAdapter) ((ViewPager) hub.findViewById(R.id.vp)).getAdapter()).getItem(0);
        waitFor("the pages' addresses", () -> !"".equals(field(hub, "commonValue")) && !"".equals(field(home, "videoUrl")));
        hub.findViewById(R.id.ll_right).performClick();
        assertEquals("https://h5.payment.example/docs/kq-credentials.html", nextStartedByApp().getStringExtra("path"));
        home.requireView().findViewById(R.id.flVideo).performClick();
        assertEquals("https://h5.payment.example/video/kq.html", nextStartedByApp().getStringExtra("path"));
    }

    /** A partner without profit rows (13800000002) sees zeros on every product home. */
    @Test
    public void aPartnerWithoutRowsSeesZeros() {
        signIn("13800000002");
        ARouter.getInstance().build("/pos/main").navigation();
        PosMainActivity hub = open(nextStartedByApp());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) hub.findViewById(R.id.vp)).getAdapter();
        waitFor("zeros on the product homes", () -> {
            layout(hub);
            for (int i = 0; i < pages.getCount(); i++) {
                if (!"0.00".equals(((TextView) pages.getItem(i).requireView().findViewById(R.id.tvTradeAmount)).getText().toString())) {
                    return false;
                }
            }
            return true;
        });
    }

    /** A product home whose view its host takes away (a back stack, a pager) before the profits arrive. */
    @Test
    public void productHomesWhoseViewIsGoneWhenTheirProfitArrives() {
        signIn(PARTNER);
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // an error thrown in a result callback is where a device kills the app
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            for (String path : new String[]{"/spos/home", "/mpos/home", "/bpos/home", "/cpos/home", "/ypos/home"}) {
                Fragment home = (Fragment) ARouter.getInstance().build(path).navigation();
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
                host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
            }
            answerRequests(server);
            assertEquals("[]", crashes.toString());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }
}
