/*
 * Displays an album description: the factory stores the text in the arguments under "msg1", and on
 * first visibility the text is read back into the inflated layout's content text view.
 */
package com.zm.module.walk.ui.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util3.Logger
import com.zm.base.BaseFragment
import com.zm.module.walk.R
import android.widget.TextView

/**
 * 专辑描述
 */
class AlbumDescFragment : BaseFragment() {

    companion object {
        /**
         * Arguments, unlike constructor parameters, are restored when the system recreates the
         * fragment.
         */
        fun newInstance(content: String): Fragment = AlbumDescFragment().apply {
            val b = Bundle()
            b.putString("msg1", content)
            arguments = b
        }
    }

    private var text: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_article_description_layout,
            container,
            false
        )
    }

    override fun onFragmentFirstVisible() {
        //描述
        text = arguments?.getString("msg1")
        // A missing key yields null, which the text view shows as empty text.
        requireView().findViewById<TextView>(R.id.tv_content).text = text
    }

    override fun onResume() {
        super.onResume()
        Logger.log("==============onResume")
    }

}
