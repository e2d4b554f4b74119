/*
 * Binds task-record rows. Both result labels are hidden first, and the finish date is reformatted
 * from yyyyMMdd to MM-dd. Each product entry of type 35 or 10 then reveals its label and sets its
 * task text.
 */
package com.galbevo.union.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.union.R
import com.galbevo.union.entity.TaskRecord

class TaskRecordAdapter : HcBaseQuickAdapter<TaskRecord, BaseViewHolder>(R.layout.item_task_record) {
    override fun convert(helper: BaseViewHolder, item: TaskRecord) {
        helper.setGone(R.id.tvOpenCardResult, false) //开卡结果
        helper.setGone(R.id.tvRegisterResult, false) //注册结果

        helper.setText(R.id.tvTime, DateUtil.convertDateFormat(item.taskFinShortDate,"yyyyMMdd","MM-dd"))
        // Other product types are skipped. If two entries share a type, the later entry's
        // productMsg wins.
        item.apiDataBeanList.forEach {
            when(it.productType) {
                35 -> {
                    helper.setVisible(R.id.tvRegisterResult, true)
                    helper.setText(R.id.tvRegisterTask, it.productMsg)
                }
                10 -> {
                    helper.setVisible(R.id.tvOpenCardResult, true)
                    helper.setText(R.id.tvOpenCardTask, it.productMsg)
                }
            }
        }
    }
}
