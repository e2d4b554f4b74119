/*
 * Binding state for the business license screen: images, labels and colours for the business
 * license, tax registration and organisation code documents, plus the chosen license type. The
 * constructor caches white, red and first-font colours from the activity's resources. It starts
 * the three image labels white and selects the first entry of the license type array. Each of the
 * three setters reassigns the colour of one label.
 */
package com.torderel.openmerchantsdk.viewmodel;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.databinding.ObservableField;

import com.torderel.openmerchantsdk.R;
import com.torderel.openmerchantsdk.activity.OpenMerchantBusinessLicenseActivity;

public class MerchantBusinessLicenseViewModel {

    public ObservableField<ColorStateList> colorBusinessLicense = new ObservableField<>();

    public ObservableField<ColorStateList> colorTaxReg = new ObservableField<>();

    public ObservableField<ColorStateList> colorOrgCode = new ObservableField<>();

    /**
     * The Et colour fields, the tx text fields and the images are not set by the constructor and
     * stay null until assigned.
     */
    public ObservableField<ColorStateList> colorBusinessLicenseEt = new ObservableField<>();

    public ObservableField<ColorStateList> colorTaxRegEt = new ObservableField<>();

    public ObservableField<ColorStateList> colorOrgCodeEt = new ObservableField<>();

    public ObservableField<String> txBusinessLicense = new ObservableField<>();

    public ObservableField<String> txTaxReg = new ObservableField<>();

    public ObservableField<String> txOrgCode = new ObservableField<>();

    public ObservableField<String> licenseType = new ObservableField<>();

    public ObservableField<ColorStateList> licenseTypeColor = new ObservableField<>();

    public ObservableField<Bitmap> srcBusinessLicense = new ObservableField<>();

    public ObservableField<Bitmap> srcTaxReg = new ObservableField<>();

    public ObservableField<Bitmap> srcOrgCode = new ObservableField<>();

    public ColorStateList whiteColor, redColor, firstFontColor;

    /**
     * Holds the activity passed to the constructor for as long as this object lives.
     */
    public OpenMerchantBusinessLicenseActivity mContext;

    public MerchantBusinessLicenseViewModel(OpenMerchantBusinessLicenseActivity context) {
        this.mContext = context;
        Resources resources = mContext.getResources();
        whiteColor = resources.getColorStateList(R.color.white);
        redColor = resources.getColorStateList(R.color.red_badge);
        firstFontColor = resources.getColorStateList(R.color.gray_deep_text);

        colorBusinessLicense.set(whiteColor);
        colorTaxReg.set(whiteColor);
        colorOrgCode.set(whiteColor);

        String[] licenseTypes = resources.getStringArray(R.array.openmerchant_array_business_license_type);
        // Index 0 needs the string array to have at least one entry; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        licenseType.set(licenseTypes[0]);
        licenseTypeColor.set(firstFontColor);
    }

    public void setColorBusinessLicense(ColorStateList color) {
        colorBusinessLicense.set(color);
    }

    public void setColorOrgCode(ColorStateList color) {
        colorOrgCode.set(color);
    }

    public void setColorTaxReg(ColorStateList color) {
        colorTaxReg.set(color);
    }
}
