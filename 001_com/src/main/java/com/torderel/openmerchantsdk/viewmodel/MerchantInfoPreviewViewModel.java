/*
 * Observable strings for a merchant information preview, one per section, plus a priority flag and
 * a priority number.
 */
package com.torderel.openmerchantsdk.viewmodel;

import androidx.databinding.ObservableField;

public class MerchantInfoPreviewViewModel {

    public ObservableField<String> merchantType = new ObservableField<>();

    public ObservableField<String> legalPersonInfo = new ObservableField<>();

    public ObservableField<String> businessInfo = new ObservableField<>();

    public ObservableField<String> addr = new ObservableField<>();

    public ObservableField<String> accountInfo = new ObservableField<>();

    public ObservableField<String> branchInfo = new ObservableField<>();

    // default is false
    public ObservableField<Boolean> isHavePriority = new ObservableField<>(false);

    /**
     * Nothing in this class ties this field to isHavePriority; the flag starts false, while this
     * text starts null.
     */
    public ObservableField<String> priorityNum = new ObservableField<>();
}
