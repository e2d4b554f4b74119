/*
 * Shows the saved gesture lock screen and closes it once the drawn pattern matches the one held by
 * GestureHelper for the stored login name. Each wrong pattern of at least four cells counts toward
 * a limit of five. The fifth such error turns gesture unlock off, clears the saved gesture, logs
 * out, and opens a dialog that ends the screen with result code 110. The login link takes the same
 * reset path at once. A wrong pattern stays on screen for two seconds before clearPatternTask
 * wipes it, and starting a new stroke cancels that pending wipe.
 */
package com.galbevo.commonbusiness.ui.start;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.commonbase.util.CommonUtil2;
import com.galbevo.commonbase.util.BoolSpUtils;
import com.galbevo.commonbase.util.ImageLoader;
import com.galbevo.commonbase.util.GestureHelper;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.widget.LockPatternView;
import com.galbevo.commonbase.widget.TipDialog;
import com.galbevo.commonbusiness.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手势解锁.
 *
 */
@Route(path = "/business/gestureUnlock")
public class GestureUnlockActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_gesture_unlock_prompt)
    public TextView tvGestureUnlockPrompt;
    @BindView(R.id.lpview_gesture_set_lockview)
    public LockPatternView lockPatternView;

    //业务属性
    public GestureHelper unlockHelper;
    /**
     * Counts wrong patterns of four or more cells for the life of this screen. It is never reset,
     * so the limit covers every attempt until the screen closes.
     */
    public int errorCount = 0;
    public Animation shakeAnimation;
    public String loginName;
    public TipDialog tipDialog;

    /**
     * 手势密码输入监听.
     */
    public LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        @Override
        public void onPatternStart() {
            // Cancels any wipe still pending from the last wrong pattern, so it cannot clear the
            // stroke now being drawn.
            lockPatternView.removeCallbacks(clearPatternTask);
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }

            // On a match the screen just finishes without calling setResult, so the caller gets
            // the default canceled result.
            if (unlockHelper.checkPattern(pattern)) {
                // 密码正确.
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                finish();
            } else {
                // 密码错误.
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                if (pattern.size() >= 4) {
                    //至少连接四个点时才记一次有效输错.
                    errorCount++;
                    // Example: after the second counted error remainTimes is 3, and the prompt
                    // says three tries remain. The fifth error gives 0 and takes the lockout
                    // branch. Any count past five makes it negative, so nothing more is shown.
                    int remainTimes = 5 - errorCount;
                    if (remainTimes >= 0) {
                        if (0 == remainTimes) {
                            //关闭手势解锁并提示重新登录
                            BoolSpUtils.putBoolean("IS_NEED_GESTURE", false);
                            unlockHelper.clearGesturePassword();
                            CommonUtil2.logout();
                            SpUtil.putBoolean("REMEMBER_PASSWORD", false);
                            // Shows the dialog prepared in onCreate, whose confirm handler sets
                            // result 110 and finishes.
                            tipDialog.showPopupWindow();
                        } else {
                            tvGestureUnlockPrompt.setText("密码错误，还可以再输入" + remainTimes + "次");
                            getActivityContext();
                            tvGestureUnlockPrompt.setTextColor(ContextCompat.getColor(GestureUnlockActivity.this, R.color.red));
                            tvGestureUnlockPrompt.startAnimation(shakeAnimation);
                        }
                    }
                } else {
                    // 输入的长度不够.
                    showToast("输入长度不够，请重试！");
                }
                // Runs both for counted errors and for patterns that are too short, so any wrong
                // drawing is wiped after 2000 ms unless a new stroke starts first.
                lockPatternView.postDelayed(clearPatternTask, 2000);
            }
        }

        public final void resetPattern() {

        }

        @Override
        public void onPatternCleared() {
            lockPatternView.removeCallbacks(clearPatternTask);
            resetPattern();
        }
    };
    /**
     * 清除选择 任务.
     */
    public Runnable clearPatternTask = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    /**
     * Only prepares the lockout dialog's title, text and confirm handler. The dialog is shown
     * later from onPatternDetected, when the fifth counted error arrives. A click on the view with
     * id ll_sure sets result 110, finishes and dismisses the dialog.
     */
    public final void showInputErrorTip() {
        getActivityContext();
        tipDialog = new TipDialog(this);
        TipMsgBean msgBean = new TipMsgBean();
        msgBean.setTipTitle("输入错误");
        msgBean.setTipContent("你已连续5次输错手势，手势解锁已关闭，请重新登录。");
        msgBean.setNeedCancel(false);
        msgBean.setBackPressEnable(false);
        tipDialog.setTipMsg(msgBean);
        tipDialog.setClickListener(view -> {
            if (view.getId() == R.id.ll_sure) {
                setResultAndFinish();
                tipDialog.dismiss();
            }
        });
    }

    /**
     * 设置结果码并关闭页面.
     */
    public final void setResultAndFinish() {
        setResult(110);
        finish();
    }

    /**
     * Left empty so the back key cannot close the lock screen. The exits are a matching pattern,
     * the login link or the lockout dialog.
     */
    @Override
    public void onBackPressed() {
        //ignore back.
    }

    public final void init() {
        String headUrl = SpUtil.getString("HEAD_URL");
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoader.loadImage(headUrl, ivHead, R.drawable.ic_default_head);
        }

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        loginName = SpUtil.getString("LOGIN_NAME");
        getActivityContext();
        unlockHelper = new GestureHelper(this, loginName);
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor2(R.color.common_bg_white, true);
        setContentView(R.layout.activity_gesture_unlock);
        // Views are bound before EventBus registration because a sticky BuddydetailBean can be
        // handed to onMessageEvent during register on the main thread, and that handler writes
        // into ivHead.
        ButterKnife.bind(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        init();
        showInputErrorTip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so an avatar event posted before this screen opened is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BuddydetailBean buddydetailBean) { // 获取手势用户头像
        ImageLoader.loadImage(buddydetailBean.getAvatarImgUrl(), ivHead, R.drawable.ic_default_head);
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        // Same reset as the lockout branch, but the screen closes at once with result 110 instead
        // of waiting for the dialog.
        BoolSpUtils.putBoolean("IS_NEED_GESTURE", false);
        unlockHelper.clearGesturePassword();
        CommonUtil2.logout();
        SpUtil.putBoolean("REMEMBER_PASSWORD", false);
        setResultAndFinish();
    }
}
