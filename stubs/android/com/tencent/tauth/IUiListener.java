/*
 * Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth; a vendor jar, not served): a share's outcome.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
