/*
 * Static entry points to the account service. Each method names a path and picks post (JSON body),
 * get (input through addGetStringRequest) or getList. These call ToonService with the host from
 * domain() and convert the reply's data into the wanted type. Every method returns an Observable
 * of a pair: the first element is the reply's MetaBean and the second is the converted data, so
 * callers check the meta before using the data. The only state is the public domain field, which
 * every request reads.
 */
package com.syvero.tuser.common;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tdns.HttpDns;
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
import com.syvero.tuser.common.tnp.ForgetPwdInput;
import com.syvero.tuser.common.tnp.ForgetPwdOutput;
import com.syvero.tuser.common.tnp.ForgetPwdSendCodeInput;
import com.syvero.tuser.common.tnp.ForgetPwdToResetPwdInput;
import com.syvero.tuser.common.tnp.GetUserInfoInput;
import com.syvero.tuser.common.tnp.GetUserInfoOutput;
import com.syvero.tuser.common.tnp.LoginInput;
import com.syvero.tuser.common.tnp.LogoutInput;
import com.syvero.tuser.common.tnp.PcToLoginInput;
import com.syvero.tuser.common.tnp.PcToLoginOutput;
import com.syvero.tuser.common.tnp.RegisterCheckSMSInput;
import com.syvero.tuser.common.tnp.RegisterCheckSMSOutput;
import com.syvero.tuser.common.tnp.RegisterOutput;
import com.syvero.tuser.common.tnp.SendCodeInput;
import com.syvero.tuser.common.tnp.SendVerifyCodeInput;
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
import com.syvero.tuser.network.ToonService;
import com.syvero.tuser.network.response.MetaBean;
import com.syvero.tutils.JsonConversionUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The user service's endpoints: each call sends its input and gives the reply's meta with the
 * data turned into the output type (Object keeps the raw data).
 */
public class TNPUserService {

    /**
     * The user service's address, from the host table (api.account.syvero.com); read again while
     * it is still empty.
     */
    public static String domain = HttpDns.firstIp("api.account.syvero.com");

    /**
     * Repeats the lookup only while the field is null or empty, for example when the host table
     * was not ready at class load. Once the value is non-empty, every request reuses it until
     * something reassigns the public field.
     */
    private static String domain() {
        if (TextUtils.isEmpty(domain)) {
            domain = HttpDns.firstIp("api.account.syvero.com");
        }
        return domain;
    }

    /**
     * Sends input through addPostJsonRequest and converts the data with parse. input may be null,
     * as in logoutWithoutCheckPwd and deleteAccount.
     */
    private static <T> Observable<Pair<MetaBean, T>> post(String url, Object input, final Class<T> type) {
        return parse(ToonService.getInstance().addPostJsonRequest(domain(), url, input), type);
    }

    /**
     * Same as post but goes through addGetStringRequest, so how input is turned into request
     * parameters is decided by ToonService.
     */
    private static <T> Observable<Pair<MetaBean, T>> get(String url, Object input, final Class<T> type) {
        return parse(ToonService.getInstance().addGetStringRequest(domain(), url, input), type);
    }

