// The page half of the WebViewJavascriptBridge protocol (wendu.webviewjavascriptbridge.WVJBWebView, a stand-in):
// page -> app: WVJBInterface.notice(JSON of {handlerName, data, callbackId} or {responseId, responseData});
// app -> page: WebViewJavascriptBridge._handleMessageFromJava({responseId, responseData} or
// {handlerName, data, callbackId}).
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;

    function send(message) {
        window.WVJBInterface.notice(JSON.stringify(message));
    }

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        if (arguments.length === 2 && typeof data === 'function') {
            responseCallback = data;
            data = null;
        }
        var message = {handlerName: handlerName, data: data};
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        send(message);
    }

    function _handleMessageFromJava(message) {
        if (message.responseId) {
            var responseCallback = responseCallbacks[message.responseId];
            if (responseCallback) {
                delete responseCallbacks[message.responseId];
                responseCallback(message.responseData);
            }
            return;
        }
        var handler = messageHandlers[message.handlerName];
        if (!handler) {
            console.log('WebViewJavascriptBridge: no handler for message from java: ' + message.handlerName);
            return;
        }
        var callbackId = message.callbackId;
        handler(message.data, function (responseData) {
            if (callbackId) {
                send({responseId: callbackId, responseData: responseData});
            }
        });
    }

    window.WebViewJavascriptBridge = {
        registerHandler: registerHandler,
        callHandler: callHandler,
        _handleMessageFromJava: _handleMessageFromJava
    };

    var callbacks = window.WVJBCallbacks;
    delete window.WVJBCallbacks;
    if (callbacks) {
        for (var i = 0; i < callbacks.length; i++) {
            callbacks[i](window.WebViewJavascriptBridge);
        }
    }
})();
