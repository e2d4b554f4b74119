/*
 * Implements MainService as a routed service that asks for storage and location permissions, then
 * opens the merchant activity if storage is granted. The member id is passed through
 * MemberIdCipher.md5 before navigation, and init has no effect.
 */
package com.galbevo.union.service

import android.Manifest
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.galbevo.commonbase.util.MemberIdCipher
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbusiness.services.MainService
import com.torderel.openmerchantsdk.activity.OpenMerchantActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

/**
 * The route path lets callers obtain this implementation through ARouter rather than by direct
 * reference.
 */
@Route(path = "/hclm/mainService")
class MainServiceImpl : MainService {
    override fun openMerchant(activity: FragmentActivity, sign: String, memberId: String, encryptKey: String) {
        // requestEach emits one result per permission, so the consumer runs separately for each of
        // the three.
        val rxPermission = RxPermissions(activity)
        // Only the storage permission result decides whether the merchant page opens
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(Consumer { permission ->
                    if (permission.name == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        if (permission.granted) {
                            // Only memberId is transformed; sign and encryptKey pass through
                            // unchanged.
                            OpenMerchantActivity.navigate(activity, sign, MemberIdCipher.md5(memberId), encryptKey)
                        } else {
                            ToastUtil.showLong("没有存储权限")
                        }
                    }
                })

    }


    /**
     * Left empty, so calling it has no effect.
     */
    override fun init(context: Context) {
    }
}
