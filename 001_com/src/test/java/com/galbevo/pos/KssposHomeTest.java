package com.galbevo.pos;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galbevo.ksspos.R;
import com.galbevo.ksspos.ui.main.KssposHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The 快闪刷电签POS home (no route opens it in this version), hosted in a plain activity. */
public class KssposHomeTest extends PosServerTest {

    @Test
    public void kssposHomeShowsItsMachineCountsAndOpensTheOperationVideo() {
        signIn(PARTNER);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KssposHomeFragment home = new KssposHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // the partner holds no 快闪刷 machines in the seed: the stand-in counts 0 of each
        waitFor("the machine counts", () -> "0".equals(((TextView) home.requireView().findViewById(R.id.tvTotalNum)).getText().toString()));
        assertEquals("0", ((TextView) home.requireView().findViewById(R.id.tvBindNum)).getText().toString());
        assertEquals("0", ((TextView) home.requireView().findViewById(R.id.tvUnbindNum)).getText().toString());
        waitFor("the video's address", () -> !"".equals(field(home, "serviceUrl")));
        click(home.requireView().findViewById(R.id.flVideo));
        assertEquals("https://h5.payment.example/video/kq.html", nextStartedByApp().getStringExtra("path"));
    }

    @Test
    public void kssposHomeWhoseViewIsGoneWhenItsProfitArrives() {
        signIn(PARTNER);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KssposHomeFragment home = new KssposHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // an error thrown in a result callback is where a device kills the app
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // the host takes the home's view away (a back stack, a pager) before the profits arrive
            host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
            answerRequests(server);
            assertEquals("[]", crashes.toString());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }
}
