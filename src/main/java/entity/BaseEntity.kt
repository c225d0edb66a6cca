package entity

/**
 * Base of the entities that also carry the envelope's result: errorCode 0 is success.
 */
open class BaseEntity {
    var errorCode: Int? = null
    var errorMessage: String? = null
}
