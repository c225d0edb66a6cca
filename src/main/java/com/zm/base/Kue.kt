/*
 * Exposes one shared Kue instance, built lazily on first access.
 */
package com.zm.base

/**
 * @Description: Kue
 */
 class Kue {
    companion object{
        val kue: Kue by lazy { Kue() }
    }
}
