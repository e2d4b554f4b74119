/*
 * Form row that combines a title, a ClearEditView and optional extras: a password eye toggle, a
 * countdown code button, a right image and a read-only content text. Which extras appear depends
 * on an input type read from XML attributes. initView inflates the layout, applies the title, hint
 * and max-length attributes, then passes the parsed type to applyInputType, which adjusts the edit
 * field and reveals the matching extra. The view also registers itself as a text watcher and
 * reports validity changes to an InputValidator. getText returns the field's text through
 * formatByType, using the inputType field that initView sets once.
 */
package com.torderel.wallet.kits.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.wallet.kits.R;
import com.torderel.wallet.kits.util.StringUtils;

public class EditTextView extends RelativeLayout implements TextWatcher{
    public TextView titleView;
    public TextView contentView;
    public ClearEditView editText;
    public CheckBox eyeCheckBox;
    public TimerButton verifyButton;
    public ImageView rightImage;

    /**
     * Drives both the setup in applyInputType and the formatting in getText.
     */
    public InputType inputType;

    public InputValidator invalidChecker;

    /**
     * Starts false, so the first input that passes check triggers onValidChanged(true), while
     * early input that fails triggers nothing.
     */
    public boolean lastValid = false;

    public EditTextView(Context context, AttributeSet attrs){
        super(context,attrs);
        initView(context,attrs);
    }

