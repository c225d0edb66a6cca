/*
 * configure takes a block with TransitionWrapper as receiver; test calls it with an empty block.
 */
package com.zm.base.router

fun test() {
    configure {

    }
}

fun configure(init: TransitionWrapper.() -> Unit) {
}
