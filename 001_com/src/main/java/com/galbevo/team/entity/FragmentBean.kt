/*
 * Pairs a fragment with an isHave flag that starts as false.
 */
package com.galbevo.team.entity

import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter

data class FragmentBean(var fragment: BaseFragment<BasePresenter>, var isHave: Boolean = false)
