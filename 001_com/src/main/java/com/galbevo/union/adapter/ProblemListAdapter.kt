/*
 * Binds each problem bean's qDetail into tvProblem. When numbered is nonzero, the text is prefixed
 * with the row's one-based list position.
 */
package com.galbevo.union.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.union.R
import com.galbevo.union.entity.ProblemListBean

class ProblemListAdapter(var numbered: Int) : BaseQuickAdapter<ProblemListBean, BaseViewHolder>(R.layout.item_problem_list) {
    override fun convert(helper: BaseViewHolder?, bean: ProblemListBean?) {
        if (numbered == 0) {
            helper?.setText(R.id.tvProblem, bean!!.qDetail)
        } else if (helper != null) {
            // The position is one-based and followed by two spaces, so adapter position 2 shows "3
            // " and then qDetail. A null bean throws here and in the unnumbered branch.
            val index = helper.adapterPosition + 1
            helper.setText(R.id.tvProblem, "$index  ${bean!!.qDetail}")
        }
    }
}
