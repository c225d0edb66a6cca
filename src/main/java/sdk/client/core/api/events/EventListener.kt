package sdk.client.core.api.events

/** What the launch layer's EventCenter tells a listener of the app's state. */
interface EventListener {
    fun onUdiCreated(udi: String)
    fun onUpdateChannel(channel: String, clickPkg: String)
    fun onCanBHChanged(canBH: Boolean)
    fun onTimeTick()
    fun onRValueChanged(rValue: Float)
    fun onAgreementPolicy()
    fun onDisagreementPolicy(type: Boolean)
    fun onBringToFront()
    fun onSendToBack()
}
