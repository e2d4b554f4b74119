/*
 * Supplies the wrapped activity's ViewModelStore each time it is invoked, as a no-argument
 * function.
 */
package com.galbevo.team.ui.rank

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
       return activity.viewModelStore
    }

}
