/*
 * The page side of com.solritec.webkit.jsbridge.BridgeWebView. Injected by BridgeUtil.webViewLoadLocalJs
 * after each page load and run as one javascript: url, so every statement ends with a semicolon and
 * comments are block comments only.
 *
 * Page to Java: messages are queued here and Java is told by loading yy://__QUEUE_MESSAGE__/ in a
 * hidden frame; Java then calls _fetchQueue(), which hands the queue over as
 * yy://return/_fetchQueue/<url-encoded json array>.
 * Java to page: Java calls _handleMessageFromNative(message) with a message object.
 *
 * Page API: WebViewJavascriptBridge.init(defaultHandler), registerHandler(name, handler),
 * callHandler(name, data, responseCallback), send(data, responseCallback).
 * A handler is called as handler(data, responseCallback).
 */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var QUEUE_MESSAGE_URL = 'yy://__QUEUE_MESSAGE__/';
    var FETCH_QUEUE_URL = 'yy://return/_fetchQueue/';
    var sendMessageQueue = [];
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;
    var defaultHandler = null;
    var messagingFrame = document.createElement('iframe');
    messagingFrame.style.display = 'none';
    document.documentElement.appendChild(messagingFrame);

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        messagingFrame.src = QUEUE_MESSAGE_URL;
    }

    function fetchQueue() {
        var messageQueueString = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        messagingFrame.src = FETCH_QUEUE_URL + encodeURIComponent(messageQueueString);
    }

    function handleMessageFromNative(message) {
        if (typeof message === 'string') {
            message = JSON.parse(message);
        }
        if (message.responseId) {
            var responseCallback = responseCallbacks[message.responseId];
            if (responseCallback) {
                responseCallback(message.responseData);
                delete responseCallbacks[message.responseId];
            }
            return;
        }
        var respond = function () {};
        if (message.callbackId) {
            var callbackResponseId = message.callbackId;
            respond = function (responseData) {
                doSend({ responseId: callbackResponseId, responseData: responseData });
            };
        }
        var handler = message.handlerName ? messageHandlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, respond);
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) {
            defaultHandler = handler;
        },
        registerHandler: function (handlerName, handler) {
            messageHandlers[handlerName] = handler;
        },
        callHandler: function (handlerName, data, responseCallback) {
            doSend({ handlerName: handlerName, data: data }, responseCallback);
        },
        send: function (data, responseCallback) {
            doSend({ data: data }, responseCallback);
        },
        _fetchQueue: fetchQueue,
        _handleMessageFromNative: handleMessageFromNative
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
