package com.zm.module.task.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zm.module.task.viewmodel.GameViewModel

class X5GameViewModelInitializer(
    private val fragment: Fragment
) : () -> GameViewModel {
    /**
     * Scoped to fragment's store, so repeated calls share one GameViewModel.
     */
    override fun invoke() = ViewModelProvider(fragment).get(GameViewModel::class.java)
}
