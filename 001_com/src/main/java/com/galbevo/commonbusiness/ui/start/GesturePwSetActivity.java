/*
 * Screen where the user draws a gesture pattern twice to set it, stored per login name through
 * GestureHelper. onCreate binds the views and calls init, which starts at the first-entry step,
 * attaches patternListener and reads the TYPE extra. From then on LockPatternView drives the
 * screen through patternListener callbacks, which move setupStep forward or back and update the
 * prompt, the preview grid and the counters. When the second drawing matches, the pattern is
 * saved, RESULT_OK is set and the screen closes. clearPatternTask is posted with a delay to wipe
 * rejected drawings, and is cancelled whenever a new drawing starts.
 */
package com.galbevo.commonbusiness.ui.start;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.util.BoolSpUtils;
import com.galbevo.commonbase.util.GestureHelper;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbase.widget.LockPatternView;
import com.galbevo.commonbusiness.R;

import java.util.ArrayList;
import java.util.List;

public class GesturePwSetActivity extends BaseActivity {

    /**
     * Both views are filled in by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.lpview_gesture_set_lockview)
    public LockPatternView lockPatternView;
    @BindView(R.id.tv_gesture_set_prompt)
    public TextView tvGestureSetPrompt;

    /**
     * Current step. init sets it to ENTERFIRSTPASSWORD, and onPatternDetected moves it forward, or
     * back after too many mismatches.
     */
    public PatternStep setupStep;

    /**
     * the first pattern for comparing, when user set one gesture password.
     */
    public ArrayList<LockPatternView.Cell> firstPattern;

    /**
     * saves and checks the gesture password of the current user
     */
    public GestureHelper gestureManager;

    /**
     * used for showing the sequence of the gestures you have draw
     */
    public View[][] previewCells;

    /**
     * for shaking animation
     */
    public Animation shakeAnimation;

    /**
     * how many times the old gesture password has been entered wrong
     */
    public int errorCount;

    /**
     * how many times the confirming gesture did not match the first one in mode-setting
     */
    public int mismatchCount;

    /**
     * Holds the TYPE intent extra, default 0. A value of 0 shows the skip action and one intro
     * prompt; any other value shows the other intro prompt.
     */
    public int setupType = 0;

