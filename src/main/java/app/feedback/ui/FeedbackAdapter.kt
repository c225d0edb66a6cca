/*
 * Shows a chat-style list of feedback messages in a RecyclerView, giving user and service messages
 * different row layouts. getItemViewType maps a message type of "1" to the user layout and
 * anything else to the service layout. onCreateViewHolder inflates the layout for that view type,
 * and onBindViewHolder fills in the text and the optional image. The data list must be assigned
 * before the RecyclerView first asks for the item count.
 */
package app.feedback.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.model.FeedBackMessageEntity
import com.zm.base.ext.load

/**
 * 意见反馈消息列表适配器，用户消息与客服消息使用不同布局
 */
class FeedbackAdapter : RecyclerView.Adapter<FeedbackAdapter.MessageViewHolder>() {

    lateinit var data: ArrayList<FeedBackMessageEntity>
    private val VIEW_TYPE_USER = 1
    private val VIEW_TYPE_SERVICE = 2


    /**
     * Both layouts must contain content, user_image and create_time views, because these non-null
     * properties are filled by the same lookups for either layout.
     */
    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentView: TextView = itemView.findViewById(R.id.content)
        val userImage: ImageView = itemView.findViewById(R.id.user_image)
        val createTimeView: TextView = itemView.findViewById(R.id.create_time)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = data[position] ?: return

        holder.contentView.text = message.content
        holder.createTimeView.text = message.created_at

        // Service rows never touch userImage, so that view keeps whatever state its layout gives
        // it.
        if (getItemViewType(position) == VIEW_TYPE_USER) {
            if (!TextUtils.isEmpty(message.img_url)) {
                holder.userImage.visibility = View.VISIBLE
                holder.userImage.load(message.img_url)
            } else {
                // Holders are reused, so a user row that showed an image before must be hidden
                // again here.
                holder.userImage.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view: View = if (viewType == VIEW_TYPE_SERVICE) {
            LayoutInflater.from(parent.context).inflate(R.layout.message_service, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.message_user, parent, false)
        }
        return MessageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a type of "2", an empty string or null all give the service layout.
        return if (data[position].type == "1") VIEW_TYPE_USER else VIEW_TYPE_SERVICE
    }
}
