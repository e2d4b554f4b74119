// Stand-in for androidx.databinding:databinding-adapters' TextViewBindingAdapter (not served
// here): sets the text only when it differs, so an edit field keeps its cursor.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/**
 * Holds only setText; the library class also has listener and attribute adapters.
 */
public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
