/*
 * Holds a string list and a map from string keys to string lists.
 */
package entity

import java.util.ArrayList
import java.util.HashMap

data class BlackListEntity(
        val act_list: ArrayList<String>,
    val en_list: HashMap<String, ArrayList<String>>
)
