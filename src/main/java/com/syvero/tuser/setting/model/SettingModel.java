/*
 * Wraps the user-service requests (account, password, security question, phone, email, profile,
 * address, FAQ, feedback and PC/QR login) as RxJava 1 observables for the setting and login
 * contract interfaces this class implements. Each public method calls one TNPUserService method,
 * which yields an Observable of Pair<MetaBean, T>. It then flatMaps every emitted pair through the
 * private toObservable helper. That helper alone decides success: a MetaBean code of "0" releases
 * the payload, and anything else becomes an RxError. The class has no fields, so calls share no
 * state here and need no set order.
 */
package com.syvero.tuser.setting.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tuser.common.TNPUserService;
import com.syvero.tuser.common.tnp.AllQuestionInput;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;
import com.syvero.tuser.common.tnp.ChangeMobileInput;
import com.syvero.tuser.common.tnp.ChangeQuestionInput;
import com.syvero.tuser.common.tnp.ChangeUserEmailInput;
import com.syvero.tuser.common.tnp.ChangeUserPwdInput;
import com.syvero.tuser.common.tnp.ChangeUserPwdOutput;
import com.syvero.tuser.common.tnp.CheckPwdInput;
import com.syvero.tuser.common.tnp.CheckPwdOutput;
import com.syvero.tuser.common.tnp.CheckQuestionOutput;
import com.syvero.tuser.common.tnp.ForgetPwdCheckCodeInput;
import com.syvero.tuser.common.tnp.ForgetPwdCheckCodeOutput;
import com.syvero.tuser.common.tnp.ForgetPwdSendCodeInput;
import com.syvero.tuser.common.tnp.ForgetPwdToResetPwdInput;
import com.syvero.tuser.common.tnp.GetUserInfoInput;
import com.syvero.tuser.common.tnp.GetUserInfoOutput;
import com.syvero.tuser.common.tnp.LogoutInput;
import com.syvero.tuser.common.tnp.PcToLoginInput;
import com.syvero.tuser.common.tnp.PcToLoginOutput;
import com.syvero.tuser.common.tnp.RegisterCheckSMSInput;
import com.syvero.tuser.common.tnp.RegisterCheckSMSOutput;
import com.syvero.tuser.common.tnp.SendCodeInput;
import com.syvero.tuser.common.tnp.SetUserInfoInput;
import com.syvero.tuser.common.tnp.SysFaq;
import com.syvero.tuser.common.tnp.TNPFAQOutput;
import com.syvero.tuser.common.tnp.TNPUserFeedBackInput;
import com.syvero.tuser.common.tnp.TNPUserGetFunDescInput;
import com.syvero.tuser.common.tnp.UserAddressInput;
import com.syvero.tuser.common.tnp.UserAddressOutput;
import com.syvero.tuser.common.tnp.UserInformationInput;
import com.syvero.tuser.common.tnp.UserInformationOutput;
import com.syvero.tuser.common.tnp.UserProtocolInput;
import com.syvero.tuser.common.tnp.UserProtocolOutput;
import com.syvero.tuser.common.tnp.VerifyTokenOutPut;
import com.syvero.tuser.common.tnp.sendSMSToMobileInput;
import com.syvero.tuser.login.contract.PCToLoginContract;
import com.syvero.tuser.login.contract.SetPasswordContract;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.network.response.MetaBean;
import com.syvero.tuser.setting.contract.AccountSettingContract;
import com.syvero.tuser.setting.contract.AddOrEditAddressContract;
import com.syvero.tuser.setting.contract.AddOrEditInformationContract;
import com.syvero.tuser.setting.contract.AddressManagerContract;
import com.syvero.tuser.setting.contract.ChangePasswordContract;
import com.syvero.tuser.setting.contract.ChangePhoneNumContract;
import com.syvero.tuser.setting.contract.CommonQuestionContract;
import com.syvero.tuser.setting.contract.HelpAndFeedBackContract;
import com.syvero.tuser.setting.contract.InformationManagerContract;
import com.syvero.tuser.setting.contract.NewFeatureIntroContract;
import com.syvero.tuser.setting.contract.PersonalFeedBackContract;
import com.syvero.tuser.setting.contract.ProtocolToonContract;
import com.syvero.tuser.setting.contract.SetEmailContract;
import com.syvero.tuser.setting.contract.SetNameContract;
import com.syvero.tuser.setting.contract.SetQuestionContract;
import com.syvero.tuser.setting.contract.SettingContract;
import com.syvero.tuser.setting.contract.VerifyCodeContract;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * One instance can serve as the Model for any of the listed contracts. A method added to one of
 * those interfaces must be implemented here. Where several interfaces declare the same signature,
 * the single method below answers all of them.
 */
