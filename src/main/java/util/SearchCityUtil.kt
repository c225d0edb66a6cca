package util

import android.content.Context
import org.json.JSONArray

/**
 * City look-up for MainViewModel.findCity: initialize reads the list from the asset "city.json"
 * (an array of objects, each with a "name"); searchCity returns the cities whose name contains the
 * text. The app ships no such asset, so the list stays empty.
 */
class SearchCityUtil private constructor() {
    private val cities = mutableListOf<HashMap<String, Any>>()

    fun initialize(context: Context?) {
        val text = context?.let { runCatching { it.assets.open("city.json").bufferedReader().use { r -> r.readText() } }.getOrNull() }
            ?: return
        val array = JSONArray(text)
        synchronized(cities) {
            cities.clear()
            for (i in 0 until array.length()) {
                val city = array.getJSONObject(i)
                cities.add(HashMap<String, Any>().apply { city.keys().forEach { put(it, city.get(it)) } })
            }
        }
    }

    fun searchCity(name: String): List<HashMap<String, Any>> = synchronized(cities) {
        if (name.isEmpty()) emptyList() else cities.filter { (it["name"] as? String)?.contains(name) == true }
    }

    companion object {
        private val shared by lazy { SearchCityUtil() }

        fun getInstance(): SearchCityUtil = shared
    }
}
