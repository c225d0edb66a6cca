package com.zm.base.enums

/** What a page load does with the list: REFRESH replaces it, LOADMORE appends the next page. */
enum class RefreshType {
    REFRESH, LOADMORE
}
