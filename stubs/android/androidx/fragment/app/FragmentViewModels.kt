/*
 * Stand-in for fragment-ktx's `viewModels` (androidx.fragment:fragment-ktx, which the registry does
 * not serve): the fragment's own ViewModel of that class, made on first use by ViewModelProvider.
 */
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> Fragment.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(VM::class.java) }
