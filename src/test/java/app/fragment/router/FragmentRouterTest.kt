package app.fragment.router

import org.junit.Assert.assertEquals
import org.junit.Test

class FragmentRouterTest {

    @Test
    fun uriParamsAreTypedByTheirNameSuffix() {
        val params = FragmentRouter.parseUriParams("/module_walk/article_detail_page?albumId_int=42&title_str=Hi%20there&from_x=push&plain=1")

        assertEquals(mapOf("albumId" to 42, "title" to "Hi there", "from" to "push"), params)
    }

    @Test
    fun jumpMarkerHandsTheWholeDecodedQueryOnAsUrl() {
        val params = FragmentRouter.parseUriParams("/module_task/page?url=https%3A%2F%2Fh5.example%2Fa%3Fb_int%3D1&jumpyket6=2")

        assertEquals(mapOf("url" to "https://h5.example/a?b_int=1&jumpyket6=2"), params)
    }
}
