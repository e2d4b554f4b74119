/*
 * Lets ViewModelProvider create RankViewModel, each time with a new SeasonListRepository, whatever
 * class is asked for.
 */
package com.galbevo.team.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galbevo.team.data.SeasonListRepository

object RankViewModelFactory : ViewModelProvider.Factory {   // 直接实现 ViewModelProvider.Factory
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Asking for another ViewModel type fails with ClassCastException at the caller.
        return RankViewModel(SeasonListRepository()) as T
    }
}
