/*
 * Binding state for the person-info screen: name, ID number, identification status, a picture, and
 * three ID card photo slots with captions and colours. Unlike the other view models, it stores
 * colours as resolved ints in ObservableInt fields. The constructor reads mType from the activity
 * to pick the held-card caption, starts the photo colours white and sets the status in the hint
 * colour. The update methods then mark the status as success or failure, or recolour a given
 * field.
 */
package com.torderel.openmerchantsdk.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.OpenMerchantPersonInfoActivity;

public class MerchantPersonInfoViewModel {

    public ObservableField<String> name = new ObservableField<>();

    public ObservableField<String> idCard = new ObservableField<>();

    public ObservableField<String> status = new ObservableField<>();

    public ObservableField<Drawable> pic = new ObservableField<>();

    public ObservableField<String> desIdCardPositive = new ObservableField<>();

    public ObservableField<String> desIdCardNegative = new ObservableField<>();

    public ObservableField<String> desIdCardHeld = new ObservableField<>();

    public ObservableInt colorIdCardPositive = new ObservableInt();

    public ObservableInt colorIdCardNegative = new ObservableInt();

    public ObservableInt colorIdCardHeld = new ObservableInt();

    public int mWhiteColor, mFirstFontColor, mRedColor;

    /**
     * nameColor and idCardColor are not set in the constructor, so they start at the ObservableInt
     * default of 0.
     */
    public ObservableInt nameColor = new ObservableInt();

    public ObservableInt idCardColor = new ObservableInt();

    public ObservableInt statusColor = new ObservableInt();

    public MerchantPersonInfoViewModel(OpenMerchantPersonInfoActivity context) {
        mWhiteColor = ContextCompat.getColor(context, R.color.white);
        mFirstFontColor = ContextCompat.getColor(context, R.color.gray_deep_text);
        mRedColor = ContextCompat.getColor(context, R.color.red_badge);
        // The hint colour is kept only in this local, so no method can restore it after the status
        // has been recoloured.
        int hintColor = ContextCompat.getColor(context, R.color.gray_edit_text_hint);

        status.set(context.getResources().getString(R.string.no_status_identify));

        desIdCardPositive.set(context.getResources().getString(R.string.photo_id_card_positive));
        desIdCardNegative.set(context.getResources().getString(R.string.photo_id_card_negative));

        // mType must be non-null, or equals throws NullPointerException. "0" selects the
        // photo_id_card_handheld_no caption, and any other value selects photo_id_card_handheld.
        if (context.mType.equals("0")) {
            desIdCardHeld.set(context.getResources().getString(R.string.photo_id_card_handheld_no));

        } else {
            desIdCardHeld.set(context.getResources().getString(R.string.photo_id_card_handheld));
        }

        colorIdCardPositive.set(mWhiteColor);
        colorIdCardNegative.set(mWhiteColor);
        colorIdCardHeld.set(mWhiteColor);

        statusColor.set(hintColor);
    }

    public void updateSuccessIdentify(Context context) {
        // Success and failure both switch the status to the first-font colour, so only the text
        // tells them apart.
        statusColor.set(mFirstFontColor);
        status.set(context.getResources().getString(R.string.finish_status_identify));
    }

    public void updateFailedIdentify(Context context) {
        statusColor.set(mFirstFontColor);
        status.set(context.getResources().getString(R.string.failed_identify));
    }

    public void updateWhiteColor(ObservableInt observableInt) {
        observableInt.set(mWhiteColor);
    }

    public void updateFirstFontColor(ObservableInt observableInt) {
        observableInt.set(mFirstFontColor);
    }

    public void updateRedColor(ObservableInt observableInt) {
        observableInt.set(mRedColor);
    }
}
