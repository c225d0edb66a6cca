package com.zm.module.task.data

/** The coins a game level (plane, jump) pays out. */
data class GameCoinEntity(val coin: Int = 0)
