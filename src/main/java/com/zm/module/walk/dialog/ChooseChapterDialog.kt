/*
 * Bottom sheet that splits a chapter count into ranges of 50 and shows them in a four-column grid
 * so the caller can jump to one. withTotal and withCurPage must be set before show, because
 * initViews reads them to build the labels and to set up the adapter. The chosen range comes back
 * through clickItemCallBack.
 */
package com.zm.module.walk.dialog

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zm.base.BaseBottomDialog
import com.zm.module.walk.R
import com.zm.module.walk.component.adapter.ChooseChapterAdapter
import app.recycler.SpacingItemDecoration

class ChooseChapterDialog: BaseBottomDialog() {
    private var total = 0
    private var curPage = 1
    private var pageSize =50
    private var adapter:ChooseChapterAdapter? =null
    var clickItemCallBack: (Int) -> Unit = {}
    override val layoutId: Int = R.layout.dialog_select_chapter_layout
    private fun initCloseButton(){
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
    }

    fun withCallBack(callBack: (Int) -> Unit = {}): ChooseChapterDialog = apply {
        clickItemCallBack = callBack
    }
    override fun initViews() {
        // The range count is total divided by pageSize, rounded up: 120 chapters give 2 with 20
        // left over, so 3 ranges labelled 1-50, 51-100 and 101-150.
        var pages =  total/pageSize
        if (total % pageSize !=0){
            pages+=1
        }
        val _items =  mutableListOf<String>()
        for (i in 0 until pages){
            val item = "${(pageSize * i+1)}-${(pageSize *(i+1))}"
            _items.add(item)
        }
        val rvChapter =  requireView().findViewById<RecyclerView>(R.id.rvChapter)
        rvChapter?.let{

            it.layoutManager = GridLayoutManager(it.context,4)
            // The adapter is built once, from the zero-based current page, and later initViews
            // calls reuse it.
            if(adapter == null){
                adapter =  ChooseChapterAdapter(curPage-1)
            }
            // Closes first, then reports the tapped range as a one-based number, which
            // ChapterListDialog turns back into a page.
            adapter?.clickItemCallBack = {pos->
                dismiss()
                clickItemCallBack(pos+1)
            }
            it.adapter = adapter
            it.addItemDecoration(SpacingItemDecoration(6f))
        }

        adapter?.setList(_items)
        initCloseButton()
    }

    fun withCurPage(curPage:Int):ChooseChapterDialog = apply {
        this.curPage = curPage
    }

    fun withTotal(total:Int):ChooseChapterDialog = apply {
        this.total = total
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
