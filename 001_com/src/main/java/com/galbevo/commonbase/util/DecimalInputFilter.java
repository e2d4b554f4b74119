/*
 * Limits input to unsigned decimals with at most decimalDigits places. DigitsKeyListener first
 * drops invalid characters; then a leading point becomes 0., digits after a lone 0 are blocked,
 * and edits that would put too many digits after the point are rejected.
 */
package com.galbevo.commonbase.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class DecimalInputFilter extends DigitsKeyListener {

    public int decimalDigits = 2;//小数点后的位数

    public DecimalInputFilter() {
        super(false, true);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // super returns null when it accepts source unchanged; otherwise its cleaned text replaces
        // the range checked below.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }
        int len = end - start;
        if (len == 0) {//删除
            return source;
        }
        if (source.toString().equals(".") && dstart == 0) {//只输入 . 自动变成 0.
            return "0.";
        } else if (!source.toString().equals(".") && dest.toString().equals("0")) {//已经输入了 0 且 再输入非 . 的数字
            return "";
        }
        int dlen = dest.length();
        //查找小数点的位置
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // Counts every character after the existing point, wherever the cursor is. With 2
                // places, dest 12.3 plus 4 gives 4-3+1=2 and is accepted, while 12.34 plus 5 gives
                // 3 and returns empty to reject.
                return (dlen - (i + 1) + len > decimalDigits) ?
                        "" :
                        new SpannableStringBuilder(source, start, end);
            }
        }
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '.') {
                //如果.右边的数字超过了decimalDigits 位
                if ((dlen - dend) + (end - (i + 1)) > decimalDigits) {
                    return "";
                }
                break;  //说明小数点右边的数字并没有超过decimalDigits，接受这次输入
            }
        }
        return new SpannableStringBuilder(source, start, end);
    }
}
