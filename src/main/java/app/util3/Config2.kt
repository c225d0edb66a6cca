/*
 * Holds one compile-time string constant in a companion object for static access.
 */
package app.util3

class Config2 {
    companion object {
        const val apiKey = "jumpyket6=2"
    }
}
