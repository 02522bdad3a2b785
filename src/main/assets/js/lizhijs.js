/* The JS bridge that the live SDK's web views (JSWebViewActivity) inject into a page once it has
 * loaded. The page calls LizhiJSBridge.call(func, params, callback); the app is told through a
 * lizhi:// navigation, fetches the queue (lizhi://private/setresult/SCENE_FETCHQUEUE&<base64>),
 * and answers with _handleMessageFromLizhi({__msg_type, __callback_id, __params}). */
(function () {
    if (window.LizhiJSBridge) return;
    var queue = [], results = [], callbacks = {}, listeners = {}, nextId = 1, frame;

    function go(url) {
        if (!frame) {
            frame = document.createElement('iframe');
            frame.style.display = 'none';
            document.documentElement.appendChild(frame);
        }
        frame.src = url;
    }

    function base64(text) {
        return btoa(unescape(encodeURIComponent(text)));
    }

    function setResult(scene, text) {
        results.push('lizhi://private/setresult/' + scene + '&' + base64(text));
        if (results.length === 1) go(results[0]);
    }

    window.LizhiJSBridge = {
        call: function (func, params, callback) {
            var msg = {__msg_type: 'call', func: func, params: params || {}};
            if (callback) {
                msg.__callback_id = 'cb_' + (nextId++);
                callbacks[msg.__callback_id] = callback;
            }
            queue.push(JSON.stringify(msg));
            go('lizhi://dispatch_message/');
        },
        on: function (event, listener) {
            (listeners[event] = listeners[event] || []).push(listener);
        },
        _fetchQueue: function () {
            var text = JSON.stringify(queue);
            queue = [];
            setResult('SCENE_FETCHQUEUE', text);
        },
        _continueSetResult: function () {
            results.shift();
            if (results.length > 0) go(results[0]);
        },
        _handleMessageFromLizhi: function (msg) {
            var callback = callbacks[msg.__callback_id];
            if (msg.__msg_type === 'callback' && callback) {
                delete callbacks[msg.__callback_id];
                callback(msg.__params);
            }
        },
        _triggerEventsByNameAndArg: function (event, arg) {
            var list = listeners[event] || [];
            for (var i = 0; i < list.length; i++) list[i](arg);
        },
        _triggerEvents: function () {
            var ready = document.createEvent('Events');
            ready.initEvent('LizhiJSBridgeReady', false, false);
            document.dispatchEvent(ready);
        }
    };
})();
