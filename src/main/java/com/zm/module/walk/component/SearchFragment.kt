/*
 * Runs a book search screen. Pressing Enter or tapping a history chip calls doSearch, which resets
 * paging and asks WalkViewModel for page 0; the searchResult observer then replaces or appends the
 * adapter's list depending on loadMode. Load-more requests the next page of lastQuery. The
 * listeners and the observer share loadMode, page and lastQuery, so these must be set before each
 * request. Setup runs once in onFragmentFirstVisible and needs mDatabinding, which onCreateView
 * assigns.
 */
package com.zm.module.walk.component

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import com.zm.base.ext.gone
import com.zm.base.ext.visible
import com.zm.datareport.BDReportHelper
import com.zm.module.walk.R
import com.zm.module.walk.component.adapter.SearchAdapter
import com.zm.module.walk.viewmodel.WalkViewModel
import component.LogoutBeforeDialog
import entity.SearchCacheEntity
import app.util3.HtmlConverter
import app.util3.Logger
import app.databinding2.FragmentSearchBinding

@Route(path = "/module_stackroom/search")
class SearchFragment : BaseFragment() {
    /**
     * The view model is scoped to this fragment, and it is only created when first read.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this).get(WalkViewModel::class.java) }
    private val viewModel by viewModelLazy
    private val searchAdapterLazy = lazy { SearchAdapter() }
    private val searchAdapter by searchAdapterLazy
    private lateinit var   mDatabinding: FragmentSearchBinding
    /**
     * The delete callback reads viewModel only when the user confirms, so building the dialog at
     * field initialisation does not force the lazy view model early.
     */
    private val  deleteDialog: LogoutBeforeDialog = LogoutBeforeDialog.newInstance()
            .apply {
                setTipsText("确定删除所有搜索记录吗?")
                setKnowText("确定")
                setNotText("取消")
                setDeleteCallback {
                  viewModel.deleteAllSearch()
                }
            }
    private var loadMode = 0 //mode 0 首次搜索，1加载更多
    private var page = 0
    private var lastQuery = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = DataBindingUtil.inflate<FragmentSearchBinding>(inflater,R.layout.fragment_search,container,false).let {
        mDatabinding=it
        Logger.tag("TestTag").log("SearchFragment=$mDatabinding")
        mDatabinding.root
    }

