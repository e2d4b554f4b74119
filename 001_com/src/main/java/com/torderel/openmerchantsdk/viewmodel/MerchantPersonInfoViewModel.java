package com.torderel.openmerchantsdk.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.b;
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

    public ObservableInt nameColor = new ObservableInt();

    public ObservableInt idCardColor = new ObservableInt();

    public ObservableInt statusColor = new ObservableInt();

    public MerchantPersonInfoViewModel(OpenMerchantPersonInfoActivity context) {
        mWhiteColor = b.b(context, R.color.white);
        mFirstFontColor = b.b(context, R.color.gray_deep_text);
        mRedColor = b.b(context, R.color.red_badge);
        int hintColor = b.b(context, R.color.gray_edit_text_hint);

        status.c(context.getResources().getString(R.string.no_status_identify));

        desIdCardPositive.c(context.getResources().getString(R.string.photo_id_card_positive));
        desIdCardNegative.c(context.getResources().getString(R.string.photo_id_card_negative));

        if (context.mType.equals("0")) {
            desIdCardHeld.c(context.getResources().getString(R.string.photo_id_card_handheld_no));

        } else {
            desIdCardHeld.c(context.getResources().getString(R.string.photo_id_card_handheld));
        }

        colorIdCardPositive.c(mWhiteColor);
        colorIdCardNegative.c(mWhiteColor);
        colorIdCardHeld.c(mWhiteColor);

        statusColor.c(hintColor);
    }

    public void updateSuccessIdentify(Context context) {
        statusColor.c(mFirstFontColor);
        status.c(context.getResources().getString(R.string.finish_status_identify));
    }

    public void updateFailedIdentify(Context context) {
        statusColor.c(mFirstFontColor);
        status.c(context.getResources().getString(R.string.failed_identify));
    }

    public void updateWhiteColor(ObservableInt observableInt) {
        observableInt.c(mWhiteColor);
    }

    public void updateFirstFontColor(ObservableInt observableInt) {
        observableInt.c(mFirstFontColor);
    }

    public void updateRedColor(ObservableInt observableInt) {
        observableInt.c(mRedColor);
    }
}
