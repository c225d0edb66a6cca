/*
 * Adapts BaseQuickAdapter to view binding. Subclasses pass an inflate function, and each default
 * view holder wraps the binding it produces. Item code can then reach views through holder.binding
 * instead of looking them up by id.
 */
package com.zm.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description: VBBaseQuickAdapter
 */
abstract class VBBaseQuickAdapter<T, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    layoutResId: Int = 0
) :
    BaseQuickAdapter<T, VBBaseQuickAdapter.BindingViewHolder<VB>>(layoutResId) {


    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the item view itself.
        return BindingViewHolder(inflate(inflater, parent, false));
    }

    /**
     * Keeps the typed binding next to the root view that BaseViewHolder receives.
     */
    class BindingViewHolder<VB : ViewBinding>(val binding: VB) :
        BaseViewHolder(binding.root)
}
