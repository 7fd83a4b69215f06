/*
 * Runs a web recharge flow in a WebView. The launching intent supplies a target URL, a
 * serializable payload and an amount, and initDataForActivity form-posts that payload to the URL.
 * Each navigation is inspected in shouldOverrideUrlLoading. An auth callback carrying
 * userPlatAuthCode makes the presenter create a pay order, and onCreatePayOrderSuccess swaps in
 * that order as the new payload and URL and posts again. A municipalwallet URL closes the screen
 * with a numeric result state, and alipay scheme URLs are handed to the system.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.common.base.BaseTitleActivity;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.WebRechargeContract;
import com.syvero.transportation.presenter.WebRechargePresenter;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class MuWalletWebActivity extends BaseTitleActivity implements WebRechargeContract.View {

    private final static String TAG = MuWalletWebActivity.class.getSimpleName();

    private View rootView;
    private WebView webView;
    private String url;
    private Object postData;
    private WebRechargePresenter mPresenter;
    /**
     * Replaced by the intent's "amount" extra whenever an intent exists, so it becomes null if
     * that extra is absent.
     */
    private String amount = "1";
    private Context context;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(getResources().getString(R.string.muwallet_rechage_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent i = getIntent();
        // Created even when there is no intent, because the auth-callback branch calls it
        // unconditionally.
        mPresenter = new WebRechargePresenter(this);
        if(i != null){
            url = i.getStringExtra("url");
            postData = i.getSerializableExtra("POST_DATA");
            amount = i.getStringExtra("amount");
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        context = this;
        // Relies on webView having already been built in onCreateContentView.
        postUrl();
    }

    /**
     * Does nothing when postData is null. Otherwise it serialises the payload with Gson, then
     * URL-encodes every remaining key and value as UTF-8 "key=value&" pairs. For example, {"a":"1
     * 2","b":3} becomes "a=1+2&b=3&", with pair order following the JSONObject's key iteration.
     */
    private void postUrl(){
        if(postData != null) {

            StringBuffer sb = new StringBuffer();
            JSONObject jo;
            try {
                jo = new JSONObject(new Gson().toJson(postData));
                // Dropped so the target URL, which is passed separately to postUrl, is not also
                // sent as a form field.
                jo.remove("url");

                Iterator<String> iterator = jo.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();

                    sb.append(URLEncoder.encode(key,"utf-8")).append("=").append(URLEncoder.encode(String.valueOf(jo.get(key)), "utf-8")).append("&");

                }

                String content = sb.toString();

                webView.postUrl(url, content.getBytes());
            }catch (Exception e){
                // A JSON or encoding failure is only logged, and nothing is posted.
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_muwallet_web_activity, null);
        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!TextUtils.isEmpty(url)){

                    if(url.contains("callback/bossauth")){

                        // For "…/callback/bossauth?x=1&userPlatAuthCode=ab12", the parts are
                        // "…?x=1" and "userPlatAuthCode=ab12", and the text after the first "="
                        // gives code "ab12". Every matching part triggers its own createPayOrder
                        // call.
                        String[] strs = url.split("&");
                        if(strs != null && strs.length > 0){
                            for (String str : strs) {

                                if(!TextUtils.isEmpty(str) && str.contains("userPlatAuthCode")){

                                    String[] codes = str.split("=");
                                    if(codes != null && codes.length > 1){

                                        String code = codes[1];
                                        if(!TextUtils.isEmpty(code)){
                                            mPresenter.createPayOrder(code, amount);
                                        }
                                    }
                                }
                            }
                        }

                    }else if(url.contains("municipalwallet")){
                        try {

                            // Takes everything after the first "=" in the whole URL, so
                            // "…/municipalwallet?state=2" yields 2. A non-numeric remainder
                            // throws, is caught, and leaves the screen open.
                            String res = url.substring(url.indexOf("=") + 1);
                            int state = Integer.parseInt(res);

                            Intent itt = new Intent();
                            itt.putExtra("payResultState", state);

                            // The caller reads payResultState from this intent together with
                            // result code 1998.
                            setResult(1998, itt);
                            finish();

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else if (url.startsWith("alipays://") || url.startsWith("alipay://")) {

                        try {

                            // A missing handler app or any other launch failure is swallowed
                            // silently.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(intent);

                        } catch (Exception localException) {

                        }
                    }
                }

                // Returning false lets the WebView keep loading every URL itself, including the
                // ones handled above.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts that load instead of proceeding.
                handler.cancel();
            }
        });
        return rootView;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showNoDataView(int viewgroudIndex, int marginTop, int marginBottom, int resourceId, View.OnClickListener onClickListener) {

    }

    @Override
    public void onCreatePayOrderSuccess(MuCreatePayOrderOutput data) {
        // Reuses postUrl: the order object becomes the form payload, and its URL becomes the post
        // target.
        postData = data;
        url = data.getUrl();
        postUrl();
    }
}
