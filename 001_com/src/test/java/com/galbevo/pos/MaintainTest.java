/*
 * Robolectric tests for the merchant maintenance screens, signed in as PARTNER and run against the
 * stub server's posMerchants and related rows. ModifyMerchantActivity holds both the
 * silent-merchant page and the maintenance page as fragments, and page finds them by type.
 * rowChild finds a button in the row showing a given name, and the popups each action opens are
 * fetched through the fragment's own getters by reflection. Each action is checked in the store
 * first and then in the reloaded list, so the waits run in that order.
 */
package com.galbevo.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbusiness.util.StaticCommonConfig;
import com.galbevo.pos.ui.merchant.ModifyMerchantActivity;
import com.galbevo.pos.ui.merchant.ModifyMerchantFragment;
import com.galbevo.pos.ui.merchant.SilentMerchantDetailActivity;
import com.galbevo.pos.ui.merchant.SilentMerchantFragment;
import com.galbevo.pos.ui.newmerchant.ExcellentMerchantRewardActivity;
import com.galbevo.pos.widget.ChangeMerchantPopup;
import com.galbevo.pos.widget.ChangeTipPopup;
import com.galbevo.pos.widget.MerchantResultPopup;
import com.galbevo.pos.widget.SelfReducePopup;
import com.galbevo.pos.widget.UpgradeSvipPopup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

/** Silent merchants, maintaining a merchant, excellent-merchant rewards. */
public class MaintainTest extends PosServerTest {

    @Before
    public void signedIn() {
        signIn(PARTNER);
    }

