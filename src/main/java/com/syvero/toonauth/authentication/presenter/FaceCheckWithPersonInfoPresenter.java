/*
 * Runs the network side of a face-check screen: it picks a liveness SDK from a server-supplied
 * list, submits a captured face for comparison, and runs a face-only check whose signed outcome
 * goes back to a web page through a JS-bridge callback. Each request runs on the IO scheduler,
 * delivers on the main thread, and is added to one CompositeSubscription that onDestroyPresenter
 * unsubscribes. Results reach the screen only through the contract View. A passed comparison also
 * refreshes audit info and status through CertificationPresenter. checkFaceOnly and h5OnCallBack
 * share the request bean's str1, which seeds both the request signature and the callback
 * signature.
 */
package com.syvero.toonauth.authentication.presenter;

import android.util.Log;

import com.syvero.toonauth.authentication.bean.AutoFaceCheckInput;
import com.syvero.toonauth.authentication.bean.FaceCheckOutput;
import com.syvero.toonauth.authentication.bean.JiaZhengH5RequestBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.FaceCheckWithPersonInfoContract;
import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;
import com.syvero.toonauth.authentication.facecheck.CheckFaceFactor;
import com.syvero.toonauth.authentication.utils.MD5;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.network.Api;
import network.common.AbsApiSubscriber;
import network.common.NetError;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FaceCheckWithPersonInfoPresenter implements FaceCheckWithPersonInfoContract.Presenter {

    /**
     * Screen that receives results; most callbacks check it for null before using it.
     */
    private FaceCheckWithPersonInfoContract.View mView;
    /**
     * Holds every request's subscription so that one unsubscribe stops all pending callbacks
     * together.
     */
    private CompositeSubscription mSubscription;

    private static final String TAG = FaceCheckWithPersonInfoPresenter.class.getSimpleName();
    /**
     * Appended last to the string that h5OnCallBack hashes into the callback's sign field.
     */
    private static final String KEY = "YOUR_SIGN_KEY";

    public FaceCheckWithPersonInfoPresenter(FaceCheckWithPersonInfoContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        // The null and isUnsubscribed checks make a repeated call do nothing. Every request method
        // adds to mSubscription, so they may only be called before this runs.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


    @Override
    public void faceCheck(String base64Img, //人脸头像
                          String operateId, //活体检测结果表id
                          String broadcast, //活体检测结果 token
                          String verifyToken, //验证token
                          String platerformCode, //活体检测平台code
                          final int isChange) { //是否是二次认证
        // The constructor takes operateId, platform code, image, broadcast, verify token, which is
        // a different order from this method's parameters; keep it matched to AutoFaceCheckInput.
        AutoFaceCheckInput autoFaceCheckInput = new AutoFaceCheckInput(operateId,platerformCode,base64Img,broadcast,verifyToken);
        Subscription subscription = Api.getCSTAuthService().faceCheck(autoFaceCheckInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<FaceCheckOutput>() {

                    @Override
                    public void onCompleted() {
                        // onCompleted also follows a successful response, so dismissLoadingDialog
                        // can run twice for one request.
                        if (mView != null)
                            mView.dismissLoadingDialog();
                    }

                    @Override
                    protected void onSuccess(FaceCheckOutput TNPUserNewAuditInfo) {
                        mView.dismissLoadingDialog();
                        // A null body closes the dialog and does nothing more: no audit refresh
                        // and no compareSucc.
                        if(TNPUserNewAuditInfo!=null){
                            String passwordFlag = TNPUserNewAuditInfo.getPasswordFlag();
                            String userName = TNPUserNewAuditInfo.getUsername();
                            String toonNumber = TNPUserNewAuditInfo.getToonNo();
                            String toonCard = TNPUserNewAuditInfo.getToonCard();
                            String cardFlag = TNPUserNewAuditInfo.getCardFlag();
                            // The saved real-name info picks the audit-info refresh. isChange 1
                            // gives 6 at any level. Otherwise level L3 requests none, L2 requests
                            // 4 and any other level requests 2, and with nothing saved the request
                            // is 2. For example, isChange 0 with level L2 calls
                            // getUserAuditInfo(4).
                            TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                            if(auditInfo!=null){
                                if (isChange == 1) {
                                    CertificationPresenter.getUserAuditInfo(6);
                                } else {
                                    if(!"L3".equals(auditInfo.getCertLevel())){
                                        if("L2".equals(auditInfo.getCertLevel())){
                                            CertificationPresenter.getUserAuditInfo(4);
                                        }else {
                                            CertificationPresenter.getUserAuditInfo(2);
                                        }
                                    }
                                }
                            }else {
                                CertificationPresenter.getUserAuditInfo(2);
                            }
                            // Status is refreshed on every non-null success, including the L3 case
                            // that skipped the info refresh. This happens before the view is told
                            // the comparison passed.
                            CertificationPresenter.getUserAuditStatus();
                            mView.compareSucc(passwordFlag, userName, toonNumber, toonCard, cardFlag);
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showErrorMsg("头像校验失败，请再试一次");
                        }
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            String defErrMsg;
                            defErrMsg = "头像校验失败，请再试一次";
                            // Two server codes get their own handling and return early, so the
                            // generic retry message appears only for other codes. For example,
                            // 3000003 calls compareFail(0, "") and 3000006 calls
                            // promptIdCardHighAuthed, and neither shows a message.
                            if(errorCode==3000003){
                                mView.compareFail(0,"");
                                return;
                            }
                            if(errorCode==3000006){
                                mView.promptIdCardHighAuthed();
                                return;
                            }
                            mView.showErrorMsg(defErrMsg);
                        }
                    }
                });
        mSubscription.add(subscription);

    }


    /**
     * Requests the list of liveness SDK codes and registers the first one that CheckFaceFactor can
     * build. The view falls back to invokeCheckFaceSdkWithRandom when no code can be built or the
     * request fails.
     */
    @Override
    public void getSdkList() {
        Subscription subscription = Api.getCSTAuthService().getSdkList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onSuccess(List<String> codes) {
                        AbstractLivingCheck abstractLivingCheck = null;
                        if (codes != null) {
                            // Codes are tried in the order returned and the loop stops at the
                            // first hit. For ["a","b"] where only "b" builds, "a" is logged and
                            // "b" is passed to the view.
                            for (String code : codes) {
                                abstractLivingCheck = CheckFaceFactor.createLivingCheck(code);
                                if (abstractLivingCheck != null) {
                                    //根据人脸sdk code ,注册人脸识别组件
                                    if (mView != null) {
                                        mView.invokeCheckFaceSdkWithLivingCheck(abstractLivingCheck);
                                    }
                                    break;
                                } else {
                                    Log.d(TAG, "-----code:" + code + "-----");
                                }
                            }
                        }

                        // Still null when the list was null or empty, or when none of its codes
                        // produced a check.
                        if (abstractLivingCheck == null) {
                            if (mView != null) {
                                mView.invokeCheckFaceSdkWithRandom();
                            }
                        }

                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    // Network and server failures take the same fallback as an unusable list, so
                    // the screen always gets some SDK choice.
                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView != null) {
                            mView.invokeCheckFaceSdkWithRandom();
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        if (mView != null) {
                            mView.invokeCheckFaceSdkWithRandom();
                            mView.dismissLoadingDialog();
                        }
                    }
                });

        mSubscription.add(subscription);
    }



    @Override
    public void checkFaceOnly(JiaZhengH5RequestBean jiaZhengH5RequestBean, String faceImg, String platformCode, final ICallBackFunction function) {
        // The request bean is dereferenced at once, so it must be non-null.
        String name = jiaZhengH5RequestBean.getName();
        String certNo = jiaZhengH5RequestBean.getCertNo();
        String appId = jiaZhengH5RequestBean.getAppId();
        String str1 = jiaZhengH5RequestBean.getStr1();
        // Fields are joined as key and value pairs in fixed alphabetical key order. With appId
        // "A", certNo "C", name "N", photo "P" and supplier "S" this gives
        // "appIdAcertNoCnameNphotoPsupplierCodeS".
        String signStr = "appId" + appId + "certNo" + certNo + "name" + name + "photo" + faceImg + "supplierCode" + platformCode;
        // str1 is prefixed before hashing and the digest is upper-cased, so the server must
        // rebuild exactly str1 + signStr to verify it.
        String sign = MD5.getMD5Code(str1+signStr).toUpperCase();
        // Arguments go in name, certNo, appId, sign, photo, supplier order, which must match the
        // service method's parameters.
        Subscription subscription = Api.getAuthForH5Service().checkFaceOnly(name, certNo, appId, sign,faceImg,platformCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<Float>() {

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onSuccess(Float confidence) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                        // A confidence at or above 0.7 reports "true". For example, 0.72 gives
                        // "true" and 0.69 gives "false".
                        if (confidence>=0.7){
                            h5OnCallBack("true", str1, faceImg,function,platformCode);
                        }else {
                            h5OnCallBack("false",str1,faceImg,function,platformCode);
                        }
                    }

                    // A network or server failure is reported to the page as "false", the same as
                    // a low score, so the page cannot tell the two apart.
                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                        h5OnCallBack("false",str1,faceImg,function,platformCode);
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                        h5OnCallBack("false",str1,faceImg,function,platformCode);
                    }
                });
        mSubscription.add(subscription);
    }


    /**
     * Builds the JSON reply for the web page and hands it to the bridge callback. The page
     * receives result, timestamp, photo, supplierCode and a sign over result + str1 + timestamp +
     * KEY.
     */
    public void h5OnCallBack(String result,String str1,String photo,ICallBackFunction function,String platformCode){
        long milliSecond = System.currentTimeMillis();
        // The timestamp goes into both the hashed string and the JSON, so the receiver can
        // recompute the sign. For example, result "true", str1 "x" and time 1000 hash "truex1000"
        // followed by KEY.
        String signStr = result+str1+milliSecond+KEY;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("timestamp",milliSecond);
            jsonObject.put("photo",photo);
            jsonObject.put("supplierCode", platformCode);
            jsonObject.put("sign", MD5.getMD5Code(signStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bridge status is always 0 with the default success message; pass or fail travels
        // only inside the JSON result field.
        function.onCallBack(new CallbackObj(0,"msg-default-success",jsonObject.toString()));
    }
}
