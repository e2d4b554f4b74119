/*
 * Holds data-binding state for a merchant bank-account form: images for the bank card, protocol,
 * account-opening and held ID card documents, the colours of their labels and of the bank fields,
 * and the entered text. The constructor resolves four colour lists from resources once. It starts
 * the picture labels white and starts the bank name, address and branch fields in the hint colour,
 * with their hint strings as text. The update methods then switch any given colour field between
 * the cached lists.
 */
package com.torderel.openmerchantsdk.viewmodel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;

import com.torderel.openmerchantsdk.R;

public class MerchantAccountInfoViewModel {
    public ObservableField<Drawable> pic = new ObservableField<>();
    public ObservableField<Bitmap> picBankCardPositive = new ObservableField<>();

    public ObservableField<Bitmap> picPrivateProtocol = new ObservableField<>();

    public ObservableField<Bitmap> picOpenAccount = new ObservableField<>();

    public ObservableField<Bitmap> picHeldIdCard = new ObservableField<>();

    public ObservableField<Bitmap> picProtocol = new ObservableField<>();

    public ObservableField<ColorStateList> textColorBankCardPositive = new ObservableField<>();

    public ObservableField<ColorStateList> textColorPrivateProtocol = new ObservableField<>();

    public ObservableField<ColorStateList> textColorOpenAccount = new ObservableField<>();

    public ObservableField<ColorStateList> textColorHeldIdCard = new ObservableField<>();

    public ObservableField<ColorStateList> textColorProtocol = new ObservableField<>();

    public ObservableField<ColorStateList> textColorBankName = new ObservableField<>();
    public ObservableField<ColorStateList> textColorBankAddr = new ObservableField<>();
    public ObservableField<ColorStateList> textColorBankBranch = new ObservableField<>();

    public ObservableField<String> textBankName = new ObservableField<>();
    public ObservableField<String> textBankAddr = new ObservableField<>();
    public ObservableField<String> textBankBranch = new ObservableField<>();
    public ObservableField<String> textAccountName = new ObservableField<>();
    public ObservableField<String> textAccountIdCard = new ObservableField<>();
    public ObservableField<String> textBankCardNum = new ObservableField<>();

    /**
     * Resolved once in the constructor and reused by every update method, so the same instances
     * are assigned each time instead of being looked up again.
     */
    public ColorStateList mWhiteColorStateList, mRedColorStateList, mFirstFontColorStateList, mHintColorStateList;

    public MerchantAccountInfoViewModel(Context context) {
        Resources resources = context.getResources();
        mWhiteColorStateList = resources.getColorStateList(R.color.white);
        mRedColorStateList = resources.getColorStateList(R.color.red_badge);
        mFirstFontColorStateList = resources.getColorStateList(R.color.gray_deep_text);
        mHintColorStateList = resources.getColorStateList(R.color.gray_edit_text_hint);

        textColorBankCardPositive.set(mWhiteColorStateList);
        textColorPrivateProtocol.set(mWhiteColorStateList);
        textColorOpenAccount.set(mWhiteColorStateList);
        textColorHeldIdCard.set(mWhiteColorStateList);
        textColorProtocol.set(mWhiteColorStateList);
        // These bank fields show their hint strings in the hint colour. None of the update methods
        // applies the hint colour, so once a field is recoloured, only a direct set on the field
        // can restore it.
        textColorBankName.set(mHintColorStateList);
        textColorBankAddr.set(mHintColorStateList);
        textColorBankBranch.set(mHintColorStateList);

        textBankName.set(resources.getString(R.string.hint_bank_name));
        textBankAddr.set(resources.getString(R.string.hint_bank_addr));
        textBankBranch.set(resources.getString(R.string.hint_bank_branch));
    }

    /**
     * The field to recolour is passed in, so one method serves every text-colour field in this
     * class. Red, white and this first-font colour are the only choices the update methods offer.
     */
    public void updateFirstFontColor(ObservableField<ColorStateList> textColor) {
        textColor.set(mFirstFontColorStateList);
    }

    public void updateRedColor(ObservableField<ColorStateList> textColor) {
        textColor.set(mRedColorStateList);
    }

    public void updateWhiteColor(ObservableField<ColorStateList> textColor) {
        textColor.set(mWhiteColorStateList);
    }
}
