/*
 * Helpers for the login and registration flows: converting country codes between "+86" and "0086"
 * forms, checking password strength, showing an account-disabled dialog with texts from the config
 * center, and storing a session. dealAfterLoginSuccess ties the session parts together: it sends
 * analytics on a thread pool, saves the RegisterOutput through saveData, then runs the caller's
 * LoginCallBack on the calling thread. The class keeps no state of its own; stored values go to
 * UserCommonConfigs.USER_ID or UserSharedPreferenceUtils.
 */
package com.syvero.tuser.login.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.UserDialogUtils;
import com.syvero.tuser.common.router.ConfigCenterRouter;
import com.syvero.tuser.common.tnp.RegisterOutput;
import com.syvero.tuser.common.tnp.TNPUserLoginOutput;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;
import com.syvero.tutils.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    /**
     * Stores the session from a login result; unlike saveData, it does not store nickname, avatar
     * or person token.
     */
    public void setUserLoginData(TNPUserLoginOutput result){
        UserCommonConfigs.USER_ID = result.getUserId();
        UserSharedPreferenceUtils.getInstance().putToken(result.getUserToken());
        UserSharedPreferenceUtils.getInstance().putUserId(result.getUserId());
        UserSharedPreferenceUtils.getInstance().putCountryCode(result.getCountryCode());
        UserSharedPreferenceUtils.getInstance().putMobile(result.getMobile());
    }

    //将+86转制为0086
    public String selectTeleCode(String teleCode){
        // Null or empty input gives "". Only a code containing a plus is converted: spaces are
        // removed and each plus becomes "00", e.g. "+ 86" gives "0086", while "86" gives "".
        if(TextUtils.isEmpty(teleCode)){
            return "";
        }
        if(teleCode.contains("+")){
            teleCode = teleCode.replace(" ","");
            return teleCode.replace("+", "00");
        }else{
            return "";
        }
    }

    //将0086转制为+86
    public String selectVerifyCode(String teleCode){
        if(TextUtils.isEmpty(teleCode)){
            return "";
        }
        // Requires "00" somewhere and a length over two, both checked before spaces are removed;
        // the first two characters left after removing spaces are then replaced by a plus, e.g.
        // "0086" gives "+86".
        if(teleCode.contains("00") && teleCode.length() > 2){
            teleCode = teleCode.replace(" ","");
            return "+" +teleCode.substring(2);
        }else{
            return "";
        }
    }

    /**
     * 判断密码是否合理
     * @param password
     * @return
     */
    public boolean isPassword(String password){
        if(TextUtils.isEmpty(password)){
            return false;
        }
        // Accepts 8 to 16 characters drawn from letters, digits and non-word symbols (underscore
        // is a word character, so it is rejected). It rejects strings made only of digits, only of
        // letters or only of symbols, e.g. "abcd1234" passes and "12345678" fails.
        String regular="^(?![0-9]+$)(?![a-zA-Z]+$)(?![\\W]+$)[a-zA-Z0-9\\W]{8,16}";//分类
        Pattern p = Pattern.compile(regular);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * The built-in texts are used unless the config center returns a non-empty map; then both
     * texts come from it, and a missing key gives null.
     */
    public void dealAccountClose(Context context){
        String customPhone = "400-000-0000";
        String message = "帐号已被封停，如有疑问请与客服联系：400-000-0000";

        List<String> list = new ArrayList<>();
        list.add("MSG_PHONE");
        list.add("ACCOUNT_DISABLE_MSG");

        ConfigCenterRouter router = new ConfigCenterRouter();
        Map<String, String> values = router.getControlConfigValue(list);

        if(null != values && !values.isEmpty()){
            customPhone = values.get("MSG_PHONE");
            message = values.get("ACCOUNT_DISABLE_MSG");
        }

        //对文字进行处理
        if(!TextUtils.isEmpty(message) &&
                !TextUtils.isEmpty(customPhone) && message.contains(customPhone)){
            message = message.replace(customPhone, "%s");
        }

        new UserDialogUtils().dialogMakeCall(context, message, customPhone, R.string.ok, context.getResources().getColor(R.color.c1));
    }

    /**
     * Stores everything setUserLoginData does, plus nickname, avatar and person token.
     */
    public void saveData(RegisterOutput result) {
        UserCommonConfigs.USER_ID = result.getUserId();
        UserSharedPreferenceUtils.getInstance().putToken(result.getUserToken());
        UserSharedPreferenceUtils.getInstance().putUserId(result.getUserId());
        UserSharedPreferenceUtils.getInstance().putCountryCode(result.getCountryCode());
        UserSharedPreferenceUtils.getInstance().putMobile(result.getMobile());
        UserSharedPreferenceUtils.getInstance().putUserName(result.getNickName());
        UserSharedPreferenceUtils.getInstance().putUserAvatar(result.getAvatar());
        UserSharedPreferenceUtils.getInstance().putPersonToken(result.getPersonToken());
    }

    public void dealAfterLoginSuccess(final boolean isRegister, final String phoneNum, final Activity activity, final RegisterOutput output, final LoginCallBack callBack){
        // Analytics run on ThreadPool and are not awaited, so saving and the callback may run
        // before or while events are sent; a JSONException only skips the remaining analytics
        // calls.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SensorsDataUtils.login(output.getUserId());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mobile", phoneNum);
                    jsonObject.put("devicesNumber", TSystemUtil.getDeviceId(activity));
                    SensorsDataUtils.track("AppLoaded", jsonObject);
                    JSONObject profileObject = new JSONObject();
                    profileObject.put("uid", output.getUserId());
                    profileObject.put("mobile", phoneNum);
                    SensorsDataUtils.profileSet(profileObject);
                    JSONObject profileOnceObject = new JSONObject();
                    profileOnceObject.put("channel", TAppManager.getStringMetaData("UMENG_CHANNEL"));
                    profileOnceObject.put("toon_type", UserCommonConfigs.TOON_TYPE);
                    SensorsDataUtils.profileSetOnce(profileOnceObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        // Saving comes before the callback so that code in the callback, such as the register
        // screen setting its result and closing, runs with the token and user id already stored.
        saveData(output);
        if(null != callBack){
            callBack.LoginCallBack();
        }
    }

    /**
     * Invoked on the thread that called dealAfterLoginSuccess, after the session is saved.
     */
    public interface LoginCallBack{
        void LoginCallBack();
    }
}
