/*
 * Binding state for a business-info form in which address, business range and license type each
 * pair a text field with a colour field. The constructor fills all three with hint strings.
 * Address and business range start in the hint colour, while license type starts in the normal
 * font colour.
 */
package com.torderel.openmerchantsdk.viewmodel;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.databinding.ObservableField;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.base.OpenMerchantBaseActivity;

public class MerchantBusinessInfoViewModel {

    public ObservableField<String> addrText = new ObservableField<>();
    public ObservableField<ColorStateList> addrColor = new ObservableField<>();
    public ObservableField<String> businessRange = new ObservableField<>();
    public ObservableField<ColorStateList> businessRangeColor = new ObservableField<>();
    public ObservableField<String> licenseType = new ObservableField<>();

    public ObservableField<ColorStateList> licenseTypeColor = new ObservableField<>();
    /**
     * Final, and resolved once from the activity's resources; they are public so code holding this
     * view model can assign them to the colour fields above.
     */
    public final ColorStateList mHintColor, mFontColor, mRedColor;

    public MerchantBusinessInfoViewModel(OpenMerchantBaseActivity activity) {
        Resources res = activity.getResources();
        mHintColor = res.getColorStateList(R.color.gray_edit_text_hint);
        mFontColor = res.getColorStateList(R.color.gray_deep_text);
        mRedColor = res.getColorStateList(R.color.red_badge);

        addrText.set(res.getString(R.string.hint_addr));
        addrColor.set(mHintColor);

        businessRange.set(res.getString(R.string.hint_business_range));
        businessRangeColor.set(mHintColor);

        licenseType.set(res.getString(R.string.hint_license_type));
        licenseTypeColor.set(mFontColor);
    }
}
