/*
 * Stand-in for wendux's WebViewJavascriptBridge for Android (wendu.webviewjavascriptbridge; not served): a
 * WebView that injects the JS half of the bridge (asset WebViewJavascriptBridge.js) into each page, takes the
 * page's messages {handlerName, data, callbackId} through the @JavascriptInterface object "WVJBInterface"
 * (notice), runs the native handler registered under handlerName and answers the page with
 * WebViewJavascriptBridge._handleMessageFromJava({responseId, responseData}); callHandler sends
 * {handlerName, data, callbackId} to the page's handlers and hands their {responseId, responseData} to the
 * callback.
 */
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    /** The page side of the bridge: how a script reaches the page the bridge is attached to. */
    public interface Page {
        void evaluate(String script);

        Context getContext();
    }

    /**
     * The protocol itself, for any web view: handlers by name, the page's messages, replies, calls to the page
     * (queued until the JS half is in the page).
     */
    public static class Bridge {
        private static final String TAG = "WVJBWebView";
        private final Page page;
        private final Map<String, WVJBHandler<Object, Object>> handlers = new HashMap<>();
        private final Map<String, WVJBResponseCallback<Object>> callbacks = new HashMap<>();
        private final List<JSONObject> startupQueue = new ArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean injected;
        private long uniqueId;

        public Bridge(Page page) {
            this.page = page;
        }

        @SuppressWarnings("unchecked")
        public void registerHandler(String handlerName, WVJBHandler<?, ?> handler) {
            if (handlerName != null && handler != null) handlers.put(handlerName, (WVJBHandler<Object, Object>) handler);
        }

        @SuppressWarnings("unchecked")
        public void callHandler(String handlerName, Object data, WVJBResponseCallback<?> callback) {
            JSONObject message = new JSONObject();
            try {
                message.put("handlerName", handlerName);
                if (data != null) message.put("data", data);
                if (callback != null) {
                    String callbackId = "java_cb_" + (++uniqueId);
                    callbacks.put(callbackId, (WVJBResponseCallback<Object>) callback);
                    message.put("callbackId", callbackId);
                }
            } catch (JSONException e) {
                Log.e(TAG, "callHandler " + handlerName, e);
                return;
            }
            if (injected) send(message);
            else startupQueue.add(message);
        }

        /** A page has started: its bridge is not there yet. */
        public void onPageStarted() {
            injected = false;
        }

        /** The page is far enough along: inject the JS half once, then deliver what waited for it. */
        public void onProgress(int progress) {
            if (progress <= 80 || injected) return;
            page.evaluate(script(page.getContext()));
            injected = true;
            for (JSONObject message : startupQueue) send(message);
            startupQueue.clear();
        }

        /** A message from the page (any thread): run on the main thread. */
        public void notice(final String info) {
            main.post(() -> dispatch(info));
        }

        private void dispatch(String info) {
            final JSONObject message;
            try {
                message = new JSONObject(info);
            } catch (JSONException e) {
                Log.e(TAG, "bad message " + info, e);
                return;
            }
            injected = true;
            if (message.has("responseId")) {
                WVJBResponseCallback<Object> callback = callbacks.remove(message.optString("responseId"));
                if (callback != null) callback.onResult(value(message, "responseData"));
                return;
            }
            String handlerName = message.optString("handlerName");
            WVJBHandler<Object, Object> handler = handlers.get(handlerName);
            if (handler == null) {
                Log.w(TAG, "no handler for message from JS: " + handlerName);
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            handler.handler(value(message, "data"), new Reply(callbackId));
        }

        private void send(JSONObject message) {
            page.evaluate("WebViewJavascriptBridge._handleMessageFromJava(" + message + ");");
        }

        private static Object value(JSONObject message, String key) {
            Object value = message.opt(key);
            return value == JSONObject.NULL ? null : value;
        }

        /** The answer to one page message: sent back under the page's callbackId (none: not sent). */
        private class Reply implements WVJBResponseCallback<Object> {
            private final String callbackId;

            Reply(String callbackId) {
                this.callbackId = callbackId;
            }

            @Override
            public void onResult(Object data) {
                if (callbackId == null) return;
                JSONObject message = new JSONObject();
                try {
                    message.put("responseId", callbackId);
                    message.put("responseData", data == null ? JSONObject.NULL : data);
                } catch (JSONException e) {
                    Log.e(TAG, "reply " + callbackId, e);
                    return;
                }
                if (Looper.myLooper() == Looper.getMainLooper()) send(message);
                else main.post(() -> send(message));
            }
        }

        private static String script;

        private static String script(Context context) {
            if (script == null) {
                try (InputStream in = context.getAssets().open("WebViewJavascriptBridge.js")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    script = out.toString("UTF-8");
                } catch (IOException e) {
                    throw new IllegalStateException("WebViewJavascriptBridge.js", e);
                }
            }
            return script;
        }
    }

    /** The object the page's JS half posts its messages to. */
    public static class WVJBInterface {
        private final Bridge bridge;

        public WVJBInterface(Bridge bridge) {
            this.bridge = bridge;
        }

        @JavascriptInterface
        public void notice(String info) {
            bridge.notice(info);
        }
    }

    private final Bridge bridge;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WVJBWebView(Context context) {
        this(context, null);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bridge = new Bridge(new Page() {
            @Override
            public void evaluate(String script) {
                evaluateJavascript(script, null);
            }

            @Override
            public Context getContext() {
                return WVJBWebView.this.getContext();
            }
        });
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new WVJBInterface(bridge), "WVJBInterface");
        super.setWebViewClient(new BridgeWebViewClient());
        super.setWebChromeClient(new BridgeChromeClient());
    }

    public void registerHandler(String handlerName, WVJBHandler<Object, Object> handler) {
        bridge.registerHandler(handlerName, handler);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback<Object> callback) {
        bridge.callHandler(handlerName, data, callback);
    }

    /** The app's client gets every call; the bridge keeps its own in front of it. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    private class BridgeChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            bridge.onProgress(newProgress);
            if (webChromeClient != null) webChromeClient.onProgressChanged(view, newProgress);
            else super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webChromeClient != null) webChromeClient.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView view, android.webkit.ValueCallback<android.net.Uri[]> callback,
                                         FileChooserParams params) {
            return webChromeClient != null && webChromeClient.onShowFileChooser(view, callback, params);
        }
    }

    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            bridge.onPageStarted();
            if (webViewClient != null) webViewClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            bridge.onProgress(100);
            if (webViewClient != null) webViewClient.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, android.webkit.WebResourceRequest request) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (webViewClient != null) webViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, android.webkit.WebResourceRequest request,
                                    android.webkit.WebResourceError error) {
            if (webViewClient != null) webViewClient.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            if (webViewClient != null) webViewClient.onReceivedSslError(view, handler, error);
            else super.onReceivedSslError(view, handler, error);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, android.webkit.WebResourceRequest request) {
            return webViewClient != null ? webViewClient.shouldInterceptRequest(view, request) : null;
        }
    }
}
