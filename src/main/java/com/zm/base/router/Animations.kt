package com.zm.base.router

/**
 * The page transition FragmentRouter applies when it navigates.
 */
enum class Animations {
    DEFAULT, FADE, OPEN, CLOSE, NONE
}
