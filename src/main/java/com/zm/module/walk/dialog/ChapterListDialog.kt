/*
 * Shows a book's chapters in a bottom sheet, loading them 50 to a page through PlayViewModel and
 * growing the list in both directions from the page it opened at. Pull-down prepends earlier
 * pages, pull-up appends later ones, and the range picker jumps to any page by replacing the list.
 * Each request sets loadType before calling loadChapters, and the one chapterData observer reads
 * it to decide where the result goes. withBookId and withCurrentIndex must run before the dialog
 * is shown, and a tapped chapter is reported through clickItemCallBack.
 */
package com.zm.module.walk.dialog

import android.view.ViewGroup
import app.util2.dpToPx
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zm.base.BaseBottomDialog
import com.zm.module.walk.R
import com.zm.module.walk.component.adapter.ChapterAdapter
import com.zm.module.walk.ui.playlistener.PlayViewModel
import helpers.QmctDbWorkHelper
import app.util3.Logger as LogUtil
import app.recycler.DividerItemDecoration as LineDividerDecoration

class ChapterListDialog : BaseBottomDialog() {
   /**
    * Zero-based page cursors: currentPage is the page last asked for, requestPage the earliest
    * page loaded (pull-down goes below it) and lastPage the latest (load-more goes past it).
    */
   private var currentPage = 0
    private var totalCount:Int = 0
    private var lastPage = 0
    private var requestPage = 0
    /**
     * Tells the observer how to place the next result: 0 replaces the list, 1 appends it, 2
     * prepends it.
     */
    private var loadType = 0
    private var bookId:Long = 0L
    var clickItemCallBack:(Int)->Unit = {}
    private val viewModel: PlayViewModel by lazy {
        ViewModelProvider(this).get(PlayViewModel::class.java)
    }
    private val mAdapter by lazy {
        ChapterAdapter()
    }
    override val layoutId: Int = R.layout.dialog_chapter_list_layout

    override val windowHeight: Int = ViewGroup.LayoutParams.MATCH_PARENT
    fun withBookId(bookId:Long):ChapterListDialog = apply {
        this.bookId = bookId
    }
    fun withCallBack(callBack:(Int)->Unit = {}):ChapterListDialog = apply {
        clickItemCallBack = callBack
    }
    /**
     * Turns a chapter index into its page of 50, so index 120 gives page 2 and the list opens
     * there with room to grow both ways.
     */
    fun withCurrentIndex(currentIndex: Int):ChapterListDialog = apply {
        this.currentPage = currentIndex/50
        this.requestPage = this.currentPage
        this.lastPage = this.currentPage
    }

    override fun initViews() {
        viewModel.loadChapters(bookId,currentPage)
        requireView().findViewById<RecyclerView>(R.id.rvChapter).apply {
            adapter = mAdapter
            addItemDecoration(
                LineDividerDecoration().apply {
                    setColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gray_FFE8E8E8
                        )
                    )
                    setMargin(15f.dpToPx())
                    setDividerHeight(1f.dpToPx())
                }
            )
        }
        // Hands the caller the item's position less one, then closes the sheet.
        mAdapter.clickItemCallBack = {item,view->
            clickItemCallBack(item.position-1)
            dismiss()
        }
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.anthology).setOnClickListener {
            // The picker works in one-based range numbers, so it gets currentPage plus one and its
            // answer is turned back with minus one: range 3 becomes page 2, every cursor jumps
            // there and the list is replaced.
            ChooseChapterDialog()
                .withCallBack { current ->
                    LogUtil.instance.log("============当前选择的是第几个item  ====${current}")
                    currentPage = current-1
                    requestPage = currentPage
                    lastPage = currentPage
                    loadType = 0
                    viewModel.loadChapters(bookId,currentPage)
                }
                .withCurPage(currentPage+1)
                .withTotal(totalCount)
                .show(childFragmentManager,"inner_chapter_select");
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).apply {
            setOnRefreshListener {
                // While pages before the loaded block remain, step one page back and prepend it;
                // at page 0 the whole list reloads from the start and load-more is turned back on.
                if(requestPage>0){
                    loadType = 2
                    requestPage-=1
                }else{
                    loadType = 0
                    requestPage = 0
                    lastPage = 0
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).setEnableLoadMore(true)
                }
                currentPage = requestPage

                viewModel.loadChapters(bookId,requestPage)

            }
            setOnLoadMoreListener {
                // Load-more always asks for the page after the latest one loaded, so from page 2
                // it asks for page 3.
                lastPage+=1
                loadType = 1
                currentPage = lastPage
                viewModel.loadChapters(bookId,lastPage)

            }
        }
        viewModel.chapterData.observe(this, Observer {
            if(it?.data!= null && it.data.isNotEmpty()){
                totalCount = it.count
                // Chapters the local store marks as advertising keep that mark on the freshly
                // loaded items; a flag other than 1, or a chapter missing from the store, leaves
                // the item as it came.
                val currentMap = QmctDbWorkHelper.chapterList.map {
                    it.id to it.is_advertising
                }.toMap()
                it.data?.forEach {
                    val advFlag = currentMap[it.id]
                    advFlag?.let{flag->
                        if(flag == 1){
                            it.is_advertising  = 1
                        }
                    }
                }
                when(loadType){
                    0->{
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).finishRefresh()
                        mAdapter.setList(it.data)
                    }
                    1->{
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).finishLoadMore()
                        mAdapter.addData(it.data)
                    }
                    2->{
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).finishRefresh()
                        mAdapter.addData(0,it.data)
                    }
                }
                // Load-more stays on until the adapter holds as many chapters as the server count;
                // with a count of 230 it turns off once all 230 are listed.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).setEnableLoadMore(mAdapter.data.size!=totalCount)
            }else{
                // The page asked for did not come, so the next pull asks for it again.
                when (loadType) { 1 -> lastPage -= 1; 2 -> requestPage += 1 }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).apply {
                    finishRefresh()
                    finishLoadMore()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
