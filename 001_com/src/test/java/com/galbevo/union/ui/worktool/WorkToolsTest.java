/*
 * Opens each work-tool screen directly with an empty intent after signing in, types a search value
 * and reads the answer from a toast or the screen. It covers a device looked up by SN, a
 * merchant's registrations by phone, and an ID checked against rival brands through the product
 * picker. It also changes an SN's data-fee policy from a popup list that is found across every
 * window root. Private picker and window fields are read with ReflectionHelpers.
 */
package com.galbevo.union.ui.worktool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galbevo.commonbase.widget.CustomPickPopup;
import com.galbevo.union.R;
import com.galbevo.union.UnionServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The work tools (their menu is missing, so each opens as the code would
 * start it): a device by SN, where a merchant has registered, and whether a merchant may register
 * a brand, and the data-fee policy of an SN.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkToolsTest extends UnionServerTest {

    @Test
    public void aDeviceOfTheTeamIsFoundBySn() {
        signIn("13800000001");
        SnQueryActivity query = open(SnQueryActivity.class, new Intent());
        type(query, R.id.etSearch, "SN40000099");
        click(query.findViewById(R.id.tvQuery));
        // An unknown SN gives only a toast.
        waitFor("the refusal", () -> "未查询到该机具信息".equals(ShadowToast.getTextOfLatestToast()));

        type(query, R.id.etSearch, "SN40000003");
        click(query.findViewById(R.id.tvQuery));
        View root = query.getWindow().getDecorView();
        waitFor("the device", () -> shows(root, "畅享0押金政策"));
        // SN40000003 is found and shows its policy name and an inactive state.
        assertTrue(shows(root, "未激活"));
    }

    @Test
    public void theRegistrationsOfAMerchantAreListed() {
        signIn("13800000001");
        InNetQueryActivity query = open(InNetQueryActivity.class, new Intent());
        type(query, R.id.etSearch, "13900000021");
        click(query.findViewById(R.id.tvQuery));
        View root = query.getWindow().getDecorView();
        // One merchant phone lists registrations under two brands.
        waitFor("the registrations", () -> shows(root, "银盛通") && shows(root, "钱宝"));
    }

    @Test
    public void aRivalBrandExcludesTheMerchant() {
        // Adds brands 1 and 3 to the static resources so the product picker has both to list.
        ensureStaticResource("brandTypeList", "1", "银盛通");
        ensureStaticResource("brandTypeList", "3", "畅享版电签POS");
        // the app's start has loaded the static resources the screen's picker lists
        openMain("13800000001");
        MerchantExclusionQueryActivity query = open(MerchantExclusionQueryActivity.class, new Intent());
        settle();
        type(query, R.id.etSearch, "310101199001011234");
        click(query.findViewById(R.id.tvQuery));
        // With no product chosen, the query stops at a toast.
        assertEquals("请选择所属产品", ShadowToast.getTextOfLatestToast());

        click(query.findViewById(R.id.tvProduct));
        // mPickerView is private, so it is read by reflection, and choices go through its listener
        // rather than taps on rows.
        CustomPickPopup picker = ReflectionHelpers.getField(query, "mPickerView");
        // Choice 1 finds no rival registration for this ID, while choice 0 below gives an
        // exclusion that names 银盛通.
        picker.getListener().onSelected(1);
        click(query.findViewById(R.id.tvQuery));
        waitFor("the answer", () -> "未发现互斥注册，可以注册".equals(ShadowToast.getTextOfLatestToast()));
        picker.getListener().onSelected(0);
        click(query.findViewById(R.id.tvQuery));
        waitFor("the exclusion", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("该身份证已注册银盛通商户"));
    }

    @Test
    public void theDataFeePolicyOfAnSnIsChanged() {
        signIn("13800000001");
        FlowActModifyActivity modify = open(FlowActModifyActivity.class, new Intent());
        type(modify, R.id.etSearch, "YY70A0001");
        click(modify.findViewById(R.id.tvFlowPolicy));
        // The policy list opens outside the activity's window, so every root view held by
        // WindowManagerGlobal is searched.
        View[] row = new View[1];
        waitFor("the policies", () -> {
            java.util.List<View> roots = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
            for (View root : roots) {
                // The first row found is kept across roots and across polls.
                row[0] = row[0] != null ? row[0] : rowAnywhere(root, "首年免费");
            }
            return row[0] != null;
        });
        click(row[0]);
        assertEquals("首年免费", ((android.widget.TextView) modify.findViewById(R.id.tvFlowPolicy)).getText().toString());
        click(modify.findViewById(R.id.tvSubmit));
        // Submitting writes the chosen policy's number, F7002, to the machine row with that SN.
        waitFor("the change", () -> "F7002".equals(stubserver.Store.text(server.store.first("machines", "snNo", "YY70A0001"), "fluxPolicyNo")));
    }
}
