package app.util2

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/**
 * The ViewModel class that [owner]'s class names as the first type argument of its generic
 * superclass, e.g. MyVM for `class X : BaseHomeFragment<MyVM, MyBinding>()`.
 */
@Suppress("UNCHECKED_CAST")
fun getVmClazz(owner: Any): Class<ViewModel> =
    (owner.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<ViewModel>
