/*
 * Singleton no-argument function that returns RankViewModelFactory as a ViewModelProvider.Factory
 * on every call.
 */
package com.galbevo.team.ui.rank

import androidx.lifecycle.ViewModelProvider
import com.galbevo.team.viewmodel.RankViewModelFactory

object ViewModelFactoryProvider2 : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return RankViewModelFactory
    }
}