    public View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.kits_layout_edittextview, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // check runs on every edit, but onValidChanged runs only on a transition. For example,
        // typing toward a valid value fires once when the value first passes, and again only if a
        // later edit makes it fail.
        if (invalidChecker != null) {
            boolean valid = invalidChecker.check(s.toString());
            if (valid != lastValid) {
                lastValid = valid;
                invalidChecker.onValidChanged(valid);
            }
        }
    }
    /**
     * Only BANK_CARD text goes through StringUtils.removeSpaces; every other type is returned
     * unchanged.
     */
    public String formatByType(InputType type, String str) {
        switch (type) {
            case BANK_CARD:
                str = StringUtils.removeSpaces(str);
        }

        return str;
    }

    /**
     * setFilters replaces the whole filter array. MOBILE, PASSWORD and VERIFYCODE therefore drop
     * the kits_max_length cap set earlier in initView and keep only their own limits of 11, 20 and
     * 6. The other types keep that cap.
     */
    public void applyInputType(InputType type) {
        switch (type) {
            case TEXT:
                editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                editText.setMaxLines(1);
                break;
            case MOBILE:
                editText.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
                InputFilter[] phoneFilters ={new InputFilter.LengthFilter (11)};
                editText.setFilters(phoneFilters);
                break;
            case PASSWORD:
                // Checked shows the text plainly and unchecked masks it again.
                CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) { //密码可见
                            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        editText.setSelection(editText.getText().length()); //设置光标为最后
                    }
                };

                eyeCheckBox.setVisibility(View.VISIBLE);
                eyeCheckBox.setOnCheckedChangeListener(listener);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The filters run in order: first the 20-character cap, then a filter that keeps
                // only characters found in baseVal. A pasted string therefore loses every other
                // character, including spaces, instead of being rejected whole.
                InputFilter[] filters = { // a-z | A-Z | 0-9 | 符号
                        new InputFilter.LengthFilter(20),
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end,
                                                       Spanned dest, int dstart, int dend) {
                                if (source == null) {
                                    return "";
                                }
                                String baseVal = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ.,:;/?@%+-=_*()#!~\"'<>|\\[]{}";
                                StringBuilder buffer = new StringBuilder();
                                for (int i = 0; i < source.length(); i++) {
                                    char ch = source.charAt(i);
                                    if (baseVal.contains(String.valueOf(ch))) {
                                        buffer.append(ch);
                                    }
                                }
                                return buffer.toString();
                            }
                        }
                };
                editText.setFilters(filters);
                break;
            case VERIFYCODE:
                verifyButton.setVisibility(View.VISIBLE);
                // Each tap asks for a 60-second countdown; TimerButton.start ignores taps while a
                // countdown is running.
                verifyButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyButton.start(60);
                    }
                });
                InputFilter[] verifyFilters = {
                        new InputFilter.LengthFilter(6)
                };
                editText.setFilters(verifyFilters);
                editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                editText.setMaxEms(6);
                break;
            case VERIFYCODE_IMG:
                rightImage.setVisibility(View.VISIBLE);
                editText.setSingleLine();
                break;
            case TEXT_SELECTION:
                contentView.setVisibility(View.VISIBLE);
                // The selection type swaps the editable field for the read-only content text,
                // which got the same hint in initView.
                editText.setVisibility(View.GONE);
                break;
            case ID_CARD:
                editText.setInputType(android.text.InputType.TYPE_NULL);
                editText.setMaxLines(1);
                // The key listener limits typed characters to digits and the listed letters.
                editText.setKeyListener(DigitsKeyListener.getInstance("0123456789xyzXYZ"));//设置能输的字符
                break;
            case BANK_CARD:
                editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                // The card formatter is added here, before the view's own validity watcher, which
                // initView registers afterwards.
                editText.addTextChangedListener(new BankCardWatcher());
                break;
        }
    }

    /**
     * Order matters here. The child views must be looked up before applyInputType uses them, and
     * the max-length filter must be set before applyInputType so that types with their own filters
     * can replace it.
     */
    public void initView(Context context, AttributeSet attrs) {
        View rootView = inflateView(context);
        titleView = rootView.findViewById(R.id.tv_edittext_name);
        editText = rootView.findViewById(R.id.et_edittext);
        eyeCheckBox = rootView.findViewById(R.id.ck_right_view);
        contentView = rootView.findViewById(R.id.tv_edittext_content);
        verifyButton = rootView.findViewById(R.id.btn_verify_get);
        rightImage = rootView.findViewById(R.id.iv_right);

        eyeCheckBox.setPadding(0, 0, 0, 0);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextView);
        titleView.setText(styledAttributes.getString(R.styleable.EditTextView_android_title));
        editText.setHint(styledAttributes.getText(R.styleable.EditTextView_hint));
        contentView.setHint(styledAttributes.getText(R.styleable.EditTextView_hint));
        InputFilter[] filtersMax = {
                new InputFilter.LengthFilter(styledAttributes.getInt(R.styleable.EditTextView_kits_max_length, Integer.MAX_VALUE))
        };
        editText.setFilters(filtersMax);
        // A missing attribute means TEXT; a code that matches no constant makes fromCode throw
        // IllegalArgumentException from the constructor.
        inputType = InputType.fromCode(styledAttributes.getInt(R.styleable.EditTextView_kits_inputType, InputType.TEXT.code));
        applyInputType(inputType);
        // -1 marks the attribute as absent and leaves the image as applyInputType left it.
        int rightImageId = styledAttributes.getResourceId(R.styleable.EditTextView_rightImg, -1);
        if(rightImageId != -1){
            rightImage.setImageResource(rightImageId);
            rightImage.setVisibility(VISIBLE);
        }
        styledAttributes.recycle();
        //设置监听
        editText.addTextChangedListener(this);
    }

    /**
     * Always reads the inner edit field, even for TEXT_SELECTION, where that field is hidden and
     * the content view is shown.
     */
    public String getText(){
        return formatByType(inputType, editText.getText().toString());
    }

    /**
     * Writes to both the edit field and the content text, so either presentation shows the value.
     */
    public void setDefaultText(String text){
        editText.setText(text);
        contentView.setText(text);
    }

    public void setEditTextWatch(TextWatcher textchanger){
        editText.addTextChangedListener(textchanger);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        contentView.setEnabled(enabled);
    }

    public void setEyeVisibility(boolean isVisble){
        if(isVisble){
            eyeCheckBox.setVisibility(VISIBLE);
        }else{
            eyeCheckBox.setVisibility(GONE);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        editText.setFocusable(focusable);
    }

    public void setInvalidChecker(InputValidator invalidChecker) {
        this.invalidChecker = invalidChecker;
    }

    public void setOnClearClickListener(ClearEditView.ClearClickListener listener){
        editText.setClearClickListener(listener);
    }

    public enum InputType {
        TEXT(0x0),
        MOBILE(0x1),
        PASSWORD(0x2),
        VERIFYCODE(0x3),
        VERIFYCODE_IMG(0x4),
        TEXT_SELECTION(0x5),
        ID_CARD(0x6),
        BANK_CARD(0x7);

        public final int code;

        InputType(int code) {
            this.code = code;
        }

        /**
         * Linear search over the constants; the code values are the integers stored in the
         * kits_inputType attribute.
         */
        public static InputType fromCode(int code) {
            for (InputType type : InputType.values()) {
                if (type.code == code) {
                    return type;
                }
            }
            throw new IllegalArgumentException();
        }
    }

    public class BankCardWatcher implements TextWatcher {
        public int previousLength;//记录变化前字符串的长度

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captured before each edit so afterTextChanged can tell whether the change added
            // characters.
            previousLength = s.toString().length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Read before setText moves the cursor, so the original position can be adjusted
            // afterwards. The setText below runs this watcher again, and that pass returns at the
            // equality check once the text equals its formatted form.
            int cursor = editText.getSelectionStart();
            String str = s.toString();
            String result = StringUtils.formatCardNumber(str);

            if (StringUtils.isBlank(str) || str.equals(result)) {
                return;
            }
            int beforelen = previousLength; //原来长度
            editText.setText(result);

            if (cursor >= result.length()) {
                editText.setSelection(editText.getText().toString().length());//当光标位置大于等于结果长度的时候，让光标定位在最后
            } else {
                // An offset of 0 means the cursor sits at a multiple of 5, the positions the
                // adjustments below treat specially. For example, cursor 5 with a formatted result
                // longer than the raw text moves to 6.
                int offset = cursor % 5;
                if (offset == 0 && str.length() < result.length()) {
                    cursor = cursor + 1;
                    if (null == editText.getText()) {
                        return;
                    }
                    // Clamped to the new length so setSelection never gets a position past the
                    // end.
                    if (cursor <= editText.getText().length()) {
                        editText.setSelection(cursor);//光标指向输入之后的下一个
                    } else {
                        editText.setSelection(editText.getText().length());//光标指向最后
                    }
                } else {
                    // A separator was removed, so the cursor moves back one step; the cursor > 0
                    // check keeps it from going below 0.
                    if (offset == 0 && str.length() > result.length() && cursor > 0) {
                        cursor = cursor - 1;
                    } else {
                        if (offset == 0 && str.length() == result.length() && beforelen < str.length()) {
                            cursor = cursor + 1; //修改字符串时新结果的长度和原来一样，且增加了符号则光标增加一个位置
                        }
                    }
                    if (null == editText.getText()) {
                        return;
                    }
                    //防止越界
                    if (cursor <= editText.getText().length()) {
                        editText.setSelection(cursor);
                    } else {
                        editText.setSelection(editText.getText().length());
                    }
                }
            }
        }
    }

    /**
     * check is called after every edit; onValidChanged is called only when check's answer differs
     * from the previous one.
     */
    public interface InputValidator {
        boolean check(String s);
        void onValidChanged(boolean valid);
    }
}
