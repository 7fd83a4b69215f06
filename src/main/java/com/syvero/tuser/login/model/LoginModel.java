/*
 * Implements the model side of four login contracts by calling TNPUserService and unwrapping each
 * response. Every service call emits a Pair of MetaBean status and payload. Each method flatMaps
 * that pair through toObservable, which emits the payload when the status code is "0" and an
 * RxError otherwise. Presenters therefore receive only successful payloads in onNext, and both
 * server failures and missing status in onError, with no status checks of their own.
 */
package com.syvero.tuser.login.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tuser.common.TNPUserService;
import com.syvero.tuser.common.tnp.ForgetPwdInput;
import com.syvero.tuser.common.tnp.ForgetPwdOutput;
import com.syvero.tuser.common.tnp.LoginInput;
import com.syvero.tuser.common.tnp.RegisterCheckSMSInput;
import com.syvero.tuser.common.tnp.RegisterOutput;
import com.syvero.tuser.common.tnp.SendVerifyCodeInput;
import com.syvero.tuser.common.tnp.UserProtocolInput;
import com.syvero.tuser.common.tnp.UserProtocolOutput;
import com.syvero.tuser.login.contract.ForgetPwdInputPhoneNumContract;
import com.syvero.tuser.login.contract.UserLoginByCodeContract;
import com.syvero.tuser.login.contract.UserLoginByPwdContract;
import com.syvero.tuser.login.contract.UserRegisterContract;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.network.response.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class LoginModel implements UserLoginByPwdContract.Model, UserRegisterContract.Model,
        UserLoginByCodeContract.Model, ForgetPwdInputPhoneNumContract.Model {

    /**
     * Has three cases. A null MetaBean becomes RxError.create(-1, "-1"). A code equal to "0" emits
     * data.second. Any other code, for example "1002" with its message, becomes RxError.create(1,
     * "1002", message). The comparison is exact text, so "00" counts as failure. The pair itself
     * must be non-null, since data.first is read directly.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        return data.first == null ? Observable.error(RxError.create(-1, "-1")) : (TextUtils.equals(data.first.getCode(), "0") ? Observable.just(data.second) : Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage())));
    }

    @Override
    public Observable<RegisterOutput> loginByPwd(LoginInput loginInput) {
        // flatMap turns each response pair into either a one-item Observable or an error
        // Observable, so a failed status ends the stream with onError instead of emitting.
        return TNPUserService.loginByPwd(loginInput).flatMap(new Func1<Pair<MetaBean, RegisterOutput>, Observable<RegisterOutput>>() {
            @Override
            public Observable<RegisterOutput> call(Pair<MetaBean, RegisterOutput> registerOutputPair) {
                return toObservable(registerOutputPair);
            }
        });
    }

    @Override
    public Observable<Object> sendSMSToMobile(SendVerifyCodeInput sendVerifyCodeInput) {
        // The send calls are typed Object, so subscribers can treat an emitted item only as a
        // success signal; the real check is the status code inside toObservable.
        return TNPUserService.sendSMSToMobile(sendVerifyCodeInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> objectPair) {
                return toObservable(objectPair);
            }
        });
    }

    @Override
    public Observable<UserProtocolOutput> getUserAgreement(UserProtocolInput userProtocolInput) {
        return TNPUserService.getUserAgreement(userProtocolInput).flatMap(new Func1<Pair<MetaBean, UserProtocolOutput>, Observable<UserProtocolOutput>>() {
            @Override
            public Observable<UserProtocolOutput> call(Pair<MetaBean, UserProtocolOutput> userProtocolOutputPair) {
                return toObservable(userProtocolOutputPair);
            }
        });
    }

    @Override
    public Observable<RegisterOutput> registerWithoutPwd(RegisterCheckSMSInput registerCheckSMSInput) {
        return TNPUserService.registerWithoutPwd(registerCheckSMSInput).flatMap(new Func1<Pair<MetaBean, RegisterOutput>, Observable<RegisterOutput>>() {
            @Override
            public Observable<RegisterOutput> call(Pair<MetaBean, RegisterOutput> registerOutputPair) {
                return toObservable(registerOutputPair);
            }
        });
    }

    @Override
    public Observable<RegisterOutput> loginBySms(RegisterCheckSMSInput registerCheckSMSInput) {
        // Same unwrapping as registerWithoutPwd; both take a RegisterCheckSMSInput and differ only
        // in the TNPUserService call made.
        return TNPUserService.loginBySms(registerCheckSMSInput).flatMap(new Func1<Pair<MetaBean, RegisterOutput>, Observable<RegisterOutput>>() {
            @Override
            public Observable<RegisterOutput> call(Pair<MetaBean, RegisterOutput> registerOutputPair) {
                return toObservable(registerOutputPair);
            }
        });
    }

    @Override
    public Observable<Object> sendVoiceMsgToMobile(SendVerifyCodeInput sendVoiceMsgInput) {
        return TNPUserService.sendVoiceMsgToMobile(sendVoiceMsgInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> objectPair) {
                return toObservable(objectPair);
            }
        });
    }

    @Override
    public Observable<ForgetPwdOutput> getUserSecurityInfo(ForgetPwdInput input) {
        // The parameter is named registerOutputPair, but here it carries a ForgetPwdOutput
        // payload.
        return TNPUserService.getUserSecurityInfo(input).flatMap(new Func1<Pair<MetaBean, ForgetPwdOutput>, Observable<ForgetPwdOutput>>() {
            @Override
            public Observable<ForgetPwdOutput> call(Pair<MetaBean, ForgetPwdOutput> registerOutputPair) {
                return toObservable(registerOutputPair);
            }
        });
    }

}
