/*
 * Each pick rebuilds the fragment's teamNumPicker so it only offers counts no lower than the
 * chosen one.
 */
package com.galbevo.team.ui.create

import com.galbevo.commonbase.widget.CityPickerDialog
import java.util.concurrent.atomic.AtomicReference

/**
 * Fills the team number picker with every count from the selected one up to the maximum.
 */
class PeopleRangeListener(
    val maxPeople: AtomicReference<Int?>,
    val fragment: CreateStepTwoFragment
) : CityPickerDialog.OnItemSelectedListener {

    override fun onItemSelected(position: Int, item: Any?) {
        if (item is String) {
            val temNumList = mutableListOf<String>()
            // For example "3人" with a maximum of 5 yields "3人", "4人", "5人"; a pick above the
            // maximum leaves the list empty. maxPeople must be set before any pick.
            var peopleNum = item.replace("人", "").toInt()
            val maxPeopleNum = maxPeople.get()!!
            if (peopleNum <= maxPeopleNum) {
                do {
                    temNumList.add("${peopleNum}人")
                    peopleNum++
                } while (peopleNum <= maxPeopleNum)
            }
            fragment.teamNumPicker?.setCities(temNumList)
        }
    }
}
