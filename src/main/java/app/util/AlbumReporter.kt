/*
 * Reports a click event whose tag and arguments depend on the entry type, then opens the article
 * detail route with the album id.
 */
package app.util

import app.fragment.router.FragmentRouter
import com.zm.datareport.BDReportHelper

object AlbumReporter {

    fun reportAndOpen(type: Int, albumid: Long, category_id: Long = 0) {
        // Types other than 0, 1 and 2 report nothing but still navigate.
        when (type) {
            0 -> BDReportHelper.reportStackRoomEvent("ba_c", albumid.toString())
            1 -> BDReportHelper.reportStackRoomEvent("pr_c", type.toString(), category_id.toString(), albumid.toString())
            2 -> BDReportHelper.reportStackRoomEvent("af_c", category_id.toString(), albumid.toString())
        }
        FragmentRouter.navigate("/module_walk/article_detail_page", mapOf("albumId" to albumid))
    }

}
