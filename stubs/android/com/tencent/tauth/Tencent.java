/*
 * Stand-in for the QQ open SDK's Tencent (com.tencent.tauth; a vendor jar, not served). QQ sharing is an outside
 * service that is not rebuilt: there is no QQ on this host, so every share ends in the listener's onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) listener.onError(new UiError(-1, "QQ is not installed", appId));
    }
}