    /**
     * Shared conversion for single objects: the data is turned into text with toString and parsed
     * as type, so a getUserInfo reply becomes (meta, GetUserInfoOutput). A parse exception thrown
     * inside map reaches subscribers as onError rather than as a pair.
     */
    private static <T> Observable<Pair<MetaBean, T>> parse(Observable<Pair<MetaBean, Object>> reply, final Class<T> type) {
        return reply.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public Pair<MetaBean, T> call(Pair<MetaBean, Object> data) {
                // Object.class means the caller wants the raw data, and null data is passed on as
                // null for every type. A reply without data therefore still yields a pair carrying
                // its meta instead of an error.
                if (type == Object.class || data.second == null) {
                    return new Pair<>(data.first, (T) data.second);
                }
                // Relies on data.second.toString() giving the JSON text of the data; the meta is
                // passed on unchanged.
                return new Pair<>(data.first, JsonConversionUtil.fromJson(data.second.toString(), type));
            }
        });
    }

    /**
     * Works like get followed by parse, but parses a JSON array into a List of type. A Class
     * object cannot express List<T>, which is why lists need their own helper.
     */
    private static <T> Observable<Pair<MetaBean, List<T>>> getList(String url, Object input, final Class<T> type) {
        return ToonService.getInstance().addGetStringRequest(domain(), url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<T>>>() {
                    @Override
                    public Pair<MetaBean, List<T>> call(Pair<MetaBean, Object> data) {
                        // Null data gives a null list, not an empty one, so callers must check for
                        // null.
                        List<T> list = data.second == null ? null : JsonConversionUtil.fromJsonList(data.second.toString(), type);
                        return new Pair<>(data.first, list);
                    }
                });
    }

    // 登录、注册

    public static Observable<Pair<MetaBean, RegisterOutput>> loginByPwd(LoginInput input) {
        // Password login, and the SMS login and register calls below it, all read their data as
        // RegisterOutput.
        return post("/user/loginByPwd", input, RegisterOutput.class);
    }

    public static Observable<Pair<MetaBean, RegisterOutput>> loginBySms(RegisterCheckSMSInput input) {
        return post("/user/loginBySms", input, RegisterOutput.class);
    }

    public static Observable<Pair<MetaBean, RegisterOutput>> registerWithoutPwd(RegisterCheckSMSInput input) {
        return post("/user/registerWithoutPwd", input, RegisterOutput.class);
    }

    /**
     * Object.class skips conversion, so the second element is the raw data or null, and success
     * has to be judged from the meta alone.
     */
    public static Observable<Pair<MetaBean, Object>> sendSMSToMobile(SendVerifyCodeInput input) {
        return post("/user/sendSMSToMobile", input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> sendVoiceMsgToMobile(SendVerifyCodeInput input) {
        return post("/user/sendVoiceMsgToMobile", input, Object.class);
    }

    public static Observable<Pair<MetaBean, UserProtocolOutput>> getUserAgreement(UserProtocolInput input) {
        // Goes through get, so the input is handed to addGetStringRequest instead of being posted
        // as a JSON body.
        return get("/user/getUserAgreement", input, UserProtocolOutput.class);
    }

    // 忘记密码

    public static Observable<Pair<MetaBean, ForgetPwdOutput>> getUserSecurityInfo(ForgetPwdInput input) {
        return post("/user/getUserSecurityInfo", input, ForgetPwdOutput.class);
    }

    public static Observable<Pair<MetaBean, Object>> sendSMSByVerifyToken(ForgetPwdSendCodeInput input) {
        return post("/user/sendSMSByVerifyToken", input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> sendEMSByVerifyToken(ForgetPwdSendCodeInput input) {
        return post("/user/sendEMSByVerifyToken", input, Object.class);
    }

    /**
     * The SMS, email and security-question checks in this group all parse into
     * ForgetPwdCheckCodeOutput. checkQuestionByVerifyToken takes ChangeQuestionInput, the same
     * input type that changeQuestion uses.
     */
    public static Observable<Pair<MetaBean, ForgetPwdCheckCodeOutput>> checkSMSByVerifyToken(ForgetPwdCheckCodeInput input) {
        return post("/user/checkSMSByVerifyToken", input, ForgetPwdCheckCodeOutput.class);
    }

    public static Observable<Pair<MetaBean, ForgetPwdCheckCodeOutput>> checkEMSByVerifyToken(ForgetPwdCheckCodeInput input) {
        return post("/user/checkEMSByVerifyToken", input, ForgetPwdCheckCodeOutput.class);
    }

    public static Observable<Pair<MetaBean, ForgetPwdCheckCodeOutput>> checkQuestionByVerifyToken(ChangeQuestionInput input) {
        return post("/user/checkQuestionByVerifyToken", input, ForgetPwdCheckCodeOutput.class);
    }

    public static Observable<Pair<MetaBean, ChangeUserPwdOutput>> changeUserPwdToForgetPwd(ForgetPwdToResetPwdInput input) {
        return post("/user/changeUserPwdToForgetPwd", input, ChangeUserPwdOutput.class);
    }

    // 帐号

    public static Observable<Pair<MetaBean, Object>> checkToken() {
        // Sends null as input, so it depends on addGetStringRequest accepting null, and the data
        // stays raw.
        return get("/user/checkToken", null, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> logoutWithoutCheckPwd() {
        // Posts null as input and relies on addPostJsonRequest to accept it; unlike logout, it
        // sends no LogoutInput.
        return post("/user/logoutWithoutCheckPwd", null, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> logout(LogoutInput input) {
        return post("/user/logout", input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> deleteAccount() {
        // Also posts a null input and returns the raw data.
        return post("/user/deleteAccount", null, Object.class);
    }

    public static Observable<Pair<MetaBean, GetUserInfoOutput>> getUserInfo(GetUserInfoInput input) {
        return get("/user/getUserInfo", input, GetUserInfoOutput.class);
    }

    public static Observable<Pair<MetaBean, Object>> setUserInfo(SetUserInfoInput input) {
        return post("/user/setUserInfo", input, Object.class);
    }

    public static Observable<Pair<MetaBean, CheckPwdOutput>> checkPwd(CheckPwdInput input) {
        return post("/user/checkPwd", input, CheckPwdOutput.class);
    }

    public static Observable<Pair<MetaBean, ChangeUserPwdOutput>> changeUserPwd(ChangeUserPwdInput input) {
        return post("/user/changeUserPwd", input, ChangeUserPwdOutput.class);
    }

    public static Observable<Pair<MetaBean, Object>> changeUserEmail(ChangeUserEmailInput input) {
        return post("/user/changeUserEmail", input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> sendSMS(SendCodeInput input) {
        return post("/user/sendSMS", input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> sendEMS(SendCodeInput input) {
        return post("/user/sendEMS", input, Object.class);
    }

    // 更换手机号

    public static Observable<Pair<MetaBean, RegisterCheckSMSOutput>> checkSMSByChangePhone(RegisterCheckSMSInput input) {
        // Both change-phone checks take RegisterCheckSMSInput, as loginBySms does, but parse their
        // data as RegisterCheckSMSOutput.
        return post("/user/checkSMSByChangePhone", input, RegisterCheckSMSOutput.class);
    }

    public static Observable<Pair<MetaBean, RegisterCheckSMSOutput>> checkEMSByChangePhone(RegisterCheckSMSInput input) {
        return post("/user/checkEMSByChangePhone", input, RegisterCheckSMSOutput.class);
    }

    /**
     * Overloads sendSMSToMobile(SendVerifyCodeInput) by parameter type only, yet posts to a
     * different path, /user/sendSMSToNewMobile, and parses VerifyTokenOutPut. The static type of
     * the argument alone decides which endpoint is called, and a bare null argument would not
     * compile because the call is ambiguous.
     */
    public static Observable<Pair<MetaBean, VerifyTokenOutPut>> sendSMSToMobile(sendSMSToMobileInput input) {
        return post("/user/sendSMSToNewMobile", input, VerifyTokenOutPut.class);
    }

    public static Observable<Pair<MetaBean, Object>> changeMobile(ChangeMobileInput input) {
        return post("/user/changeMobile", input, Object.class);
    }

    // 密保问题

    public static Observable<Pair<MetaBean, List<AllQuestionsOutput>>> getUserQuestion() {
        // Uses getList, so the data must be a JSON array. getUserQuestion sends no input, while
        // getAllQuestions sends AllQuestionInput, and both parse AllQuestionsOutput items.
        return getList("/user/getUserQuestion", null, AllQuestionsOutput.class);
    }

    public static Observable<Pair<MetaBean, List<AllQuestionsOutput>>> getAllQuestions(AllQuestionInput input) {
        return getList("/user/getAllQuestions", input, AllQuestionsOutput.class);
    }

    public static Observable<Pair<MetaBean, Object>> changeQuestion(ChangeQuestionInput input) {
        return post("/user/changeQuestion", input, Object.class);
    }

    /**
     * Posts the same input type as changeQuestion but parses CheckQuestionOutput.
     */
    public static Observable<Pair<MetaBean, CheckQuestionOutput>> checkQuestion(ChangeQuestionInput input) {
        return post("/user/checkQuestion", input, CheckQuestionOutput.class);
    }

    // 常用信息、常用地址

    public static Observable<Pair<MetaBean, UserInformationOutput>> queryCommonInfoList(UserInformationInput input) {
        // The common-info calls read with GET and change with POST, and all of them take
        // UserInformationInput.
        return get("/user/queryCommonInfoList", input, UserInformationOutput.class);
    }

    public static Observable<Pair<MetaBean, Object>> addCommonInfo(UserInformationInput input) {
        return post("/user/addCommonInfo", input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> updateCommonInfo(UserInformationInput input) {
        return post("/user/updateCommonInfo", input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> deleteCommonInfo(UserInformationInput input) {
        return post("/user/deleteCommonInfo", input, Object.class);
    }

    public static Observable<Pair<MetaBean, UserAddressOutput>> getAddrInfos() {
        // Sends null as input and parses the data as UserAddressOutput.
        return get("/user/getAddrInfos", null, UserAddressOutput.class);
    }

    public static Observable<Pair<MetaBean, Object>> addAddrInfo(UserAddressInput input) {
        return post("/user/addAddrInfo", input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> updateAddrInfo(UserAddressInput input) {
        return post("/user/updateAddrInfo", input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> deleteAddrInfo(UserAddressInput input) {
        return post("/user/deleteAddrInfo", input, Object.class);
    }

    // 帮助与反馈、关于

    public static Observable<Pair<MetaBean, List<TNPUserGetFunDescInput>>> getFunDesc() {
        // Each list item is parsed as TNPUserGetFunDescInput, so the fields of that class must
        // match the items in the reply array.
        return getList("/user/getFunDesc", null, TNPUserGetFunDescInput.class);
    }

    public static Observable<Pair<MetaBean, List<TNPFAQOutput>>> getFaqFiledConfig(TNPFAQOutput input) {
        // TNPFAQOutput is both the input that is sent and the element type that the reply array is
        // parsed into.
        return getList("/user/getFaqFiledConfig", input, TNPFAQOutput.class);
    }

    public static Observable<Pair<MetaBean, Object>> updateSysFaqYesNoCount(SysFaq input) {
        return post("/user/updateSysFaqYesNoCount", input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> submitSuggestion(TNPUserFeedBackInput input) {
        return post("/user/submitSuggestion", input, Object.class);
    }

    // PC扫码登录

    public static Observable<Pair<MetaBean, PcToLoginOutput>> changeQrCodeKeyStatus(PcToLoginInput input) {
        // Posts PcToLoginInput and parses PcToLoginOutput; delQrCodeKey below posts the same input
        // type and keeps the data raw.
        return post("/user/changeQrCodeKeyStatus", input, PcToLoginOutput.class);
    }

    public static Observable<Pair<MetaBean, Object>> delQrCodeKey(PcToLoginInput input) {
        return post("/user/delQrCodeKey", input, Object.class);
    }
}
