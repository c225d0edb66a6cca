package entity

/**
 * API接口基本返回数据结构
 */
data class BaseApiResponse<T>(val error_code: Int, val error_message: String, val data: T)
