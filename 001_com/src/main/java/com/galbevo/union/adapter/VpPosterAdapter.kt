/*
 * Feeds a ViewPager2 with one PosterDetailFragment per invite item, built from that item's
 * skipUrl.
 */
package com.galbevo.union.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galbevo.union.entity.InviteInfoBean
import com.galbevo.union.ui.invite.PosterDetailFragment

class VpPosterAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    @JvmField
    var items: List<InviteInfoBean> = ArrayList()

    /**
     * Replaces the whole list and notifies a full change, so the pages are rebuilt from the new
     * items.
     */
    fun setItems(list: List<InviteInfoBean>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        // A null skipUrl is passed as an empty string.
        return PosterDetailFragment.newInstance(items[position].skipUrl ?: "")
    }
}
