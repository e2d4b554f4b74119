/*
 * Bottom-anchored popup that shows one buddy's performance breakdown. The constructor inflates the
 * layout and wires the list and the close button once. After that, bind fills in the title, the
 * summed total and the list rows. Tapping outside the popup or on the close icon dismisses it.
 */
package com.galbevo.team.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.team.R
import com.galbevo.team.adapter.TeamPerforDeatilAdapter
import com.galbevo.team.entity.BuddyTeamDetail
import razerdp.basepopup.BasePopupWindow

/**
 * com.galbevo.team.widget
 */
class RecordDetailPopup(context: Context) : BasePopupWindow(context) {

    var rvList: RecyclerView? = null
    var adapter: TeamPerforDeatilAdapter? = null
    var totalNumText: TextView? = null
    var nameText: TextView? = null
    var closeIcon:ImageView? = null

    init {
        // Taps outside the popup also dismiss it, in addition to the close icon wired in
        // initViews.
        setOutSideDismiss(true)
        setPopupGravity(Gravity.BOTTOM)
        initViews()
    }


    fun initViews() {
        rvList = findViewById(R.id.rvList)
        totalNumText = findViewById(R.id.tvTotalNum)
        nameText = findViewById(R.id.tvName)
        closeIcon = findViewById(R.id.ivClose)
        rvList?.layoutManager = LinearLayoutManager(this.context)
        adapter = TeamPerforDeatilAdapter()
        rvList?.adapter = adapter

        closeIcon?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                dismiss()
            }

        })

    }

    /**
     * The total is the sum of actMerNum over perforDetailList, so entries of 3 and 5 show "8" and
     * an empty list shows "0". The same list is then handed to the adapter as its rows.
     */
    fun bind(bean: BuddyTeamDetail) {
        nameText?.text = "${bean.buddyName}的战绩详情"
        var mTotal = 0
        bean.perforDetailList.forEach {
            mTotal += it.actMerNum
        }
        totalNumText?.text = mTotal.toString()
        adapter?.setNewData(bean.perforDetailList)
    }


    override fun onCreateContentView(): View {
        return createPopupById(R.layout.team_popup_record_detail)
    }

}
