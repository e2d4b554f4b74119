/*
 * Combines an active-info response and a cycle-machine list response into one
 * MachineApplyActivity.DataBean, and marks it successful only when both report success. The single
 * shared instance is used as the zip function.
 */
package com.galbevo.machine.ui.machineApply

import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.machine.entity.CycleMachineBean
import com.galbevo.machine.entity.MachineActiveBean
import io.reactivex.functions.BiFunction

class ApplyResultCombiner :
    BiFunction<ResponseInfo<MachineActiveBean>, ResponseInfo<CycleMachineBean>, MachineApplyActivity.DataBean> {

    override fun apply(
        t1: ResponseInfo<MachineActiveBean>,
        t2: ResponseInfo<CycleMachineBean>
    ): MachineApplyActivity.DataBean {
        val dataBean = MachineApplyActivity.DataBean(t1, t2)
        dataBean.isSuccess = t1.isSuccessResult() && t2.isSuccessResult()
        return dataBean
    }

    companion object {
        val instance = ApplyResultCombiner()
    }
}
