/*
 * A class whose companion holds noop, a function that does nothing.
 */
package app.net.request

class ConfigHolder
{
    companion object
    {
        fun noop()
        {
        }
    }
}
