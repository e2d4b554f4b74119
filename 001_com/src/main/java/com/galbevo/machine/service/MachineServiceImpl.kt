/*
 * Serves the machine service behind an ARouter path. It sends the product type in an encrypted
 * request body and turns the response into calls to the two callbacks. A private observer passes
 * three counts to success when the result succeeds and a message to fail otherwise.
 */
package com.galbevo.machine.service

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.services.MachineService
import com.galbevo.machine.entity.MachineNumBean
import com.galbevo.machine.net.MachineApiHolder

@Route(path = "/machine/machineService")
class MachineServiceImpl : MachineService {
    override fun init(context: Context?) {
    }

    override fun queryMachineNum(productType:Int,success: (Int?, Int?, Int?) -> Unit,fail: (String?) -> Unit) {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        val body = EncryptedRequestBuilder.buildRequestBody(map)
        // Each query builds its own observer, so the callbacks of one call are never shared with
        // another.
        MachineApiHolder.getMachineApi().getMachineNum(body).request(MachineNumSubscriber(success, fail))
    }

    private class MachineNumSubscriber constructor(private val success: (Int?, Int?, Int?) -> Unit, private val fail: (String?) -> Unit) :
        BaseObserver<ResponseInfo<MachineNumBean>>() {

        /**
         * Errors raised during the request reach fail as the throwable's toString text, while
         * server-side failures pass the response message instead.
         */
        override fun onError(e: Throwable) {
            fail(e.toString())
        }

        override fun onNext(t: ResponseInfo<MachineNumBean>) {
            if (t.isSuccessResult) {
                // The arguments are passed in the order total, unbound, bound, as the callers read
                // them.
                success(t.data.totalNum, t.data.unboundNum, t.data.boundNum)
            } else {
                fail(t.msg)
            }
        }
    }

}
