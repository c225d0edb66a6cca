/*
 * Getter and setter functions that read and write GameWVJBWebViewHelper's shared properties
 * directly. There is no copying or checking in between, so a value set through one function is
 * what the matching getter returns next, whoever calls it. callback has a getter only.
 */
package com.zm.module.task.component

import app.ads.AdSlot

// GameWVJBWebViewHelper's properties in the getter and setter form the in-page ad handlers call them by.

fun GameWVJBWebViewHelper.getCallback(): AdSlot? = callback

/**
 * The return type is String, so callers never receive null from this getter.
 */
fun GameWVJBWebViewHelper.getCachedValue(): String = cachedValue

fun GameWVJBWebViewHelper.setCachedValue(value: String) {
    cachedValue = value
}

/**
 * The Int setters do no range checks; any value is stored as given.
 */
fun GameWVJBWebViewHelper.getCoinBalance(): Int = coinBalance

fun GameWVJBWebViewHelper.setCoinBalance(value: Int) {
    coinBalance = value
}

fun GameWVJBWebViewHelper.getPrizeId(): Int = prizeId

fun GameWVJBWebViewHelper.setPrizeId(value: Int) {
    prizeId = value
}

fun GameWVJBWebViewHelper.getRuleType(): Int = ruleType

fun GameWVJBWebViewHelper.setRuleType(value: Int) {
    ruleType = value
}

fun GameWVJBWebViewHelper.getStarCount(): Int = starCount

fun GameWVJBWebViewHelper.setStarCount(value: Int) {
    starCount = value
}

fun GameWVJBWebViewHelper.getTabIndex(): Int = tabIndex

fun GameWVJBWebViewHelper.setTabIndex(value: Int) {
    tabIndex = value
}

fun GameWVJBWebViewHelper.getTaskId(): Int = taskId

fun GameWVJBWebViewHelper.setTaskId(value: Int) {
    taskId = value
}
