/*
 * Holds a block with SharedElement as receiver, which defaults to an empty lambda.
 */
package com.zm.base.router

import app.fragment.router.SharedElement

class TransitionWrapper {
    var sharedElements: (SharedElement.() -> Unit) = {}
    fun addSharedElements(vararg shareds: ((SharedElement) -> Unit)) {

    }
}
