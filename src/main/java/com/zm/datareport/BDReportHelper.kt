/*
 * Wraps BigDataReporter with one entry point per screen or feature. Each entry point fixes an
 * event code and passes a sub-event name along with up to two optional parameters or a vararg
 * list. Most calls funnel through the public report(en, subEn, params), which logs through
 * BDReportLog and then calls BigDataReporter.reportEvent. reportDayAlive, reportOneEvent and
 * reportBatteryEvent call other BigDataReporter methods directly. The object holds no state, so
 * calls need no particular order.
 */
package com.zm.datareport

import android.util.Log
import analytics.bigdata.client.core.BigDataReporter

object BDReportHelper {

    fun reportLbkgEvent(sub_en: String, p1: String? = null, p2: String? = null) {
        // The process id is appended as a third parameter, so the list is [p1, p2, pid] with nulls
        // kept in their slots. getMyPid is called a second time for the log line.
        report("lbkg", sub_en, mutableListOf(p1, p2, getMyPid().toString()))
        Log.d("Hw315Tag", "en=lbkg,sub_en=$sub_en,p1=$p1,p2=$p2,p3=${getMyPid()}")
    }

    /**
     * Returns -1 instead of throwing if the process id cannot be read, so the event is still sent.
     */
    private fun getMyPid(): Int {
        return try {
            android.os.Process.myPid()
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * 栈房埋点
     */
    fun reportStackRoomEvent(sub_en: String, vararg params: String) {
        // The vararg is copied into a list; with no params an empty list is sent.
        report("bk_p", sub_en, params.toList())
    }

    /**
     * 用户基础信息收集埋点
     */
    fun reportInfoCollectEvent(sub_en: String, p1: String? = null, p2: String? = null) {
        report("q_p", sub_en, p1, p2)
    }

    /**
     * 听单技巧埋点，用于听单技巧事件上报
     */
    fun reportListenerEvent(sub_en: String, vararg params: String) {
        report("pl_p", sub_en, params.toList())
    }




    fun reportAlbumDetailPage(sub_en: String, p1: String? = null, p2: String? = null) {
        report("zy_p", sub_en, p1, p2)
    }

    fun reportMinePage(sub_en: String, vararg params: String) {
        report("wd_p", sub_en, params.toList())
    }

    fun reportRankEvent(sub_en: String) {
        report("rk_p", sub_en)
    }

    /**
     * 新人有礼
     */
    fun reportNewComerEvent(sub_en: String, p1: String, p2: String? = null) {
        report("nr", sub_en, p1, p2)
    }

    /**
     * 精品
     */
    fun reportJingPin(sub_en: String) {
        report("pk", sub_en)
    }

    fun reportBigDataTag(sub_en: String, p1: String? = null, p2: String? = null) {
        report("bq", sub_en, p1, p2)
    }

    fun reportMusicPage(sub_en: String) {
        report("hd", sub_en)
    }

    /**
     * 领礼 埋点
     */
    fun reportLlPage(sub_en: String) {
        report("ll_p", sub_en)
    }

    /**
     * 统计赚钱埋点
     */
    fun reportMakeMoney(sub_en: String) {
        report("zz_p", sub_en)
    }

    /**
     * 日活埋点
     */
    fun reportDayAlive(subEn: String, params: MutableList<String>) {
        BDReportLog.d("en=on,subEn=$subEn,params=$params")
        BigDataReporter.reportDayAlive(subEn, params)
    }

    /**
     * 单次埋点
     */
    fun reportOneEvent(en: String, subEn: String, vararg params: String) {
        // Unlike report, nothing is logged before this call.
        BigDataReporter.reportOneEvent(en, subEn, params.toList())
    }

    fun reportBatteryEvent(sub_en: String, vararg params: String) {
        // The fixed code goes through reportOneEvent rather than reportEvent.
        BigDataReporter.reportOneEvent("boau", sub_en, params.toList())
    }

    /**
     * 皇冠
     */
    fun reportKingEvent(sub_en: String, p1: String) {
        report("yk", sub_en, p1)
    }

    /**
     * Always sends a two-element list, so parameter positions stay fixed. For example,
     * report("rk_p", "x") sends [null, null].
     */
    private fun report(en: String, subEn: String, p1: String? = null, p2: String? = null) {
        report(en, subEn, mutableListOf(p1, p2))
    }

    /**
     * 事件埋点
     */
    fun report(en: String, subEn: String, params: List<String?>) {
        BDReportLog.d("en=$en,subEn=$subEn,params=$params")
        BigDataReporter.reportEvent(en, subEn, params)
    }
}
