/*
 * Builds a PagedList configuration whose defaults derive from pageSize: for pageSize 20, prefetch
 * is 20, the initial load is 60, and size is unbounded.
 */
package f.w

import androidx.paging.PagedList

fun a(
    pageSize: Int,
    prefetchDistance: Int = pageSize,
    enablePlaceholders: Boolean = true,
    initialLoadSizeHint: Int = pageSize * 3,
    maxSize: Int = Int.MAX_VALUE
): PagedList.Config {
    return PagedList.Config.Builder()
        .setPageSize(pageSize)
        .setPrefetchDistance(prefetchDistance)
        .setEnablePlaceholders(enablePlaceholders)
        .setInitialLoadSizeHint(initialLoadSizeHint)
        .setMaxSize(maxSize)
        .build()
}
