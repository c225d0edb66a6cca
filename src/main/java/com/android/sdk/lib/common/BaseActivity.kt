package com.android.sdk.lib.common

import androidx.appcompat.app.AppCompatActivity

/**
 * The launch layer's activity base, under com.zm.base.BaseActivity and the Bugly initializer's
 * activity checks.
 */
open class BaseActivity : AppCompatActivity()