    /**
     * Posted with a 2000 ms delay after a rejected drawing so that the wrong pattern stays visible
     * briefly. It is removed in onPatternStart and onPatternCleared so that it cannot erase a
     * newer drawing.
     */
    public Runnable clearPatternTask = new Runnable() {

        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    /**
     * which step gesture password setting in right now
     *
     */
    public enum PatternStep {
        /**
         * enter old gesture password which you have set, step for checking before resetting
         */
        ENTEROLDPASSWORD,

        /**
         * enter first gesture password in the step of setting or resetting
         */
        ENTERFIRSTPASSWORD,

        /**
         * enter second gesture password in the step of setting or resetting
         */
        ENTERSECONDPASSWORD
    }

    public LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternCleared() {
            lockPatternView.removeCallbacks(clearPatternTask);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        @Override
        public void onPatternStart() {
            // Cancels a pending delayed clear so that it cannot wipe the drawing now in progress,
            // then resets the prompt.
            lockPatternView.removeCallbacks(clearPatternTask);
            setRecordingPrompt();
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }
            // Drawings with fewer than 4 cells are rejected before any step logic runs, so they
            // never count as an error or a mismatch. For example, a 3-cell drawing shows the
            // too-short prompt in red and clears after 2 s.
            if (pattern.size() < 4) {
                tvGestureSetPrompt.setText(getString(R.string.lockpattern_recording_incorrect_too_short));
                tvGestureSetPrompt.setTextColor(getActivityContext().getResources().getColor(R.color.red));
                lockPatternView.postDelayed(clearPatternTask, 2000);
            } else {
                // The preview grid is updated for every drawing of 4 or more cells, wrong ones
                // included.
                showPattern(pattern);
                switch (setupStep) {
                    case ENTEROLDPASSWORD:
                        if (gestureManager.checkPattern(pattern)) {
                            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                            setupStep = PatternStep.ENTERFIRSTPASSWORD;
                            tvGestureSetPrompt.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.custom_light_txt_color));
                            tvGestureSetPrompt.setText(getResources().getString(R.string.lockscreen_input_new_code));
                            lockPatternView.clearPattern();
                        } else {
                            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                            // errorColunt counts the attempts left out of 5. After the first wrong
                            // pattern it is 4, and that number appears in the prompt. On the fifth
                            // it reaches 0, so a toast is shown and the screen finishes. Negative
                            // values show nothing.
                            errorCount++;
                            int errorColunt = 5 - errorCount;
                            if (errorColunt >= 0) {
                                if (errorColunt == 0) {
                                    showToast("\u60a8\u5df25\u6b21\u8f93\u9519\u5bc6\u7801\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                    finish();
                                } else {
                                    tvGestureSetPrompt.setText("\u5bc6\u7801\u9519\u8bef\uff0c\u8fd8\u53ef\u4ee5\u518d\u8f93\u5165" + errorColunt + "\u6b21");
                                    tvGestureSetPrompt.setTextColor(getActivityContext().getResources().getColor(R.color.red));
                                    tvGestureSetPrompt.startAnimation(shakeAnimation);
                                }

                            }

                            lockPatternView.postDelayed(clearPatternTask, 2000);
                        }
                        break;
                    case ENTERFIRSTPASSWORD:
                        // A copy of this drawing is kept as firstPattern for comparison with the
                        // next drawing, and the prompt asks for confirmation.
                        setupStep = PatternStep.ENTERSECONDPASSWORD;
                        firstPattern = new ArrayList<>(pattern);
                        tvGestureSetPrompt.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.custom_light_txt_color));
                        tvGestureSetPrompt.setText(getResources().getString(R.string.lockpattern_need_to_confirm));
                        lockPatternView.clearPattern();
                        break;
                    case ENTERSECONDPASSWORD:
                        // List.equals compares the cells one by one in order, using Cell's equals.
                        // So the same cells drawn in a different sequence do not match.
                        if (firstPattern.equals(pattern)) {
                            tvGestureSetPrompt.setText(getString(R.string.lockpattern_pattern_confirmed_sucess));
                            lockPatternView.clearPattern();
                            saveGestureAndFinish();
                        } else {
                            // On the third mismatch (3 - 3 <= 0) the step returns to
                            // ENTERFIRSTPASSWORD and the count resets, so the next drawing
                            // replaces firstPattern. The first and second mismatches only show the
                            // wrong-pattern prompt.
                            mismatchCount++;
                            if (3 - mismatchCount <= 0) {
                                tvGestureSetPrompt.setText(getString(R.string.gesture_set_password_again));
                                tvGestureSetPrompt.setTextColor(getActivityContext().getResources().getColor(R.color.red));
                                setupStep = PatternStep.ENTERFIRSTPASSWORD;
                                mismatchCount = 0;
                            } else {
                                tvGestureSetPrompt.setText(getString(R.string.lockpattern_need_to_unlock_wrong));
                                tvGestureSetPrompt.setTextColor(getActivityContext().getResources().getColor(R.color.red));
                            }
                            lockPatternView.postDelayed(clearPatternTask, 2000);
                        }
                        break;
                    default:
                        lockPatternView.clearPattern();
                        break;
                }
            }

        }

        //提示输入手势密码
        public final void setRecordingPrompt() {
            // Resets the color as well as the text, because the error branches leave the prompt
            // red.
            tvGestureSetPrompt.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.custom_light_txt_color));
            tvGestureSetPrompt.setText(getString(R.string.lockpattern_recording_inprogress));
        }
    };


    /**
     * init two-dimension array of preview cells
     */
    public final void initPreviewCells() {
        // Row i, column j maps to preview view number i*3+j; for example, row 1, column 2 is
        // preview_5. This matches how showPattern indexes the grid by getRow and getColumn.
        previewCells = new View[3][3];
        previewCells[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
        previewCells[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
        previewCells[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);
        previewCells[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
        previewCells[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
        previewCells[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);
        previewCells[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
        previewCells[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
        previewCells[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
    }

    /**
     * show the sequence of the gestures you have drawn
     *
     * @param pattern the gestures' sequence you have drawn
     */
    public final void showPattern(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return;
        }
        // Every cell is first reset to white so that cells from the previous drawing do not stay
        // red, then each drawn cell is marked red. Rows and columns must lie in 0 to 2 to index
        // the 3x3 array.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                previewCells[i][j].setBackgroundResource(R.drawable.gesture_white_bg);
            }
        }
        for (LockPatternView.Cell cell : pattern) {
            previewCells[cell.getRow()][cell.getColumn()].setBackgroundResource(R.drawable.gesture_red_bg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_pw_set);
        // Binding must happen before init, because init attaches the listener to lockPatternView.
        ButterKnife.bind(this);

        setStatusBarColor2(R.color.common_bg_white, true);

        setupNavigationBar(false, "\u8bbe\u7f6e\u624b\u52bf\u5bc6\u7801");

        init();

    }

    public final void init() {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        setupStep = PatternStep.ENTERFIRSTPASSWORD;

        // The stored LOGIN_NAME, or an empty string if none is stored, is passed to GestureHelper
        // as the user name for checking and saving.
        String userName = SpUtil.getPreferences(this).getString("LOGIN_NAME", "");

        gestureManager = new GestureHelper(this, userName);

        lockPatternView.setOnPatternListener(patternListener);

        // setupType has to be read before initView, which branches on it.
        setupType = getIntent().getIntExtra("TYPE", 0);

        initView();
    }

    public final void initView() {
        // The preview array must exist before the first detected pattern, because showPattern
        // indexes into it.
        initPreviewCells();
        if (setupType == 0) {
            TextView tvRight = findViewById(R.id.tv_right);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("\u8df3\u8fc7");
            // Skip stores false under IS_NEED_GESTURE and closes without calling setResult, so the
            // caller does not receive RESULT_OK.
            findViewById(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BoolSpUtils.putBoolean("IS_NEED_GESTURE", false);
                    finish();
                }
            });
            tvGestureSetPrompt.setText(getResources().getString(R.string.lockpattern_recording_intro_header_two));
        } else {
            tvGestureSetPrompt.setText(getResources().getString(R.string.lockpattern_recording_intro_header_one));
        }
    }

    /**
     * save a pattern of gestures as newest one and close this screen
     */
    public final void saveGestureAndFinish() {
        // firstPattern equals the confirmed drawing at this point. RESULT_OK lets the caller tell
        // a completed setup apart from a skip.
        gestureManager.savePattern(firstPattern);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * With back ignored, the screen's own exits are saving, skipping when shown, and five wrong
     * old patterns.
     */
    @Override
    public void onBackPressed() {
        // back navigation is blocked on this screen
    }
}
