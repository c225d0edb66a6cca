/*
 * Pairs a status value with a nullable FloatRedPackage list, so readers must handle null.
 */
package com.zm.module.walk.data

data class FloatRedPackageList(val status: Int, val list: List<FloatRedPackage>?)
