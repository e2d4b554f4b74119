/*
 * Pages one inflated team_item_page_view per entry in beans, showing only the team title in the
 * same teamName·city站 form as TeamMainPageAdapter. Each page's view is itself the key ViewPager
 * tracks, so isViewFromObject compares by identity.
 */
package com.galbevo.team.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.team.R
import com.galbevo.team.entity.TeamInfoBean

class TeamPagerAdapter : PagerAdapter() {
    /**
     * destroyItem writes null at the destroyed position, so the caller must fill this list to at
     * least beans.size; instantiateItem does not add to it.
     */
    var pageViews = arrayListOf<View?>()
    var beans = arrayListOf<TeamInfoBean>()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        pageViews[position] = null
    }

    override fun getCount(): Int {
        return beans.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.getContext())
        val view = inflater.inflate(R.layout.team_item_page_view, container, false)
        container.addView(view)
        val bean: TeamInfoBean = beans[position]
        view.findViewById<TextView>(R.id.tvTeamName).text =
            "${bean.teamName}·${CommonUtil.removeCityChar(bean.city)}站"
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
