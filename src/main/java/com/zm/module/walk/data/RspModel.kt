package com.zm.module.walk.data

/**
 * The envelope of the two rank calls, of which only data is read.
 */
data class RspModel<T>(val error_code: Int, val error_message: String?, val data: T?)
