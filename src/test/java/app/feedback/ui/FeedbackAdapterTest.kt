package app.feedback.ui

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvatia.module.mine.R
import com.ixvatia.module.mine.model.FeedBackMessageEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedbackAdapterTest {

    @Test
    fun ownMessagesShowOnTheRightWithTheirPictureAndServiceRepliesOnTheLeft() {
        val adapter = FeedbackAdapter()
        adapter.data = arrayListOf(
            FeedBackMessageEntity("听不了", "http://localhost/files/a.bin", "2024-01-01 10:00:00", "1"),
            FeedBackMessageEntity("已修复", "http://localhost/files/b.bin", "2024-01-01 11:00:00", "2")
        )
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = LinearLayoutManager(context) }
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(list, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }.itemView
        }

        assertEquals(Gravity.END, (rows[0] as LinearLayout).gravity and Gravity.END)
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.user_image).visibility)
        assertEquals(Gravity.START, (rows[1] as LinearLayout).gravity and Gravity.START)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.user_image).visibility)
    }
}
