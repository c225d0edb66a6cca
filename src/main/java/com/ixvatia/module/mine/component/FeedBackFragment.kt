/*
 * Lists feedback messages from an activity-scoped view model in a vertical RecyclerView, and opens
 * the send screen from an edit icon. On first visibility it fetches the shared view model,
 * observes its list LiveData and only then calls refresh, so the observer is already in place when
 * new data arrives. Each emission replaces the adapter's data and scrolls to the last entry.
 */
package com.ixvatia.module.mine.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.model.FeedBackListEntity
import com.zm.base.BaseActivity
import com.zm.base.BaseFragment

import app.fragment.router.FragmentRouter
import app.feedback.viewmodel.FeedBackListViewModel
import app.feedback.ui.FeedbackAdapter

@Route(path = "/module_mine/feedback")
class FeedBackFragment : BaseFragment() {
    /**
     * Replaced in onFragmentFirstVisible by the instance owned by BaseActivity.activity; the value
     * created here is only used until then.
     */
    var viewModel = FeedBackListViewModel()
    val adapter = FeedbackAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feedback, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        viewModel = ViewModelProvider(BaseActivity.activity).get(FeedBackListViewModel::class.java)
        viewModel.getListData().observe(this, Observer<FeedBackListEntity> { listEntity ->
            adapter.data = listEntity.list
            // The adapter and layout manager are reassigned on every emission, but the adapter is
            // always the same object, so only its data changes between emissions.
            requireView().findViewById<RecyclerView>(R.id.recycler_feedback)!!.adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.recycler_feedback)!!.layoutManager =
                LinearLayoutManager(context)
            adapter.notifyDataSetChanged()
            // scroll to the newest message
            requireView().findViewById<RecyclerView>(R.id.recycler_feedback)!!
                .scrollToPosition(listEntity.list.size - 1)
        })
        viewModel.refresh()
        requireView().findViewById<ImageView>(R.id.img_edit)!!
            .setOnClickListener { FragmentRouter.navigate("/module_mine/feedback_send") }
    }
}
