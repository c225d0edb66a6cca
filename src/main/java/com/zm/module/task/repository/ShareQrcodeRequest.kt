/*
 * One shared stateless instance configures the share QR code request, setting only URL and synch
 * with no data.
 */
package com.zm.module.task.repository

import com.zm.base.repository.http.okhttp.KueOkHttp

object ShareQrcodeRequest : (KueOkHttp.RequestWrapper) -> Unit {
    override fun invoke(request: KueOkHttp.RequestWrapper) {
        request.url = "/shareQrcode/getData"
        request.synch = true
    }
}
