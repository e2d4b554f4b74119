/*
 * Publishes the season list to observers, dropping every season whose markType is 2.
 */
package com.galbevo.team.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galbevo.team.data.SeasonListRepository
import com.galbevo.team.entity.SeasonDetail

class RankViewModel(source: SeasonListRepository) : ViewModel() {
    val seasonList: MutableLiveData<List<SeasonDetail>> =
        MutableLiveData(mutableListOf())

    fun loadSeasonList() {
        // LiveData.value must be set on the main thread, so this callback has to run there.
        SeasonListRepository.getSeasonList { seasons ->
            seasonList.value = seasons.filter { it.markType != 2 }
        }
    }
}
