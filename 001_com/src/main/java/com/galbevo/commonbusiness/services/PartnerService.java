/*
 * A service contract obtained through the router that fetches a buddy count. It passes an Integer
 * to callback, or a message string to error.
 */
package com.galbevo.commonbusiness.services;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PartnerService extends IProvider {

    void queryBuddyUnAuthNum(Function1<? super Integer, Unit> callback, Function1<? super String, Unit> error);
}
