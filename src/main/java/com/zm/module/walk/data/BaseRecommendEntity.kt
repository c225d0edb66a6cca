package com.zm.module.walk.data

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the home recommendation list: a recommendation block (type 0) or an ad (type 1).
 */
abstract class BaseRecommendEntity : MultiItemEntity
