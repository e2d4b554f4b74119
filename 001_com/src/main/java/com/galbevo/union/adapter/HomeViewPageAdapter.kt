/*
 * Splits a flat icon list into pages of ten and shows each page as a five-column grid inside one
 * pager item. Each bind builds a new HomeIconAdapter for its slice of the list. Clicks open
 * real-name verification while the REAL_FLAG value in SpUtil is 0, and otherwise go to
 * IconClickHandler.
 */
package com.galbevo.union.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.util.SpUtil
import com.galbevo.commonbase.util.ToastUtil
import com.torderel.openmerchantsdk.R
import com.galbevo.union.entity.IconInfoBean
import com.galbevo.union.ui.my.VerifyNameBeforeActivity
import com.galbevo.union.util.IconClickHandler

class HomeViewPageAdapter(var beanList: List<IconInfoBean>, val activity: Activity) : RecyclerView.Adapter<HomeViewPageHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewPageHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_home_viewpage, parent, false)
        return HomeViewPageHolder(inflate)
    }

    override fun getItemCount(): Int {
        // This is ceiling division: 23 icons give 3 pages, 20 give 2 and an empty list gives 0.
        return if (beanList.size % 10 != 0) (beanList.size / 10 + 1) else (beanList.size / 10)
    }

    override fun onBindViewHolder(holder: HomeViewPageHolder, position: Int) {
        holder.recyclerView.layoutManager = GridLayoutManager(activity, 5)
        val adapter = HomeIconAdapter()
        // Page 2 covers indices 20 to 29, and the bounds check keeps the last page short, so 23
        // icons leave only 20 to 22 there.
        val pageCount = position * 10
        val endCount = pageCount + 10
        val childList = ArrayList<IconInfoBean>()
        var i = pageCount
        while (i < endCount) {
            if (i < beanList.size) {
                childList.add(beanList[i])
            }
            i++
        }
        holder.recyclerView.adapter = adapter
        adapter.setNewData(childList)

        // Inside the listener, position is the index within this page's grid, so it indexes the
        // inner adapter's data, not beanList.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            if (SpUtil.getInt("REAL_FLAG", 0) == 0) {
                goVerifyName()
            } else {
                val item = adapter.data[position] as IconInfoBean
                IconClickHandler.handleIconClick(item, activity)
            }

        }
    }

    private fun goVerifyName(){
        val intent = Intent(activity, VerifyNameBeforeActivity::class.java)
        activity.startActivity(intent)
        ToastUtil.showLong("为了保障您的权益请先实名认证")
    }
}
