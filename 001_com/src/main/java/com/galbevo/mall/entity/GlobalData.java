/*
 * Exposes one process-wide MutableLiveData<Integer> through a single instance. Every getter call
 * returns the same holder, whose value is null until set.
 */
package com.galbevo.mall.entity;

import androidx.lifecycle.MutableLiveData;

public final class GlobalData {

    public static final GlobalData INSTANCE = new GlobalData();
    private static final MutableLiveData<Integer> shopCarNum = new MutableLiveData<>();

    private GlobalData(){

    }

    public final MutableLiveData<Integer> getShopCarNum() {
        return shopCarNum;
    }
}
