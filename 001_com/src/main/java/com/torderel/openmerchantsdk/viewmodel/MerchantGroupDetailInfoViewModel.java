/*
 * Plain holder of observable strings for a detail view: name, telephone numbers, merchant name,
 * business info, account holder type and commit time. Every field starts null, and there is no
 * logic behind any of them.
 */
package com.torderel.openmerchantsdk.viewmodel;

import androidx.databinding.ObservableField;

public class MerchantGroupDetailInfoViewModel {

    public ObservableField<String> name = new ObservableField<>();

    public ObservableField<String> telNum = new ObservableField<>();

    public ObservableField<String> merchantName = new ObservableField<>();

    public ObservableField<String> contactTel = new ObservableField<>();

    public ObservableField<String> merchantBusinessInfo = new ObservableField<>();

    //开户人类型
    public ObservableField<String> accounType = new ObservableField<>();

    //提交时间
    public ObservableField<String> commitTime = new ObservableField<>();
}
