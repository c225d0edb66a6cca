/*
 * Puts the WVJB JavaScript bridge onto an X5 web view. The constructor builds one Bridge whose
 * Page runs scripts through evaluateJavascript, exposes that bridge to the page as the
 * "WVJBInterface" object, and installs its own web and chrome clients. Those clients tell the
 * bridge when a page starts and how far it has loaded, then pass each callback on to the app's
 * clients stored through the wrapper setters. The app sets its clients there, because
 * setWebViewClient or setWebChromeClient would replace the bridge's own. Handlers registered here
 * answer the page, and the call methods reach the page's handlers.
 */
package com.zm.module.task.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * The X5 (TBS) web view with the same JS bridge as WVJBWebView: the page's handlers call the ones registered
 * here, and callJs/sendEvent/sendCallback call the page's.
 */
public class ZmX5WebView extends WebView {

    /**
     * These subtypes of the bridge's callback give each handler family its own type:
     * MessageHandler receives a ResponseCallback, while Handler and Handler2 receive a
     * ResultCallback.
     */
    public interface ResponseCallback<T> extends WVJBWebView.WVJBResponseCallback<T> {
    }

    public interface ResultCallback<T> extends WVJBWebView.WVJBResponseCallback<T> {
    }

    public interface MessageHandler<T, R> extends WVJBWebView.WVJBHandler<T, R> {
        void handle(T data, ResponseCallback<R> callback);

        @Override
        default void handler(T data, WVJBWebView.WVJBResponseCallback<R> callback) {
            // The bridge calls handler(), which forwards to handle(). A callback that already has
            // the right type is cast; any other is wrapped in a method reference that passes each
            // result to the bridge's onResult.
            handle(data, callback instanceof ResponseCallback ? (ResponseCallback<R>) callback : callback::onResult);
        }
    }

    public interface Handler<T, R> extends WVJBWebView.WVJBHandler<T, R> {
        void handle(T data, ResultCallback<R> callback);

        @Override
        default void handler(T data, WVJBWebView.WVJBResponseCallback<R> callback) {
            handle(data, callback instanceof ResultCallback ? (ResultCallback<R>) callback : callback::onResult);
        }
    }

    /**
     * This has the same shape and forwarding as Handler.
     */
    public interface Handler2<T, R> extends WVJBWebView.WVJBHandler<T, R> {
        void handle(T data, ResultCallback<R> callback);

        @Override
        default void handler(T data, WVJBWebView.WVJBResponseCallback<R> callback) {
            handle(data, callback instanceof ResultCallback ? (ResultCallback<R>) callback : callback::onResult);
        }
    }

    /**
     * Created once in the constructor. Every register and call below goes through it, and the two
     * clients feed it page events.
     */
    private final WVJBWebView.Bridge bridge;
    /**
     * Both wrapper fields are null until the app sets them, and each forwarding callback checks
     * for null first.
     */
    private WebViewClient webViewClientWrapper;
    private WebChromeClient webChromeClientWrapper;

    public ZmX5WebView(Context context) {
        this(context, null);
    }

    public ZmX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bridge = new WVJBWebView.Bridge(new WVJBWebView.Page() {
            @Override
            public void evaluate(String script) {
                // Runs the bridge's script in the page without waiting for a result.
                evaluateJavascript(script, null);
            }

            @Override
            public Context getContext() {
                return ZmX5WebView.this.getContext();
            }
        });
        getSettings().setJavaScriptEnabled(true);
        // The page's script reaches the bridge through the JavaScript object of this name.
        addJavascriptInterface(new WVJBWebView.WVJBInterface(bridge), "WVJBInterface");
        // These are the bridge's own clients; the app's clients go through setWebViewClientWrapper
        // and setWebChromeClientWrapper.
        setWebViewClient(new BridgeWebViewClient());
        setWebChromeClient(new BridgeChromeClient());
    }

    public void registerHandler(String handlerName, WVJBWebView.WVJBHandler<Object, Object> handler) {
        bridge.registerHandler(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data, WVJBWebView.WVJBResponseCallback<Object> callback) {
        bridge.callHandler(handlerName, data, callback);
    }

    public void callJs(String handlerName) {
        // callJs and sendCallback(name) send no data, and callJsWith and sendEvent do. None of
        // them passes a response callback, so the page's reply is not read.
        callHandler(handlerName, null, null);
    }

    public void callJsWith(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void sendEvent(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void sendCallback(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void sendCallback(String handlerName, int data) {
        // The int is boxed into an Integer to serve as the handler's data.
        callHandler(handlerName, data, null);
    }

    /** The app's client, behind the bridge's own. */
    public WebViewClient getWebViewClientWrapper() {
        return webViewClientWrapper;
    }

    public void setWebViewClientWrapper(WebViewClient client) {
        // The field is read at each callback, so a change applies from the next event on.
        webViewClientWrapper = client;
    }

    public WebChromeClient getWebChromeClientWrapper() {
        return webChromeClientWrapper;
    }

    public void setWebChromeClientWrapper(WebChromeClient client) {
        webChromeClientWrapper = client;
    }

    private class BridgeChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bridge hears of progress before the app's client does.
            bridge.onProgress(newProgress);
            if (webChromeClientWrapper != null) webChromeClientWrapper.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webChromeClientWrapper != null) webChromeClientWrapper.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView view, com.tencent.smtt.sdk.ValueCallback<android.net.Uri[]> callback,
                                         FileChooserParams params) {
            // Without an app client this reports false, and the chooser request goes unhandled.
            return webChromeClientWrapper != null && webChromeClientWrapper.onShowFileChooser(view, callback, params);
        }
    }

    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Tells the bridge a new page has begun before the app's client sees it.
            bridge.onPageStarted();
            if (webViewClientWrapper != null) webViewClientWrapper.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Reports 100 to the bridge on every finished page, whether or not the chrome client
            // saw 100.
            bridge.onProgress(100);
            if (webViewClientWrapper != null) webViewClientWrapper.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns false without an app client, so the web view loads the URL itself.
            return webViewClientWrapper != null && webViewClientWrapper.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return webViewClientWrapper != null && webViewClientWrapper.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (webViewClientWrapper != null) webViewClientWrapper.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (webViewClientWrapper != null) webViewClientWrapper.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, com.tencent.smtt.export.external.interfaces.SslErrorHandler handler,
                                       com.tencent.smtt.export.external.interfaces.SslError error) {
            // With no app client, the base class's handling applies.
            if (webViewClientWrapper != null) webViewClientWrapper.onReceivedSslError(view, handler, error);
            else super.onReceivedSslError(view, handler, error);
        }

        @Override
        public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(
                WebView view, WebResourceRequest request) {
            // Returning null lets the request load normally.
            return webViewClientWrapper != null ? webViewClientWrapper.shouldInterceptRequest(view, request) : null;
        }
    }
}