    /**
     * Returns the first attached fragment of the given type. Both pages must exist once the
     * activity is set up; otherwise an AssertionError names the missing type.
     */
    private static <T extends Fragment> T page(ModifyMerchantActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Lays the list out so its rows exist as child views, then returns the view with the given id
     * from the first row whose text contains words. Only laid-out rows are searched, and the
     * failure message lists the texts that were shown.
     */
    private static View rowChild(RecyclerView list, String words, int id) {
        layoutList(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), words)) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row shows " + words + ": " + texts(list));
    }

    /**
     * Reads a merchant's column straight from the stub store, which each action changes before the
     * list reloads.
     */
    private String merchantField(String merNo, String field) {
        return Store.text(row("posMerchants", "merNo", merNo), field);
    }

    /** My merchants silent for 30 days or more, and one's detail. */
    @Test
    public void silentMerchants() {
        ModifyMerchantActivity activity = Robolectric.buildActivity(ModifyMerchantActivity.class).setup().get();
        SilentMerchantFragment silent = page(activity, SilentMerchantFragment.class);
        RecyclerView list = silent.requireView().findViewById(R.id.rvMerchantList);
        // Of the seeded merchants, only two have been silent for 30 days or more.
        waitFor("the silent merchants", () -> list.getAdapter().getItemCount() == 2);
        layoutList(list);
        assertTrue(shows(list, "李四"));
        assertTrue(shows(list, "赵六"));
        // 张三 traded on the last day, so it does not count as silent.
        assertFalse("active last day", shows(list, "张三"));

        rowChild(list, "李四", R.id.rlMain).performClick();
        // The row click starts the detail activity, and the intent's target is checked before the
        // activity is opened.
        Intent next = nextStarted(activity);
        assertEquals(SilentMerchantDetailActivity.class.getName(), next.getComponent().getClassName());
        SilentMerchantDetailActivity detail = open(next);
        waitForText(detail, "SN40000002");
        // 李四 has been silent for 45 days.
        assertEquals("45", ((TextView) detail.findViewById(R.id.tvDay)).getText().toString());
        assertTrue(shows(screen(detail), "M0000002"));
    }

    /**
     * Opens the maintenance page and waits until its two activated merchants have loaded, so
     * callers can find rows at once.
     */
    private ModifyMerchantFragment maintenance(ModifyMerchantActivity activity) {
        ModifyMerchantFragment maintain = page(activity, ModifyMerchantFragment.class);
        RecyclerView list = maintain.requireView().findViewById(R.id.rvMerchantList);
        waitFor("the product's activated merchants", () -> list.getAdapter().getItemCount() == 2);
        return maintain;
    }

    /** Upgrading a merchant to SVIP applies for it; the button then shows the state. */
    @Test
    public void upgradingToSvip() {
        ModifyMerchantActivity activity = Robolectric.buildActivity(ModifyMerchantActivity.class).setup().get();
        ModifyMerchantFragment maintain = maintenance(activity);
        RecyclerView list = maintain.requireView().findViewById(R.id.rvMerchantList);
        assertEquals("畅享版电签POS", ((TextView) maintain.requireView().findViewById(R.id.tvProductName)).getText().toString());

        rowChild(list, "张三", R.id.tvUp).performClick();
        // The row click creates the popup and the fragment holds it; getUpPopup returns that same
        // instance.
        UpgradeSvipPopup popup = (UpgradeSvipPopup) invokeGetter(maintain, "getUpPopup");
        popup.findViewById(R.id.tvSubmit).performClick();

        // svipFlag 2 in the store marks the upgrade as applied for. The row's button reads 升级中
        // only after the list reloads, hence the second wait.
        waitFor("the upgrade", () -> "2".equals(merchantField("M0000001", "svipFlag")));
        waitFor("the list to reload", () -> shows(rowChild(list, "张三", R.id.tvUp), "升级中"));
    }

    /** The fee cut offers the product's rates, the current one marked; the chosen one is applied. */
    @Test
    public void cuttingTheFee() {
        ModifyMerchantActivity activity = Robolectric.buildActivity(ModifyMerchantActivity.class).setup().get();
        ModifyMerchantFragment maintain = maintenance(activity);
        RecyclerView list = maintain.requireView().findViewById(R.id.rvMerchantList);

        rowChild(list, "张三", R.id.tvReduce).performClick();
        SelfReducePopup popup = (SelfReducePopup) invokeGetter(maintain, "getReducePopup");
        RecyclerView rates = popup.findViewById(R.id.rvT0Fee);
        // This product offers two rates.
        waitFor("the rates", () -> rates.getAdapter().getItemCount() == 2);

        // Submitting without picking another rate keeps the current one, so the submit is refused
        // with 手续费无改变.
        popup.findViewById(R.id.tvSubmit).performClick();
        assertEquals("手续费无改变", toast());

        clickRowShowing(rates, "0.55%+3");
        popup.findViewById(R.id.tvSubmit).performClick();
        // The submit opens a confirmation held in the popup's confirmDialog field, and the cut is
        // sent only after its confirm view is clicked.
        ChangeTipPopup confirm = (ChangeTipPopup) field(popup, "confirmDialog");
        confirm.getSureView().performClick();

        waitFor("the fee cut", () -> "0.55%+3".equals(merchantField("M0000001", "rateName")));
        // helpFlag 2 records that the fee has been cut, after which the row reads 已降费.
        assertEquals("2", merchantField("M0000001", "helpFlag"));
        waitFor("the list to reload", () -> shows(rowChild(list, "张三", R.id.tvReduce), "已降费"));
    }

    /** A merchant whose trade rate is none of those offered: only its card fee is cut. */
    @Test
    public void cuttingOnlyTheCardFee() {
        // Gives 张三 a rate that is none of the offered ones before the screen loads, so only the
        // card-fee list rvTradeFee is used.
        row("posMerchants", "merNo", "M0000001").addProperty("rateName", "0.70%+3");
        ModifyMerchantActivity activity = Robolectric.buildActivity(ModifyMerchantActivity.class).setup().get();
        ModifyMerchantFragment maintain = maintenance(activity);
        RecyclerView list = maintain.requireView().findViewById(R.id.rvMerchantList);

        rowChild(list, "张三", R.id.tvReduce).performClick();
        SelfReducePopup popup = (SelfReducePopup) invokeGetter(maintain, "getReducePopup");
        RecyclerView cardRates = popup.findViewById(R.id.rvTradeFee);
        waitFor("the card rates", () -> cardRates.getAdapter().getItemCount() == 2);
        clickRowShowing(cardRates, "0.48%+0");
        popup.findViewById(R.id.tvSubmit).performClick();
        ((ChangeTipPopup) field(popup, "confirmDialog")).getSureView().performClick();

        // Only helpFlag is awaited here; the rate name is not checked.
        waitFor("the fee cut", () -> "2".equals(merchantField("M0000001", "helpFlag")));
    }

    /** Turning a merchant into a partner invites it; the share link can be copied. */
    @Test
    public void turningAMerchantIntoAPartner() {
        // the home has loaded the static resources before a merchant is converted
        openMain(PARTNER);
        // Waits until the shared StaticCommonConfig instance holds resources before the
        // maintenance screen is opened.
        waitFor("the static resources", () -> StaticCommonConfig.Companion.getInstance().getResources() != null);
        ModifyMerchantActivity activity = Robolectric.buildActivity(ModifyMerchantActivity.class).setup().get();
        ModifyMerchantFragment maintain = maintenance(activity);
        RecyclerView list = maintain.requireView().findViewById(R.id.rvMerchantList);

        rowChild(list, "张三", R.id.tvChange).performClick();
        ChangeMerchantPopup popup = (ChangeMerchantPopup) invokeGetter(maintain, "getChangeBuddyPopup");
        popup.findViewById(R.id.tvSubmit).performClick();
        // convertBuddy 1 in the store shows the invitation was sent.
        waitFor("the invitation", () -> "1".equals(merchantField("M0000001", "convertBuddy")));

        MerchantResultPopup share = (MerchantResultPopup) invokeGetter(maintain, "getBuddyPopup");
        // The share popup is awaited before its link item is clicked.
        waitFor("the share popup", share::isShowing);
        share.findViewById(R.id.llShareLink).performClick();
        assertEquals("链接复制成功", toast());
        // The copy is confirmed twice: by the toast and by the system clipboard now holding a
        // clip.
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.hasPrimaryClip());
    }



    /** This month's excellent merchants and all of them, with the reward sums. */
    @Test
    public void excellentMerchantRewards() {
        ExcellentMerchantRewardActivity activity = Robolectric.buildActivity(ExcellentMerchantRewardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        // The current month is formatted as yyyyMM in the China locale to compare with tradeMonth.
        // The expected count is taken from the store, so the check holds whatever month the test
        // runs in.
        String thisMonth = new java.text.SimpleDateFormat("yyyyMM", java.util.Locale.CHINA).format(new java.util.Date());
        long monthRows = server.store.rows("posExcellentTrades", row -> thisMonth.equals(Store.text(row, "tradeMonth"))).size();
        // Also waits for the reward total to be filled in, since it is asserted next.
        waitFor("this month's list", () -> list.getAdapter().getItemCount() == monthRows
                && !"".equals(((TextView) activity.findViewById(R.id.tvAllRewardAmt)).getText().toString()));
        // The expected total is 8000 passed through the app's own money formatter, so the check
        // does not depend on how money is formatted.
        assertEquals(com.galbevo.commonbase.util.CommonUtil.formatMoneyLong(8000L).toString(),
                ((TextView) activity.findViewById(R.id.tvAllRewardAmt)).getText().toString());

        RadioGroup tabs = activity.findViewById(R.id.rgBtn);
        // Checking the second radio button switches to all excellent merchants, which reloads the
        // list with two rows.
        tabs.check(tabs.getChildAt(1).getId());
        waitFor("all of them", () -> list.getAdapter().getItemCount() == 2);
        layoutList(list);
        assertTrue(shows(list, "张三便利店"));
        assertTrue(shows(list, "钱七五金"));
        assertEquals("56", ((TextView) activity.findViewById(R.id.tvTotalNum)).getText().toString());
    }

    /**
     * Calls a no-argument method declared in the owner's own runtime class by reflection, after
     * making it accessible. Inherited methods are not found. Any reflective failure becomes an
     * AssertionError, so the tests need not declare checked exceptions.
     */
    private static Object invokeGetter(Object owner, String name) {
        try {
            java.lang.reflect.Method getter = owner.getClass().getDeclaredMethod(name);
            getter.setAccessible(true);
            return getter.invoke(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
