/*
 * Holds a nullable list of default search strings, so callers must handle a null list.
 */
package entity

import java.util.ArrayList

data class DefaultSearchEntity(
    val searchDefaultList:ArrayList<String>?
)
