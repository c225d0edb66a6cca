/*
 * Groups four short string constants used as message keys.
 */
package app.util3

object MessageKeys {
    const val messageOne = "msg1"
    const val messageTwo = "msg2"
    const val messageThree = "msg3"
    const val messageFour = "msg4"
}
