/*
 * Hand-built mutable property reference to WxApiHolder.api. get and set act directly on the
 * receiver's field. The name, owner and JVM getter signature describe that property to Kotlin
 * reflection.
 */
package selviria.pay.core.extra

import com.tencent.mm.opensdk.openapi.IWXAPI

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import app.pay.state.WxApiHolder

/**
 * 绑定到 WxApiHolder 的 api 属性的引用，供 checkWechatPay 使用
 */
class PayUtilsCheckWechatPay1(holder: WxApiHolder) : MutablePropertyReference0(holder) {
    override fun get(): Any? {
        return (receiver as WxApiHolder).api
    }

    /**
     * Casting null or a non-IWXAPI value here throws.
     */
    override fun set(value: Any?) {
        (receiver as WxApiHolder).api = value as IWXAPI
    }

    override val name: String
        get() = "api"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(WxApiHolder::class.java)
    }

    override fun getSignature(): String {
        return "getApi()Lcom/tencent/mm/opensdk/openapi/IWXAPI;"
    }
}