    /**
     * Observers are attached before findAllSearch is called, so the history it loads is drawn into
     * the chip list. The screen starts in the history state.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        setSearchingState(false)

        initRecyclerView()

        observeData()

        bindClickListeners()

        bindInputListeners()

        viewModel.findAllSearch()
    }
    private fun initRecyclerView() {
        mDatabinding.rvSearch.adapter = searchAdapter
        // The clicked row's id is taken from the adapter's current data, so it matches whatever
        // setList or addData last produced.
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            router.navigate(
                "/module_walk/article_detail_page",
                hashMapOf<String, Any>(
                    "albumId" to searchAdapter.data[position].id
                    , "isformsearch" to true
                )
            )
        }
        mDatabinding.sflSearch.setOnLoadMoreListener {
            // Incremented before the request, so the first load-more asks for page 1. It uses the
            // query of the last search.
            page++
            loadMode = 1
            requestSearch(lastQuery, page)
        }
    }

    private fun bindInputListeners() {
        mDatabinding.etSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // The clear icon shows only while the field holds at least one character, including
            // plain spaces.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty()) {
                    mDatabinding.ivDelete.visibility = View.GONE
                } else {
                    mDatabinding.ivDelete.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        mDatabinding.etSearch.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Only ACTION_DOWN triggers a search, so one Enter press does not search twice on
                // key down and key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                    doSearch()
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false
            }
        })
    }

    private fun bindClickListeners() {
        mDatabinding.ivDelete.setOnClickListener { _ ->
            mDatabinding.etSearch.setText("")
            // Clearing the text returns to the history view but leaves the adapter and paging
            // fields as they were.
            setSearchingState(false)
        }
        mDatabinding.tvRecordDelete.setOnClickListener {
            showDeleteDialog()
        }

        mDatabinding.tvBack.setOnClickListener {
            router.popBackStack()
        }

    }

    private fun observeData() {
        viewModel.searchResult.observe(this
            , Observer {
                // A null result shows a count of 0. If it came from a load-more, page is stepped
                // back so a retry asks for the same page again. For example, page 2 fails and page
                // returns to 1; the next load-more raises it to 2 again.
                it?:run{
                    mDatabinding.tvSearchResult.text= HtmlConverter
                        .parse("找到 <font color='${resources.getColor(R.color.colorMain)}'>0</font> 本书籍")

                    if (loadMode == 1 && page > 0) page--
                    mDatabinding.sflSearch.finishLoadMore()
                    return@Observer
                }
                // Only the first page reports the result event and writes the total count, so
                // appended pages keep the original header.
                if (page == 0) {
                    BDReportHelper.reportStackRoomEvent("se_re_s")
                    mDatabinding.tvSearchResult.text = HtmlConverter
                        .parse("找到 <font color='${resources.getColor(R.color.colorMain)}'>${it.total_count}</font> 本书籍")
                }
                // Mode 0 replaces the list and mode 1 appends to it. Any other value changes
                // nothing.
                when (loadMode) {
                    0 -> {
                        searchAdapter.setList(it.data)
                    }
                    1 -> {
                        searchAdapter.addData(it.data)
                    }

                }
                // Load-more stays enabled until the adapter holds total_count items. For example,
                // 20 loaded of 25 keeps it on, and 25 of 25 turns it off.
                mDatabinding.sflSearch.setEnableLoadMore(searchAdapter.data.size != it.total_count)
                    ?: run {
                        mDatabinding.tvSearchResult.text = HtmlConverter
                            .parse("找到 <font color='${resources.getColor(R.color.colorMain)}'>0</font> 本书籍")
                    }
                mDatabinding.sflSearch.finishLoadMore()
            })
        viewModel.searchCaches.observe(this, Observer {
            Logger.tag("ThreadTag").log("searchCacheList=${Thread.currentThread().name}")
            // The clear-history button is hidden for both a null and an empty history.
            if (null == it || it.isEmpty()) {
                mDatabinding.tvRecordDelete.gone()
            } else {
                mDatabinding.tvRecordDelete.visible()
            }
            showHistory(it)
        })
    }


    private fun showDeleteDialog() {
        // Without a fragment manager, the dialog is silently not shown.
        fragmentManager?.let { deleteDialog.showDialog(it, "showDeleteHistory") }
    }

    /**
     * Every emission rebuilds the chips from scratch, so the display always mirrors the latest
     * list. A null list leaves the container empty.
     */
    private fun showHistory(searchByCache: List<SearchCacheEntity>?) {
        mDatabinding.flSearchRecord.removeAllViews()
        searchByCache?.let {
            for (index in it.indices) {
                val text = it[index].keyword
                val tv = TextView(activity)

                tv.textSize = 16.00f
                tv.setSingleLine()
                tv.maxEms = 9
                tv.ellipsize = TextUtils.TruncateAt.END
                tv.setTextColor(Color.parseColor("#FF888888"))
                tv.text = text
                tv.gravity = Gravity.CENTER
                // This throws if the fragment is no longer attached to an activity when history
                // arrives.
                tv.background = ContextCompat.getDrawable(activity!!
                    , R.drawable.shape_search_tag_bg)
                tv.tag = text
                // The clicked keyword is read back from the view's tag
                tv.setOnClickListener { v ->
                    (v.tag as String).apply {
                        mDatabinding.etSearch.setText(this)
                        // The cursor goes to the end before doSearch, which reads the keyword back
                        // from the field.
                        mDatabinding.etSearch.setSelection(this.length)
                    }
                    doSearch()
                }
                mDatabinding.flSearchRecord.addView(tv)
            }
        }
    }

    private fun requestSearch(search: String, page: Int) {
        viewModel.search(search, page)
    }


    /*
       mode 0 首次搜索，1加载更多
    */
    private fun doSearch() {
        // A blank or whitespace-only query only shows a hint toast. State, paging and history are
        // left untouched.
        if (mDatabinding.etSearch.text.trim().isEmpty()) {
            this@SearchFragment.toast(R.string.hint_search)
            return
        }
        loadMode = 0
        page = 0
        setSearchingState(true)
        BDReportHelper.reportStackRoomEvent("se_c")
        // The trimmed query is kept so that later load-more requests use it even if the field is
        // edited afterwards.
        lastQuery = mDatabinding.etSearch.text.trim().toString()
        requestSearch(lastQuery, page)

        with(viewModel) {
            // The same trimmed keyword is saved to history with the current time, after the
            // request has been sent.
            addSearchCache(SearchCacheEntity(
                mDatabinding.etSearch.text.trim().toString(),
                System.currentTimeMillis()
            ))
        }
        // The keyboard is closed only after a search has actually been started.
        closeSoftInput()
    }


    /**
     * True switches to the results view, shows the searching text and empties the list so old
     * results never mix with new ones. False shows history and reports its event on every call,
     * including the first display and each clear.
     */
    private fun setSearchingState(ishide: Boolean) {
        if (ishide) {
            mDatabinding.groupUnSearch.gone()
            mDatabinding.groupSearched.visible()
            mDatabinding.tvSearchResult.text = getString(R.string.searching)
            searchAdapter.setList(null)
        } else {
            BDReportHelper.reportStackRoomEvent("se_s")
            mDatabinding.groupUnSearch.visible()
            mDatabinding.groupSearched.gone()
        }

    }
}
