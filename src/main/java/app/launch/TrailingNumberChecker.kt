/*
 * Decides from the digits at the end of a name whether that number is at most 100. In launcher
 * mode the fixed override result is returned instead.
 */
package app.launch

import com.android.sdk.ent.infomation.InformationCenter

object TrailingNumberChecker {

    fun isTrailingNumberUnder100(name: String): Boolean {
        if (InformationCenter.isLauncherMode) {
            return isOverrideEnabled()
        }

        // 查找 name 中末尾连续数字的值
        var trailingNumber = -1
        if (name.isNotEmpty() && name.last() in '0'..'9') {
            var index = name.length - 1
            while (index >= 0 && name[index] in '0'..'9') {
                index--
            }
            val number = name.substring(index + 1)
            // A digit run too long for an Int parses to null and counts as no number. For example,
            // "item100" gives true, while "item101", "item" and "a99999999999" give false.
            trailingNumber = number.toIntOrNull() ?: -1
        }

        if (trailingNumber == -1) {
            return false
        }
        return trailingNumber <= 100
    }

    /**
     * 启动器模式下代替末尾数字检查的结果，默认关闭
     */
    fun isOverrideEnabled(): Boolean {
        return false
    }
}
