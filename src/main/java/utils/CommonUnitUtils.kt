/*
 * Formats a count of seconds as zero-padded minutes and seconds, and opens the player screen
 * through the fragment router unless the player is already the top fragment.
 */
package utils

import com.lzx.starrysky.SongInfo
import app.fragment.router.FragmentRouter

object CommonUnitUtils {
    // 格式化时间
    fun formatDuration(seconds: Int): String {
        var time = ""
        var minute = 0
        var second = seconds
        // For example 125 gives minute 2 and second 5, so the result is "02:05"; minutes are not
        // capped, so 6000 gives "100:00".
        if (second >= 60) {
            //获取分钟，除以60取整数，得到整数分钟
            minute = second / 60
            //获取秒数，除以60取余数，得到整数秒数
            second %= 60
        }
        //分和秒只有一位数时补0
        time = (if (minute < 10) "0$minute" else "" + minute) +
                ":" + (if (second < 10) "0$second" else "" + second)
        return time
    }

    //播放页已在最上层时只回调，否则跳转播放页
    fun jumpPlay(songInfo: SongInfo, jumpCallback: () -> Unit = {}) {
        val playFragment = FragmentRouter.createFragment("/module_walk/play")
        val className = playFragment?.javaClass?.simpleName
        val topClassName = FragmentRouter.getTopBaseFragment()?.javaClass?.simpleName
        // Names come from a freshly created player fragment and the current top fragment; if both
        // are null they compare equal and only the callback runs.
        if (className == topClassName) {
            jumpCallback.invoke()
            return
        }
        FragmentRouter.navigate("/module_walk/play", mapOf("songInfo" to songInfo))
    }

    /** The chapter list and the listen records open the player under this name. */
    fun jumpToPlay(songInfo: SongInfo) = jumpPlay(songInfo)
}
