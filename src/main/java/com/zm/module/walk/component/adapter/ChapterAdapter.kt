/*
 * Binds chapter rows that show the track title and a status icon, and passes each tapped row's
 * item and layout position to clickItemCallBack. The now-playing song id is read once, when the
 * adapter is built, and only that id gets the playing icon. The other rows show a play or lock
 * icon, chosen from VIP status, the online user's member value and the chapter's is_advertising
 * flag.
 */
package com.zm.module.walk.component.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lzx.starrysky.StarrySky
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.module.walk.R
import configs.Constants
import dao.UserDatabaseHolder
import entity.ChapterListData

class ChapterAdapter : BaseQuickAdapter<ChapterListData, BaseViewHolder>(R.layout.item_chapter_list) {
    /**
     * This is a snapshot taken at construction, so a later track change doesn't move the playing
     * icon until a new adapter is created.
     */
    private val playingId = StarrySky.with().getNowPlayingSongId()
    /**
     * This must be assigned before the first tap, or invoking the lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickItemCallBack: (ChapterListData, Int) -> Unit
    override fun convert(holder: BaseViewHolder, item: ChapterListData) {
        var name = holder.getView<TextView>(R.id.name)
        var isPlay = holder.getView<ImageView>(R.id.play)
        name.text = item.track_title
        // The ids are compared as strings, so id 42 matches a playing id of "42".
        if (item.id.toString() == playingId) {
            isPlay.setImageResource(R.drawable.ic_qmct_playing_status)
        } else {
            if (Constants.userManager.isVip()) {
                isPlay.setImageResource(R.drawable.ic_qmct_play)
            } else {//免费用户
                // The database is queried on every bind of a non-playing row for a non-VIP user.
                val userInfo = UserDatabaseHolder.getInstance().database.getUserDao().getOnlineUser()
                if (userInfo != null) {
                    // A member value of 2 unlocks every chapter, the same as VIP.
                    if (userInfo.member == 2) {
                        isPlay.setImageResource(R.drawable.ic_qmct_play)
                    } else {
                        // Chapters with is_advertising 0 are locked, and any other value plays;
                        // the same rule applies below when no user is online.
                        if (item.is_advertising == 0) {
                            isPlay.setImageResource(R.drawable.ic_qmct_lock_video)
                        } else {
                            isPlay.setImageResource(R.drawable.ic_qmct_play)
                        }
                    }
                } else {
                    if (item.is_advertising == 0) {
                        isPlay.setImageResource(R.drawable.ic_qmct_lock_video)
                    } else {
                        isPlay.setImageResource(R.drawable.ic_qmct_play)
                    }
                }

            }
        }
        holder.getView<ConstraintLayout>(R.id.root).setOnClickListener {
            // The layout position is read at click time, not at bind time.
            clickItemCallBack.invoke(item, holder.layoutPosition)
        }

    }

}
