/*
 * Backs a FragmentPagerAdapter with a fixed fragment list and a parallel title array; position
 * indexes both, so titles needs at least as many entries as frgments, or getPageTitle throws.
 */
package com.galbevo.commonbase.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CommonPagerAdapter(fm: FragmentManager, private val frgments: ArrayList<Fragment>, private val titles: Array<String>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return frgments[position]
    }

    override fun getCount(): Int {
        return frgments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
