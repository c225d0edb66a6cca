/*
 * Collects string constants used as tags. Several values differ in case or style from their names,
 * such as zzDownloadTag holding ZzDownLoadTag, so refer to the constants rather than retyping the
 * values.
 */
package app.util3

object TagKeys {
    const val deviceTag = "DeviceTag"
    const val threadTag = "ThreadTag"
    const val backPlayTag = "BackPlayTag"
    const val musicTag = "MusicTag"
    const val globalMusicListenerTag = "GlobalMusicListenerTag"
    const val backAlbumTag = "back_album"
    const val collectTag = "CollectTag"
    const val searchTag = "SearchTag"
    const val zzDownloadTag = "ZzDownLoadTag"
    const val vipTag = "VipTag"
    const val listenerBigDataReportTag = "ListenerBigDataReport"
    const val notifyTag = "NotifyTag"
    const val testTag = "TestTag"
}
