/*
 * Formats and parses dates through one SimpleDateFormat cached per thread. Every call reapplies
 * the requested pattern because the same instance serves all methods on that thread. parseToMillis
 * signals a parse failure with 0L, and convertDatePattern uses that to fall back to its input.
 * getYesterdayDate and isDifferentFromToday build their own formatters.
 */
package app.util

import android.annotation.SuppressLint
import com.zm.base.Kue
import configs.kueSharedPreferences
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {

	private val formatterCache = ThreadLocal<SimpleDateFormat>()

	@SuppressLint("SimpleDateFormat")
	private fun getDateFormat(): SimpleDateFormat {
		// The first call on a thread creates the instance, and later calls on that thread reuse
		// it.
		var sdf = formatterCache.get()
		if (sdf == null) {
			sdf = SimpleDateFormat()
			formatterCache.set(sdf)
		}
		return sdf
	}

	fun formatMillis(timeMillis: Long, pattern: String): String {
		getDateFormat().applyPattern(pattern)
		val date = Date(timeMillis)
		return getDateFormat().format(date)
	}

	/**
	 * 将日期字符串从旧格式转换为新格式，解析失败时原样返回
	 */
	fun convertDatePattern(dateString: String, oldPattern: String, newPattern: String): String {
		val millis = parseToMillis(dateString, oldPattern)
		// parseToMillis returns 0L after a ParseException, so that value selects returning
		// dateString unchanged.
		return if (0L != millis) formatMillis(millis, newPattern) else dateString
	}

	fun formatNow(pattern: String): String {
		getDateFormat().applyPattern(pattern)
		val date = Date(System.currentTimeMillis())
		return getDateFormat().format(date)
	}

	fun formatToday(pattern: String = "yyyy-MM-dd"): String {
		getDateFormat().applyPattern(pattern)
		val date = Date(System.currentTimeMillis())
		return getDateFormat().format(date)
	}


	fun formatCurrent(pattern: String = "yyyy年MM月dd日"): String {
		getDateFormat().applyPattern(pattern)
		val date = Date(System.currentTimeMillis())
		return getDateFormat().format(date)
	}


	fun parseToMillis(dateString: String, pattern: String): Long {
		getDateFormat().applyPattern(pattern)
		try {
			return getDateFormat().parse(dateString).time
		} catch (e: ParseException) {
			e.printStackTrace()
		}
		return 0L
	}

	fun formatNowWithPattern(pattern: String = "yyyy-MM-dd HH:mm:ss E"): String {
		getDateFormat().applyPattern(pattern)
		val date = Date(System.currentTimeMillis())
		return getDateFormat().format(date)
	}

	fun getYesterdayDate(): String {
		val calendar = Calendar.getInstance()
		calendar.add(Calendar.DATE, -1)
		// A fresh formatter is used here, so the cached formatter's pattern is left as it was; the
		// output has the form yyyy.MM.dd.
		val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
		return simpleDateFormat.format(calendar.time)
	}

	/**
	 * 判断是否是今天
	 *
	 * @param day 传入的时间戳
	 */
	fun isSameDay(day: Long): Boolean {
		try {
			val dayInput = formatMillis(day, "yyyy-MM-dd")
			val today = Calendar.getInstance()
			val date = Date(System.currentTimeMillis())
			today.time = date
			val currentDay = Calendar.getInstance()
			// This parse relies on formatMillis having left "yyyy-MM-dd" applied, so it yields
			// midnight of the input's day in the default time zone.
			val dateD = getDateFormat().parse(dayInput)
			currentDay.time = dateD
			return currentDay.get(Calendar.YEAR) == today.get(Calendar.YEAR) && currentDay.get(
				Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0
		} catch (e: ParseException) {
			e.printStackTrace()
		}

		return false
	}

	/**
	 * A missing or null stored value becomes "", so it also counts as different. The result is
	 * true whenever the stored string is not today's yyyy-MM-dd.
	 */
	fun isDifferentFromToday(spName: String) = (Kue.kue.kueSharedPreferences.getString(spName, "") ?: "") != SimpleDateFormat("yyyy-MM-dd").format(Date())
}
