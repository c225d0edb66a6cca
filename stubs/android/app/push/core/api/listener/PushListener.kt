/*
 * Stand-in for the launch SDK (the maker's SDK, not part of this project's sources): the listener that push data and notification events are dispatched to, and
 * the notification event it gets.
 */
package app.push.core.api.listener

interface PushListener {
    class TopicMessage {
        var taskId: String? = null
        var messageId: String? = null
        var title: String? = null
        var content: String? = null
        var clientId: String? = null
        var platform: Int = 0

        override fun toString(): String =
            "TopicMessage(taskId=$taskId, messageId=$messageId, title=$title, content=$content, clientId=$clientId, platform=$platform)"

        companion object {
            const val EVENT_ARRIVED = 1
            const val EVENT_CLICKED = 2
        }
    }

    fun dispatchData(data: String)

    fun dispatch(event: Int, message: TopicMessage)
}
