/*
 * Runs the staff and leader flows against the test server. `openHome` signs the staff member in
 * and waits for the home's trade amount. `openNext` and `started` pick up the screen that a click
 * launched, and `inWindows` reaches buttons in popup dialogs. Many tests finish by reading the
 * server store's rows, such as messages, uploads, feedback and users, to check what the app sent
 * and not only what it showed.
 */
package com.galbevo.helper.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.util.BoolSpUtils;
import com.galbevo.commonbase.util.GestureHelper;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.widget.LockPatternView;
import com.galbevo.helper.union.adapter.MsgSysAdapter;
import com.galbevo.helper.union.ui.HelperFeedbackActivity;
import com.galbevo.helper.union.ui.HelperMainActivity;
import com.galbevo.helper.union.ui.HelperMyFragment;
import com.galbevo.helper.union.ui.LeaderHelperMainActivity;
import com.galbevo.helper.union.ui.OpenStaffActivity;
import com.galbevo.helper.union.ui.SecuritySettingActivity;
import com.galbevo.helper.union.ui.message.MessageActivity;
import com.galbevo.helper.HelperServerTest;
import com.galbevo.union.entity.SysMsgBean;
import com.galbevo.union.ui.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Store;

/**
 * The staff mode from the start: a staff member logs in and lands on the helper home, sees its
 * profile on the my tab and changes its head, reads its messages, gives feedback and logs out; a
 * leader opens its dashboard and opens a staff account.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperUnionJobsTest extends HelperServerTest {

    /**
     * Login phone numbers; the store looks users up by them.
     */
    private static final String STAFF = "13800000003";
    private static final String LEADER = "13800000002";

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private HelperMainActivity openHome() {
        HelperMainActivity main = openHelperHome(STAFF, HelperMainActivity.class);
        // The month's trade amount appearing is taken as the sign that the home's data has loaded.
        waitFor("the month's figures", () -> "18,560.00".equals(text(main, R.id.tvTradeAmt)));
        return main;
    }

    @Test
    public void staffLogInOpensTheHelperHomeWithItsFigures() {
        // Logs in through the real login screen's fields; the agreement box must be ticked before
        // the login button is clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        login.etPhone.setText(STAFF);
        login.etPassword.setText(PASSWORD);
        login.cvAgree.setChecked(true);
        click(login.findViewById(com.galbevo.union.R.id.bt_login));
        Intent[] next = new Intent[1];
        // The lambda stores the intent it finds, so the home can then be built from that same
        // intent.
        waitFor("the helper home", () -> (next[0] = started(login, HelperMainActivity.class)) != null);
        // The saved user type 2 matches the `userType` 2 that a new staff account gets in the
        // store.
        assertEquals(2, SpUtil.getInt("USETYPE", 0));

        HelperMainActivity main = Robolectric.buildActivity(HelperMainActivity.class, next[0]).setup().get();
        waitFor("the month's figures", () -> "18,560.00".equals(text(main, R.id.tvTradeAmt)));
        assertEquals("12,000.00", text(main, R.id.tvCardAmt));
        assertEquals("3", text(main, R.id.tvTeamDevMerNum));
        // The staff detail line joins the name and the partner number.
        waitFor("the staff detail", () -> "王芳 H1000002".equals(text(main, R.id.tvInfoOne)));
        assertEquals("1", text(main, R.id.tvMsgNum));
        RecyclerView icons = main.findViewById(R.id.rvIcon);
        waitFor("the icons", () -> icons.getAdapter().getItemCount() == 3);
    }

    @Test
    public void messagesListAndMarkAllRead() {
        HelperMainActivity main = openHome();
        click(main.findViewById(R.id.flMsg));
        MessageActivity messages = openNext(main, MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rvList);
        waitFor("the messages", () -> rowShowing(list, "机具下发") != null);
        assertNotNull(rowShowing(list, "业绩更新"));

        // Mark-all-read asks for confirmation in a popup. The wait lasts until no row in
        // `empMessages` is still unread.
        click(messages.findViewById(R.id.ll_right));
        click(inWindows(R.id.ll_sure));
        waitFor("all read", () -> server.store.rows("empMessages", row -> Store.number(row, "isRead") == 0).isEmpty());
    }

    @Test
    public void myTabShowsTheProfileLoadedBeforeItOpened() throws Exception {
        HelperMainActivity main = openHome();
        // Waiting for the cached staff detail before opening the my tab makes the tab read a
        // profile that was loaded earlier.
        waitFor("the staff detail", () -> BaseApplication.getInstance().cacheManager.getObject("EMP_DETAIL_KEY") != null);
        click(main.findViewById(R.id.llMy));
        View my = main.getSupportFragmentManager().findFragmentByTag(HelperMyFragment.class.getName()).requireView();
        waitFor("the profile", () -> "李娜".equals(((TextView) my.findViewById(R.id.tvName)).getText().toString()));
        assertTrue(((TextView) my.findViewById(R.id.tvInfo)).getText().toString().endsWith("伙伴号/E1000001"));

        // a new head from the album is kept as the staff member's avatar
        java.io.File photo = new java.io.File(main.getCacheDir(), "head.png");
        // A 200×200 PNG is written to the cache directory to serve as the photo picked from the
        // album.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(my.findViewById(R.id.ivHead));
        click(inWindows(R.id.rl_album));
        // The picker's next result is set before the picker is built, so it returns this path; its
        // result is then handed back to the home through `receiveResult`.
        com.lzy.imagepicker.ui.ImageGridActivity.setNextResult(photo.getPath());
        Intent pick = shadowOf(main).getNextStartedActivity();
        com.lzy.imagepicker.ui.ImageGridActivity picker = Robolectric.buildActivity(com.lzy.imagepicker.ui.ImageGridActivity.class, pick).setup().get();
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the avatar", () -> Store.text(server.store.user("13800000003"), "avatarImgUrl") != null);
        // The upload is recorded with the avatar business type.
        assertEquals("empAvatarImg", Store.text(server.store.table("uploads").get(0).getAsJsonObject(), "fileBizType"));
    }

    @Test
    public void feedbackIsKeptAndTooLongIsRefused() {
        HelperMainActivity main = openHome();
        click(main.findViewById(R.id.llMy));
        click(main.findViewById(R.id.rlFeedback));
        HelperFeedbackActivity feedback = openNext(main, HelperFeedbackActivity.class);

        // Five runs of ten characters plus one give 51 characters, one over the 50 limit, so the
        // counter reads "51/50" and submitting is refused.
        type(feedback, R.id.etContent, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        click(feedback.findViewById(R.id.btSubmit));
        assertEquals("反馈内容过长", ShadowToast.getTextOfLatestToast());
        assertEquals("51/50", text(feedback, R.id.tvWord));

        type(feedback, R.id.etContent, "希望增加机具筛选");
        click(feedback.findViewById(R.id.btSubmit));
        waitFor("the submission", feedback::isFinishing);
        JsonObject row = server.store.first("feedbacks", "loginName", STAFF);
        assertEquals("希望增加机具筛选", Store.text(row, "content"));
        // The stored feedback row carries type 99.
        assertEquals(99, Store.number(row, "feedType"));
    }

    @Test
    public void logoutFromSecuritySettingsClearsTheLogIn() throws Exception {
        HelperMainActivity main = openHome();
        click(main.findViewById(R.id.llMy));
        click(main.findViewById(R.id.rlSetting));
        SecuritySettingActivity settings = openNext(main, SecuritySettingActivity.class);
        click(settings.findViewById(R.id.rl_logout));
        click(inWindows(R.id.ll_sure));
        // Logging out empties the access token before the home is asked to switch.
        assertTrue(SpUtil.getAccessToken().isEmpty());
        Intent back = started(settings, HelperMainActivity.class);
        assertEquals(1, back.getIntExtra("type", 0));
        // the home is singleTask: the host hands the intent to the home under the settings
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // `onNewIntent` is called by reflection with the intent from the settings screen; the home
        // then starts the login screen and finishes.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));
        assertNotNull(started(main, LoginActivity.class));
        assertTrue(main.isFinishing());
    }

    @Test
    public void turningTheGesturePasswordOffKeepsTheLogIn() {
        HelperMainActivity main = openHome();
        // The pattern is kept under the login name, so the helper must use the same key the app
        // uses; saving four cells gives a pattern there to turn off.
        GestureHelper gesture = new GestureHelper(BaseApplication.getInstance(), SpUtil.getString("LOGIN_NAME"));
        gesture.savePattern(Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 0), LockPatternView.Cell.of(2, 0), LockPatternView.Cell.of(2, 1)));
        click(main.findViewById(R.id.llMy));
        click(main.findViewById(R.id.rlSetting));
        SecuritySettingActivity settings = openNext(main, SecuritySettingActivity.class);
        click(settings.findViewById(R.id.fl_gesture));
        click(inWindows(R.id.ll_sure));
        // Turning the gesture off clears its flag and removes the pattern, while the access token
        // stays.
        assertFalse(BoolSpUtils.getBoolean3("IS_NEED_GESTURE", true));
        assertFalse(SpUtil.getAccessToken().isEmpty());
        assertFalse(gesture.hasPattern());
    }

    @Test
    public void systemMessageRowsShowWithAndWithoutAPicture() {
        // A bare activity hosts the list, so the adapter is checked apart from any screen.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        // The adapter is built by reflection through its no-argument constructor.
        MsgSysAdapter adapter = ReflectionHelpers.callConstructor(MsgSysAdapter.class);
        list.setAdapter(adapter);
        // The two beans differ in their second and eighth arguments; the test checks that both
        // rows show their content.
        adapter.setNewData(new ArrayList<>(Arrays.asList(
                new SysMsgBean(1, 1, "系统升级", "今晚升级", null, null, "2024-05-01 10:00:00", 0, null),
                new SysMsgBean(2, 3, "费率调整", "下月调整", null, null, "2024-05-02 10:00:00", 1, null))));
        settle();
        assertNotNull(rowShowing(list, "今晚升级"));
        assertNotNull(rowShowing(list, "下月调整"));
    }

    @Test
    public void leaderDashboardSumsItsStaffAndOpensAStaffAccount() {
        LeaderHelperMainActivity leader = openHelperHome(LEADER, LeaderHelperMainActivity.class);
        waitFor("the team's figures", () -> "18,560.00".equals(text(leader, R.id.tvTradeAmt)));
        // The leader's home shows the team's trade amount and the count of SVIP buyers.
        assertEquals("1", text(leader, R.id.tvBuySvipMerNum));

        click(leader.findViewById(R.id.llAddStaff));
        OpenStaffActivity open = openNext(leader, OpenStaffActivity.class);
        type(open, R.id.etName, "赵敏");
        type(open, R.id.etPhone, "13900000021");
        click(open.findViewById(R.id.tvCode));
        // The code is read from the store's last SMS for this phone with type "10", then typed in
        // the way a user would.
        waitFor("the SMS code", () -> server.store.lastSmsCode("13900000021", "10") != null);
        type(open, R.id.etCode, server.store.lastSmsCode("13900000021", "10"));
        ((android.widget.CheckBox) open.findViewById(R.id.cvAgree)).setChecked(true);
        click(open.findViewById(R.id.btOpen));
        waitFor("the new account", () -> server.store.user("13900000021") != null);
        JsonObject staff = server.store.user("13900000021");
        // The new account is a staff user (type 2) in the leader's team and carries the typed
        // name.
        assertEquals(2, Store.number(staff, "userType"));
        assertEquals("H1000002", Store.text(staff, "buddyNo"));
        assertEquals("赵敏", Store.text(staff, "empName"));
    }

    @Test
    public void openStaffRefusesAWrongCodeAndARegisteredPhone() {
        // Signing in directly and building the screen skips the dashboard.
        signIn(LEADER);
        OpenStaffActivity open = Robolectric.buildActivity(OpenStaffActivity.class).setup().get();
        type(open, R.id.etName, "赵敏");
        type(open, R.id.etPhone, STAFF);
        click(open.findViewById(R.id.tvCode));
        // A phone number that is already registered is refused as soon as a code is requested.
        waitFor("the refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(open, R.id.etPhone, "13900000022");
        type(open, R.id.etCode, "000000");
        ((android.widget.CheckBox) open.findViewById(R.id.cvAgree)).setChecked(true);
        click(open.findViewById(R.id.btOpen));
        // The wrong code is refused, and no user is created for the new number.
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, server.store.user("13900000022"));
    }
}
