/*
 * Gets the fragment's GameViewModel from ViewModelProvider, so repeated calls for one fragment
 * return the same instance.
 */
package com.zm.module.task.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zm.module.task.viewmodel.GameViewModel

internal class GameViewModelInitializer(private val fragment: Fragment) : () -> GameViewModel {
    override fun invoke() = ViewModelProvider(fragment).get(GameViewModel::class.java)
}
