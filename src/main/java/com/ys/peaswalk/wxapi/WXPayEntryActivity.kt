/*
 * Exposes the pay library's payment callback activity in this package, adding nothing.
 */
package com.ys.peaswalk.wxapi

class WXPayEntryActivity : selviria.pay.core.WXPayEntryActivity()
