/*
 * Singleton function that combines its two arguments, in order, into a Pair.
 */
package kotlinx.coroutines.channels

object `ChannelsKt__Channels_commonKt$zip$1` : Function2<Any?, Any?, Pair<Any?, Any?>> {
    override fun invoke(o1: Any?, o2: Any?): Pair<Any?, Any?> {
        return Pair(o1, o2)
    }
}