public class SettingModel implements SettingContract.Model, SetQuestionContract.Model,
        ChangePasswordContract.Model, SetNameContract.Model, SetEmailContract.Model, VerifyCodeContract.Model
        , AccountSettingContract.Model, NewFeatureIntroContract.Model, HelpAndFeedBackContract.Model
        , ChangePhoneNumContract.Model, ProtocolToonContract.Model, AddOrEditInformationContract.Model,
        InformationManagerContract.Model, SetPasswordContract.Model, AddressManagerContract.Model,
        AddOrEditAddressContract.Model, PersonalFeedBackContract.Model, CommonQuestionContract.Model,
        PCToLoginContract.Model {

    /**
     * 解析接口返回的数据
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> response) {
        // The pair itself must not be null; only its first element is tested. A missing MetaBean
        // becomes RxError.create(-1, "-1"). That keeps it apart from server-reported failures,
        // which pass 1 as the first argument below.
        if (response.first == null) {
            return Observable.error(RxError.create(-1, "-1"));
        } else if (TextUtils.equals(response.first.getCode(), "0")) {
            // TextUtils.equals is null-tolerant, so a null code does not throw here; it falls
            // through to the error branch. On code "0" only the second element is emitted,
            // followed by completion. RxJava 1's just also emits a null payload, as onNext(null).
            return Observable.just(response.second);
        } else {
            // For example, a MetaBean with code "1001" and message "x" becomes RxError.create(1,
            // "1001", "x"). Subscribers get it through onError with the server code and message
            // kept, and the payload in second is dropped.
            return Observable.error(RxError.create(1,
                    response.first.getCode(), response.first.getMessage()));
        }
    }

    /**
     * Delegates to logoutWithoutCheckPwd, so no password or input object is passed. That differs
     * from logout further down, which forwards a LogoutInput. The emitted Object is the untyped
     * payload, so callers normally treat onNext or onCompleted simply as success.
     */
    @Override
    public Observable<Object> userQuit() {
        return TNPUserService.logoutWithoutCheckPwd().flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Takes no argument, so nothing identifying the account is sent from this class. As everywhere
     * here, a non-"0" code reaches the subscriber as an RxError, not as a value.
     */
    public Observable<Object> deleteAccount() {
        return TNPUserService.deleteAccount().flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }


    /**
     * Needs no input, unlike getAllQuestions below, which forwards an AllQuestionInput. Both emit
     * a single List<AllQuestionsOutput> when the code is "0".
     */
    @Override
    public Observable<List<AllQuestionsOutput>> getUserQuestion() {
        return TNPUserService.getUserQuestion().flatMap(new Func1<Pair<MetaBean, List<AllQuestionsOutput>>, Observable<List<AllQuestionsOutput>>>() {
            @Override
            public Observable<List<AllQuestionsOutput>> call(Pair<MetaBean, List<AllQuestionsOutput>> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * The list is emitted as the service returned it; no filtering or sorting happens here.
     */
    @Override
    public Observable<List<AllQuestionsOutput>> getAllQuestions(AllQuestionInput allQuestionInput) {
        return TNPUserService.getAllQuestions(allQuestionInput).flatMap(new Func1<Pair<MetaBean, List<AllQuestionsOutput>>, Observable<List<AllQuestionsOutput>>>() {
            @Override
            public Observable<List<AllQuestionsOutput>> call(Pair<MetaBean, List<AllQuestionsOutput>> response) {
                return toObservable(response);
            }
        });
    }


    /**
     * The result is untyped. Success is shown only by the pair passing the "0" check, and a
     * rejected change arrives through onError.
     */
    @Override
    public Observable<Object> changeQuestion(ChangeQuestionInput changeQuestionInput) {
        return TNPUserService.changeQuestion(changeQuestionInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Uses the same ChangeQuestionInput type as changeQuestion but emits a CheckQuestionOutput. So
     * the same input object can be built once and sent to either call.
     */
    @Override
    public Observable<CheckQuestionOutput> checkQuestion(ChangeQuestionInput changeQuestionInput) {
        return TNPUserService.checkQuestion(changeQuestionInput).flatMap(new Func1<Pair<MetaBean, CheckQuestionOutput>, Observable<CheckQuestionOutput>>() {
            @Override
            public Observable<CheckQuestionOutput> call(Pair<MetaBean, CheckQuestionOutput> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * A failed check arrives through onError as an RxError carrying the server code. Callers
     * should not expect a CheckPwdOutput that describes the failure.
     */
    public Observable<CheckPwdOutput> checkPwd(CheckPwdInput checkPwdInput) {
        return TNPUserService.checkPwd(checkPwdInput).flatMap(new Func1<Pair<MetaBean, CheckPwdOutput>, Observable<CheckPwdOutput>>() {
            @Override
            public Observable<CheckPwdOutput> call(Pair<MetaBean, CheckPwdOutput> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Unlike userQuit above, a LogoutInput is forwarded to TNPUserService.logout, so the caller
     * supplies whatever that request needs.
     */
    public Observable<Object> logout(LogoutInput logoutInput) {
        return TNPUserService.logout(logoutInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Emits a ChangeUserPwdOutput on success. changeUserPwdToForgetPwd further down emits the same
     * output type from a ForgetPwdToResetPwdInput, so one handler can process both results.
     */
    @Override
    public Observable<ChangeUserPwdOutput> changeUserPwd(ChangeUserPwdInput changeUserPwdInput) {
        return TNPUserService.changeUserPwd(changeUserPwdInput).flatMap(new Func1<Pair<MetaBean, ChangeUserPwdOutput>, Observable<ChangeUserPwdOutput>>() {
            @Override
            public Observable<ChangeUserPwdOutput> call(Pair<MetaBean, ChangeUserPwdOutput> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * The untyped payload is passed through, and a rejected change is reported only via onError.
     */
    @Override
    public Observable<Object> changeUserEmail(ChangeUserEmailInput changeUserEmailInput) {
        return TNPUserService.changeUserEmail(changeUserEmailInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * sendSMS and sendEMS below take the same SendCodeInput. Which delivery request is made
     * depends only on which method is called, not on the input.
     */
    @Override
    public Observable<Object> sendSMS(SendCodeInput sendCodeInput) {
        return TNPUserService.sendSMS(sendCodeInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Mirrors sendSMS except for the TNPUserService method it delegates to (sendEMS).
     */
    @Override
    public Observable<Object> sendEMS(SendCodeInput sendCodeInput) {
        return TNPUserService.sendEMS(sendCodeInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * This pair of methods takes a ForgetPwdSendCodeInput rather than a SendCodeInput. It calls
     * the ByVerifyToken service variants.
     */
    @Override
    public Observable<Object> sendSMSByVerifyToken(ForgetPwdSendCodeInput forgetPwdSendCodeInput) {
        return TNPUserService.sendSMSByVerifyToken(forgetPwdSendCodeInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Same flow as sendSMSByVerifyToken, delegating to sendEMSByVerifyToken instead.
     */
    @Override
    public Observable<Object> sendEMSByVerifyToken(ForgetPwdSendCodeInput forgetPwdSendCodeInput) {
        return TNPUserService.sendEMSByVerifyToken(forgetPwdSendCodeInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * setUserInfo and getUserInfo below form a write/read pair. The write emits an untyped
     * payload, and the read emits a GetUserInfoOutput built from a GetUserInfoInput.
     */
    @Override
    public Observable<Object> setUserInfo(SetUserInfoInput setUserInfoInput) {
        return TNPUserService.setUserInfo(setUserInfoInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * A non-"0" code yields onError, so subscribers never receive a partially filled
     * GetUserInfoOutput from a failed response.
     */
    @Override
    public Observable<GetUserInfoOutput> getUserInfo(GetUserInfoInput getUserInfoInput) {
        return TNPUserService.getUserInfo(getUserInfoInput).flatMap(new Func1<Pair<MetaBean, GetUserInfoOutput>, Observable<GetUserInfoOutput>>() {
            @Override
            public Observable<GetUserInfoOutput> call(Pair<MetaBean, GetUserInfoOutput> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Only the outcome is meaningful; the untyped payload is passed through unchanged.
     */
    @Override
    public Observable<Object> changeMobile(ChangeMobileInput changeMobileInput) {
        return TNPUserService.changeMobile(changeMobileInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Emits a VerifyTokenOutPut from the service response. Note that the input type
     * sendSMSToMobileInput begins with a lower-case letter.
     */
    @Override
    public Observable<VerifyTokenOutPut> sendSMSToMobile(sendSMSToMobileInput sendSMSToMobile) {
        return TNPUserService.sendSMSToMobile(sendSMSToMobile).flatMap(new Func1<Pair<MetaBean, VerifyTokenOutPut>, Observable<VerifyTokenOutPut>>() {
            @Override
            public Observable<VerifyTokenOutPut> call(Pair<MetaBean, VerifyTokenOutPut> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Shares RegisterCheckSMSInput and RegisterCheckSMSOutput with checkSMSByChangePhone below.
     * The two differ only in the delegated TNPUserService method.
     */
    @Override
    public Observable<RegisterCheckSMSOutput> checkEMSByChangePhone(RegisterCheckSMSInput registerCheckSMSInput) {
        return TNPUserService.checkEMSByChangePhone(registerCheckSMSInput).flatMap(new Func1<Pair<MetaBean, RegisterCheckSMSOutput>, Observable<RegisterCheckSMSOutput>>() {
            @Override
            public Observable<RegisterCheckSMSOutput> call(Pair<MetaBean, RegisterCheckSMSOutput> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Same contract as checkEMSByChangePhone, using the checkSMSByChangePhone service call.
     */
    @Override
    public Observable<RegisterCheckSMSOutput> checkSMSByChangePhone(RegisterCheckSMSInput registerCheckSMSInput) {
        return TNPUserService.checkSMSByChangePhone(registerCheckSMSInput).flatMap(new Func1<Pair<MetaBean, RegisterCheckSMSOutput>, Observable<RegisterCheckSMSOutput>>() {
            @Override
            public Observable<RegisterCheckSMSOutput> call(Pair<MetaBean, RegisterCheckSMSOutput> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Emits the UserProtocolOutput for the supplied UserProtocolInput when the code is "0".
     */
    @Override
    public Observable<UserProtocolOutput> getUserAgreement(UserProtocolInput userProtocolInput) {
        return TNPUserService.getUserAgreement(userProtocolInput).flatMap(new Func1<Pair<MetaBean, UserProtocolOutput>, Observable<UserProtocolOutput>>() {
            @Override
            public Observable<UserProtocolOutput> call(Pair<MetaBean, UserProtocolOutput> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * The emitted list has element type TNPUserGetFunDescInput, even though it is a response. That
     * type is what TNPUserService.getFunDesc declares.
     */
    @Override
    public Observable<List<TNPUserGetFunDescInput>> getFunDesc() {
        return TNPUserService.getFunDesc().flatMap(new Func1<Pair<MetaBean, List<TNPUserGetFunDescInput>>, Observable<List<TNPUserGetFunDescInput>>>() {
            @Override
            public Observable<List<TNPUserGetFunDescInput>> call(Pair<MetaBean, List<TNPUserGetFunDescInput>> response) {
                return toObservable(response);
            }
        });
    }


    /**
     * Takes a TNPFAQOutput as the request object and delegates to
     * TNPUserService.getFaqFiledConfig. The model method name differs from the service method, so
     * a search for one name will not find the other.
     */
    @Override
    public Observable<List<TNPFAQOutput>> getFAQConfig(TNPFAQOutput tnpFAQInput) {
        return TNPUserService.getFaqFiledConfig(tnpFAQInput).flatMap(new Func1<Pair<MetaBean, List<TNPFAQOutput>>, Observable<List<TNPFAQOutput>>>() {
            @Override
            public Observable<List<TNPFAQOutput>> call(Pair<MetaBean, List<TNPFAQOutput>> tnpuserFaqListOutputMetaBeanPair) {
                return toObservable(tnpuserFaqListOutputMetaBeanPair);
            }
        });
    }

    /**
     * Maps the contract's addCommonInformation to TNPUserService.addCommonInfo. The edit, delete
     * and list methods below map to updateCommonInfo, deleteCommonInfo and queryCommonInfoList.
     */
    @Override
    public Observable<Object> addCommonInformation(UserInformationInput changeInformation) {
        return TNPUserService.addCommonInfo(changeInformation).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * The same UserInformationInput type is used for add, edit, delete and list. The service
     * method alone tells the request apart.
     */
    @Override
    public Observable<Object> editCommonInformation(UserInformationInput changeInformation) {
        return TNPUserService.updateCommonInfo(changeInformation).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> tuserUpdateCommonInfoOutputMetaBeanPair) {
                return toObservable(tuserUpdateCommonInfoOutputMetaBeanPair);
            }
        });
    }

    /**
     * A failed delete arrives through onError, so a caller that removes the entry locally should
     * do so only after success.
     */
    @Override
    public Observable<Object> deleteCommonInfo(UserInformationInput changeInfo) {
        return TNPUserService.deleteCommonInfo(changeInfo).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> tuserDeleteCommonInfoOutputMetaBeanPair) {
                return toObservable(tuserDeleteCommonInfoOutputMetaBeanPair);
            }
        });
    }

    /**
     * Emits one UserInformationOutput, not a List, as queryCommonInfoList declares in its Pair
     * type.
     */
    @Override
    public Observable<UserInformationOutput> getListCommonInfo(UserInformationInput changeInfo) {
        return TNPUserService.queryCommonInfoList(changeInfo).flatMap(new Func1<Pair<MetaBean, UserInformationOutput>, Observable<UserInformationOutput>>() {
            @Override
            public Observable<UserInformationOutput> call(Pair<MetaBean, UserInformationOutput> tuserQueryCommonInfoListOutputListMetaBeanPair) {
                return toObservable(tuserQueryCommonInfoListOutputListMetaBeanPair);
            }
        });
    }

    /**
     * Address methods follow the same scheme as common info, taking UserAddressInput. Here delete
     * maps to deleteAddrInfo.
     */
    @Override
    public Observable<Object> deleteAddrInfo(UserAddressInput info) {
        return TNPUserService.deleteAddrInfo(info).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> tuserDeleteAddrInfoOutputMetaBeanPair) {
                return toObservable(tuserDeleteAddrInfoOutputMetaBeanPair);
            }
        });
    }

    /**
     * Needs no input and delegates to getAddrInfos. It emits a single UserAddressOutput rather
     * than a list type.
     */
    @Override
    public Observable<UserAddressOutput> getListCommonAddress() {
        return TNPUserService.getAddrInfos().flatMap(new Func1<Pair<MetaBean, UserAddressOutput>, Observable<UserAddressOutput>>() {
            @Override
            public Observable<UserAddressOutput> call(Pair<MetaBean, UserAddressOutput> tuserGetAddrInfosOutputMetaBeanPair) {
                return toObservable(tuserGetAddrInfosOutputMetaBeanPair);
            }
        });
    }

    /**
     * The contract's addAddress delegates to TNPUserService.addAddrInfo.
     */
    @Override
    public Observable<Object> addAddress(UserAddressInput addressInfo) {
        return TNPUserService.addAddrInfo(addressInfo).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> tuserAddAddrInfoOutputMetaBeanPair) {
                return toObservable(tuserAddAddrInfoOutputMetaBeanPair);
            }
        });
    }

    /**
     * The contract's editAddress delegates to TNPUserService.updateAddrInfo, not a method named
     * edit.
     */
    @Override
    public Observable<Object> editAddress(UserAddressInput addressInfo) {
        return TNPUserService.updateAddrInfo(addressInfo).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> tuserUpdateAddrInfoOutputMetaBeanPair) {
                return toObservable(tuserUpdateAddrInfoOutputMetaBeanPair);
            }
        });
    }

    /**
     * The ByVerifyToken checks take a ForgetPwdCheckCodeInput and emit a ForgetPwdCheckCodeOutput,
     * which is the same output type forgetPwdToCheckQuestion emits further down.
     */
    @Override
    public Observable<ForgetPwdCheckCodeOutput> checkSMSByVerifyToken(ForgetPwdCheckCodeInput forgetPwdCheckCodeInput) {
        return TNPUserService.checkSMSByVerifyToken(forgetPwdCheckCodeInput).flatMap(new Func1<Pair<MetaBean, ForgetPwdCheckCodeOutput>, Observable<ForgetPwdCheckCodeOutput>>() {
            @Override
            public Observable<ForgetPwdCheckCodeOutput> call(Pair<MetaBean, ForgetPwdCheckCodeOutput> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Identical to checkSMSByVerifyToken apart from delegating to checkEMSByVerifyToken.
     */
    @Override
    public Observable<ForgetPwdCheckCodeOutput> checkEMSByVerifyToken(ForgetPwdCheckCodeInput forgetPwdCheckCodeInput) {
        return TNPUserService.checkEMSByVerifyToken(forgetPwdCheckCodeInput).flatMap(new Func1<Pair<MetaBean, ForgetPwdCheckCodeOutput>, Observable<ForgetPwdCheckCodeOutput>>() {
            @Override
            public Observable<ForgetPwdCheckCodeOutput> call(Pair<MetaBean, ForgetPwdCheckCodeOutput> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Emits a ChangeUserPwdOutput from a ForgetPwdToResetPwdInput.
     */
    @Override
    public Observable<ChangeUserPwdOutput> changeUserPwdToForgetPwd(ForgetPwdToResetPwdInput forgetPwdToResetPwdInput) {
        return TNPUserService.changeUserPwdToForgetPwd(forgetPwdToResetPwdInput).flatMap(new Func1<Pair<MetaBean, ChangeUserPwdOutput>, Observable<ChangeUserPwdOutput>>() {
            @Override
            public Observable<ChangeUserPwdOutput> call(Pair<MetaBean, ChangeUserPwdOutput> tuserChangeUserPwdOutputMetaBeanPair) {
                return toObservable(tuserChangeUserPwdOutputMetaBeanPair);
            }
        });
    }

    /**
     * The Func1 is declared to return Observable<?>. flatMap then infers Object, so the method
     * still returns Observable<Object> with the same success and error rules as the other methods.
     */
    @Override
    public Observable<Object> submitSuggestion(TNPUserFeedBackInput feedBackInput) {
        return TNPUserService.submitSuggestion(feedBackInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
            @Override
            public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * The model method name differs from the service call it makes, checkQuestionByVerifyToken. It
     * takes the ChangeQuestionInput also used by checkQuestion and changeQuestion.
     */
    @Override
    public Observable<ForgetPwdCheckCodeOutput> forgetPwdToCheckQuestion(ChangeQuestionInput changeQuestionInput) {
        return TNPUserService.checkQuestionByVerifyToken(changeQuestionInput).flatMap(new Func1<Pair<MetaBean, ForgetPwdCheckCodeOutput>, Observable<ForgetPwdCheckCodeOutput>>() {
            @Override
            public Observable<ForgetPwdCheckCodeOutput> call(Pair<MetaBean, ForgetPwdCheckCodeOutput> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * Takes no input. The outcome is carried solely by onNext/onCompleted versus onError, because
     * the payload is untyped.
     */
    public Observable<Object> checkToken() {
        return TNPUserService.checkToken().flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> objectPair) {
                return toObservable(objectPair);
            }
        });
    }

    /**
     * Forwards the SysFaq object unchanged to updateSysFaqYesNoCount and uses the Observable<?>
     * wildcard form seen in submitSuggestion.
     */
    @Override
    public Observable<Object> updateSysFaqYesNoCount(SysFaq sysFaq) {
        return TNPUserService.updateSysFaqYesNoCount(sysFaq).flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
            @Override
            public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * delQrCodeKey and changeQrCodeKeyStatus both take a PcToLoginInput. Only the status change
     * emits a typed PcToLoginOutput.
     */
    @Override
    public Observable<Object> delQrCodeKey(PcToLoginInput pcLoginInput) {
        return TNPUserService.delQrCodeKey(pcLoginInput).flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
            @Override
            public Observable<?> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                return toObservable(metaBeanObjectPair);
            }
        });
    }

    /**
     * A non-"0" code ends the stream with an RxError, so no PcToLoginOutput is emitted for a
     * rejected status change.
     */
    @Override
    public Observable<PcToLoginOutput> changeQrCodeKeyStatus(PcToLoginInput pcLoginInput) {
        return TNPUserService.changeQrCodeKeyStatus(pcLoginInput).flatMap(new Func1<Pair<MetaBean, PcToLoginOutput>, Observable<PcToLoginOutput>>() {
            @Override
            public Observable<PcToLoginOutput> call(Pair<MetaBean, PcToLoginOutput> pcLoginOutputPair) {
                return toObservable(pcLoginOutputPair);
            }
        });
    }

}
