package com.syvero.toongine.aewebview.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.nativeapi.factory.ManageMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * webview类
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

    private static final String TAG = BridgeWebView.class.getSimpleName();

    /**
     * Holds outgoing messages until dispatchPreInsertedMessage sets it to null; from then on
     * dispatchMessage sends straight to the page.
     */
    private List<Message> startupMsgs = new ArrayList<>();
    //不停的累加以区分所有的js发送给Java的消息是否重复
    private long uniqueId = 0;
    /**
     * Shared store of pending Java callbacks, keyed by callback id or function name, and of
     * registered handlers; cleared in destroy.
     */
    private ManageMessage manageMessage = new ManageMessage();
    /**
     * Entry point for batches of messages arriving from JS; every constructor builds it with the
     * same logic.
     */
    private ICallBackFunction iCallBackFunction;

    protected Activity activity;

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The data holds a list of messages. Each is either a reply to a call Java made earlier,
        // marked by a responseId, or a request from JS for a native handler.
        iCallBackFunction = object -> {
            List<Message> list = Message.toArrayList(object.getData());
            for (int i = 0; i < list.size(); i++) {
                Message m = list.get(i);
                String responseId = m.getResponseId();
                // 是否是Response
                if (!TextUtils.isEmpty(responseId)) {
                    manageMessage.deserializeMessage(m);
                } else {
                    /**
                     * callback js的地址不为空,
                     * 需要在java调用完毕之后,调用dispatchMessage,这样可以使得js端的代码调用js直接返回的
                     **/
                    final String callbackId = m.getCallbackId();
                    final String handlerName = m.getHandlerName();
                    ICallBackFunction responseFunc;

                    // With a callbackId, the result goes back as a response whose responseId is
                    // that id, so JS can pair it with its pending call. Without one, it is sent
                    // back addressed to the same handlerName.
                    if (!TextUtils.isEmpty(callbackId)) {
                        responseFunc = result -> {

                            Message responseMsg = new Message();
                            responseMsg.setResponseId(callbackId);
                            responseMsg.setData(result.getData());
                            responseMsg.setCode(result.getCode());
                            responseMsg.setMsg(result.getMsg());
                            dispatchMessage(responseMsg);
                        };

                    } else {

                        responseFunc = result -> {

                            Message responseMsg = new Message();
                            responseMsg.setHandlerName(handlerName);
                            responseMsg.setData(result.getData());
                            responseMsg.setCode(result.getCode());
                            responseMsg.setMsg(result.getMsg());

                            dispatchMessage(responseMsg);
                        };
                    }
                    // activity is read when the message arrives, so it is still null here if
                    // setWebcontext has not run.
                    manageMessage.handler(activity, this, m, responseFunc);
                }
            }
        };
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same routing as in the three-argument constructor.
        iCallBackFunction = object -> {
            List<Message> list = Message.toArrayList(object.getData());
            for (int i = 0; i < list.size(); i++) {
                Message m = list.get(i);
                String responseId = m.getResponseId();
                // 是否是Response
                if (!TextUtils.isEmpty(responseId)) {
                    manageMessage.deserializeMessage(m);
                } else {
                    /**
                     * callback js的地址不为空,
                     * 需要在java调用完毕之后,调用dispatchMessage,这样可以使得js端的代码调用js直接返回的
                     **/
                    final String callbackId = m.getCallbackId();
                    final String handlerName = m.getHandlerName();

                    ICallBackFunction responseFunc;

                    if (!TextUtils.isEmpty(callbackId)) {
                        responseFunc = result -> {

                            Message responseMsg = new Message();
                            responseMsg.setResponseId(callbackId);
                            responseMsg.setData(result.getData());
                            responseMsg.setCode(result.getCode());
                            responseMsg.setMsg(result.getMsg());
                            dispatchMessage(responseMsg);
                        };

                    } else {

                        responseFunc = result -> {

                            Message responseMsg = new Message();
                            responseMsg.setHandlerName(handlerName);
                            responseMsg.setData(result.getData());
                            responseMsg.setCode(result.getCode());
                            responseMsg.setMsg(result.getMsg());

                            dispatchMessage(responseMsg);
                        };
                    }
                    manageMessage.handler(activity, this, m, responseFunc);
                }
            }
        };
    }

    public BridgeWebView(Context context) {
        super(context);
        // Same routing as in the three-argument constructor.
        iCallBackFunction = object -> {
            List<Message> list = Message.toArrayList(object.getData());
            for (int i = 0; i < list.size(); i++) {
                Message m = list.get(i);
                String responseId = m.getResponseId();
                // 是否是Response
                if (!TextUtils.isEmpty(responseId)) {
                    manageMessage.deserializeMessage(m);
                } else {
                    /**
                     * callback js的地址不为空,
                     * 需要在java调用完毕之后,调用dispatchMessage,这样可以使得js端的代码调用js直接返回的
                     **/
                    final String callbackId = m.getCallbackId();
                    final String handlerName = m.getHandlerName();

                    ICallBackFunction responseFunc;

                    if (!TextUtils.isEmpty(callbackId)) {
                        responseFunc = result -> {

                            Message responseMsg = new Message();
                            responseMsg.setResponseId(callbackId);
                            responseMsg.setData(result.getData());
                            responseMsg.setCode(result.getCode());
                            responseMsg.setMsg(result.getMsg());
                            dispatchMessage(responseMsg);
                        };

                    } else {

                        responseFunc = result -> {

                            Message responseMsg = new Message();
                            responseMsg.setHandlerName(handlerName);
                            responseMsg.setData(result.getData());
                            responseMsg.setCode(result.getCode());
                            responseMsg.setMsg(result.getMsg());

                            dispatchMessage(responseMsg);
                        };
                    }
                    manageMessage.handler(activity, this, m, responseFunc);
                }
            }
        };
    }

    /**
     * 添加上下文，目的于将activity作为上下文传入
     *
     * @param activity activity实例
     */
    public void setWebcontext(Activity activity) {

        // Must precede page use of the bridge. init registers the client and interface, and the
        // activity is needed by handlers and by dispatchMessage when called off the main thread.
        this.activity = activity;
        init(activity);
    }

    protected void init(Activity activity) {

        // genBridgeWebViewClient is protected so subclasses can supply their own
        // BridgeWebViewClient.
        this.setWebViewClient(genBridgeWebViewClient());
        // Exposed to page scripts as window.toonJSBridge; only its @JavascriptInterface method
        // setJsCall can be called from JS.
        this.addJavascriptInterface(new toonJSBridge(), "toonJSBridge");
    }

    protected BridgeWebViewClient genBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    /**
     * 开始按照顺序发送数据给js
     */
    public void dispatchPreInsertedMessage() {
        // Runs at most once. The list is detached and the field nulled before sending, so the
        // dispatchMessage calls in the loop reach the page instead of going back into the queue.
        // Messages leave in the order they were queued.
        if (startupMsgs != null) {
            List<Message> msgs = startupMsgs;
            startupMsgs = null;
            for (Message m : msgs) {
                dispatchMessage(m);
            }
        }
    }

    /**
     * 外部调用js
     *
     * @param handlerName 处理器标志字符串
     * @param data        调用参数 json
     * @param callBack    回调函数
     */
    public void dispatch(String handlerName, String data, ICallBackFunction callBack) {

        Message m = new Message();

        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }

        if (callBack != null) {

            // uniqueId keeps ids distinct within this view. For example, with uniqueId 4 and a
            // thread CPU time of 1530 ms the id is JAVA_CB_5_1530. The callback is stored under
            // that id so it can be looked up when JS answers.
            String callbackStr = String.format("JAVA_CB_%s",
                    ++uniqueId + ("_" + SystemClock.currentThreadTimeMillis()));
            manageMessage.getDispatchCallbacks().put(callbackStr, callBack);
            m.setCallbackId(callbackStr);
        }

        // An empty data or handlerName is left unset on the message instead of being sent as an
        // empty string.
        if (!TextUtils.isEmpty(handlerName)) {

            m.setHandlerName(handlerName);
        }
        dispatchMessage(m);
    }

    public void handleJsMessageData(String url) {

        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);

        // The function name taken from the URL is the key under which loadUrl(String,
        // ICallBackFunction) stored the callback.
        ICallBackFunction f = manageMessage.getDispatchCallbacks().get(functionName);

        String data = BridgeUtil.getDataFromReturnUrl(url);

        // Each callback fires at most once, because it is removed right after the call. A URL with
        // no matching callback is ignored, along with its data.
        if (f != null) {
            f.onCallBack(new CallbackObj(0, "msg-default-success", data));
            manageMessage.getDispatchCallbacks().remove(functionName);
        }
    }

    /**
     * 给js发送消息的实现方法,在JS中写好了接收的方法,等待调用
     * 通过loadUrl调用
     *
     * @param m 消息对象
     */
    private void dispatchMessage(Message m) {

        // Before dispatchPreInsertedMessage has run, messages are only queued.
        if (startupMsgs != null) {

            startupMsgs.add(m);
        } else {

            // The JSON is embedded in a single-quoted JS string literal, so it is escaped in three
            // passes. First, a backslash followed by anything but u, t, r or n is doubled. Then
            // double and single quotes not already preceded by a backslash each get one. For
            // example {"a":"x'y"} becomes {\"a\":\"x\'y\"}, which the JS parser reads back as the
            // original text.
            String messageJson = m.toJson();

            //escape special characters for json string
            messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
            messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
            messageJson = messageJson.replaceAll("(?<=[^\\\\])(')", "\\\\'");

            /**
             * 动态调用加载js文件中的 javascript 方法方式
             */
            String javascriptCommand =
                    String.format("javascript:AEJSBridge._handleMessageFromNative('%s');", messageJson);
            // WebView must be driven from the UI thread. Calls from other threads, such as the
            // JavaScript interface thread, are posted through activity.runOnUiThread, which needs
            // setWebcontext to have run.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {

                this.loadUrl(javascriptCommand);
            } else {

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        BridgeWebView.this.loadUrl(javascriptCommand);
                    }
                });
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * 直接调用js的方法 并且添加回调函数
     *
     * @param jsUrl
     * @param returnCallback
     */
    public void loadUrl(String jsUrl, ICallBackFunction returnCallback) {

        // An empty jsUrl neither loads nor registers the callback. Otherwise the callback is
        // stored under the function name parsed from the URL, which is how handleJsMessageData
        // later finds it.
        if (!TextUtils.isEmpty(jsUrl)) {
            this.loadUrl(jsUrl);
            manageMessage.getDispatchCallbacks().put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
        }
    }

    public ManageMessage getManageMessage() {
        return manageMessage;
    }

    @Override
    public void destroy() {
        // Both ManageMessage maps are emptied after the view is destroyed, so this view no longer
        // holds stored callbacks or handlers.
        super.destroy();
        getManageMessage().getDispatchCallbacks().clear();
        getManageMessage().getRegisterHandlers().clear();
    }

    /**
     * 在此类中是js调用android的入口
     */
    private class toonJSBridge {

        @JavascriptInterface
        public void setJsCall(String url) {

            if (url.startsWith("yy://return/")) {

                try {
                    // The whole URL is decoded before the data is extracted. UTF-8 is always
                    // supported by the JVM, so the catch only satisfies the checked exception.
                    String fiUrl = URLDecoder.decode(url, "UTF-8");
                    //直接走JS调用的返回,不考虑多个同名方法回调的情况
                    String data = BridgeUtil.getDataFromReturnUrl(fiUrl);
                    // Code 0 and the fixed message mark the call as a success; the data then
                    // follows the routing set up in the constructors.
                    iCallBackFunction.onCallBack(new CallbackObj(0, "msg-default-success", data));
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
            }
        }
    }
}
