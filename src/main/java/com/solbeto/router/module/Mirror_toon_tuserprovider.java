/*
 * Exposes twenty TUserProvider methods through string routes. The constructor creates one provider
 * instance with Class.newInstance. For each route it records the Method found by getMethod, plus
 * the comma-separated parameter names and type names, under keys ending "_METHOD", "_AGRS" and
 * "_TYPES". invoke passes the route key, the caller's ParamsWrapper, the instance and the whole
 * map to ModuleDelegater. All routes therefore share one provider object for the life of this
 * mirror, and any state that object keeps carries over between calls.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.os.Bundle;

import com.syvero.tuser.common.TUserProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tuserprovider implements IMirror {
  /**
   * The only provider instance for all twenty routes.
   */
  private final Object original;

  /**
   * Holds sixty entries, three per route, written only during construction.
   */
  private final HashMap mapping;

  public Mirror_toon_tuserprovider() throws Exception {
    // Class.newInstance needs an accessible no-argument constructor and propagates any exception
    // that constructor throws, which then leaves this constructor as well.
    this.original = TUserProvider.class.newInstance();
    this.mapping = new HashMap();
    // No-argument methods like this one are looked up with no parameter types and store empty name
    // and type strings. The same shape repeats for getUserId, getUserToken, getOldPwd, getNewPwd,
    // getPhoneNum, getUserInfo and getUserData.
    mapping.put("/getrequestheader_METHOD", original.getClass().getMethod("getRequestHeader"));
    String getrequestheaderAGRS="";
    mapping.put("/getrequestheader_AGRS", getrequestheaderAGRS);
    String getrequestheaderTYPES="";
    mapping.put("/getrequestheader_TYPES", getrequestheaderTYPES);
    // The single String parameter is recorded as loginData in the name list and java.lang.String
    // in the type list.
    mapping.put("/savelogindata_METHOD", original.getClass().getMethod("saveLoginData", String.class));
    String savelogindataAGRS="loginData";
    mapping.put("/savelogindata_AGRS", savelogindataAGRS);
    String savelogindataTYPES="java.lang.String";
    mapping.put("/savelogindata_TYPES", savelogindataTYPES);
    // The route carries a "_1" suffix that the method name userQuit does not, so callers must use
    // this exact key. VPromise is the router's own class and appears by its full name in the type
    // string.
    mapping.put("/userquit_1_METHOD", original.getClass().getMethod("userQuit", VPromise.class));
    String userquit_1_AGRS="promise";
    mapping.put("/userquit_1_AGRS", userquit_1_AGRS);
    String userquit_1_TYPES="com.solbeto.router.VPromise";
    mapping.put("/userquit_1_TYPES", userquit_1_TYPES);
    // deleteAccount has the same VPromise-only shape as the userQuit route, so the two differ only
    // in key and target method.
    mapping.put("/deleteaccount_METHOD", original.getClass().getMethod("deleteAccount", VPromise.class));
    String deleteaccountAGRS="promise";
    mapping.put("/deleteaccount_AGRS", deleteaccountAGRS);
    String deleteaccountTYPES="com.solbeto.router.VPromise";
    mapping.put("/deleteaccount_TYPES", deleteaccountTYPES);
    mapping.put("/opensystemsetting_METHOD", original.getClass().getMethod("openSystemSetting", Activity.class));
    String opensystemsettingAGRS="activity";
    mapping.put("/opensystemsetting_AGRS", opensystemsettingAGRS);
    String opensystemsettingTYPES="android.app.Activity";
    mapping.put("/opensystemsetting_TYPES", opensystemsettingTYPES);
    mapping.put("/getuserid_METHOD", original.getClass().getMethod("getUserId"));
    String getuseridAGRS="";
    mapping.put("/getuserid_AGRS", getuseridAGRS);
    String getuseridTYPES="";
    mapping.put("/getuserid_TYPES", getuseridTYPES);
    mapping.put("/getusertoken_METHOD", original.getClass().getMethod("getUserToken"));
    String getusertokenAGRS="";
    mapping.put("/getusertoken_AGRS", getusertokenAGRS);
    String getusertokenTYPES="";
    mapping.put("/getusertoken_TYPES", getusertokenTYPES);
    // getOldPwd and getNewPwd below are separate routes, each a no-argument lookup.
    mapping.put("/getoldpwd_METHOD", original.getClass().getMethod("getOldPwd"));
    String getoldpwdAGRS="";
    mapping.put("/getoldpwd_AGRS", getoldpwdAGRS);
    String getoldpwdTYPES="";
    mapping.put("/getoldpwd_TYPES", getoldpwdTYPES);
    mapping.put("/getnewpwd_METHOD", original.getClass().getMethod("getNewPwd"));
    String getnewpwdAGRS="";
    mapping.put("/getnewpwd_AGRS", getnewpwdAGRS);
    String getnewpwdTYPES="";
    mapping.put("/getnewpwd_TYPES", getnewpwdTYPES);
    mapping.put("/getphonenum_METHOD", original.getClass().getMethod("getPhoneNum"));
    String getphonenumAGRS="";
    mapping.put("/getphonenum_AGRS", getphonenumAGRS);
    String getphonenumTYPES="";
    mapping.put("/getphonenum_TYPES", getphonenumTYPES);
    mapping.put("/openaccountsetting_METHOD", original.getClass().getMethod("openAccountSetting", Activity.class));
    String openaccountsettingAGRS="activity";
    mapping.put("/openaccountsetting_AGRS", openaccountsettingAGRS);
    String openaccountsettingTYPES="android.app.Activity";
    mapping.put("/openaccountsetting_TYPES", openaccountsettingTYPES);
    mapping.put("/getuserinfo_METHOD", original.getClass().getMethod("getUserInfo"));
    String getuserinfoAGRS="";
    mapping.put("/getuserinfo_AGRS", getuserinfoAGRS);
    String getuserinfoTYPES="";
    mapping.put("/getuserinfo_TYPES", getuserinfoTYPES);
    // openLogin is the only route here with a Bundle parameter, so getMethod must receive
    // Bundle.class in second position.
    mapping.put("/openlogin_METHOD", original.getClass().getMethod("openLogin", Activity.class,Bundle.class));
    String openloginAGRS="activity,bundle";
    mapping.put("/openlogin_AGRS", openloginAGRS);
    String openloginTYPES="android.app.Activity,android.os.Bundle";
    mapping.put("/openlogin_TYPES", openloginTYPES);
    mapping.put("/getuserdata_METHOD", original.getClass().getMethod("getUserData"));
    String getuserdataAGRS="";
    mapping.put("/getuserdata_AGRS", getuserdataAGRS);
    String getuserdataTYPES="";
    mapping.put("/getuserdata_TYPES", getuserdataTYPES);
    mapping.put("/opencommonsetting_METHOD", original.getClass().getMethod("openCommonSetting", Activity.class));
    String opencommonsettingAGRS="activity";
    mapping.put("/opencommonsetting_AGRS", opencommonsettingAGRS);
    String opencommonsettingTYPES="android.app.Activity";
    mapping.put("/opencommonsetting_TYPES", opencommonsettingTYPES);
    mapping.put("/openhelpandfeedback_METHOD", original.getClass().getMethod("openHelpAndFeedBack", Activity.class));
    String openhelpandfeedbackAGRS="activity";
    mapping.put("/openhelpandfeedback_AGRS", openhelpandfeedbackAGRS);
    String openhelpandfeedbackTYPES="android.app.Activity";
    mapping.put("/openhelpandfeedback_TYPES", openhelpandfeedbackTYPES);
    mapping.put("/openabouttoon_METHOD", original.getClass().getMethod("openAboutToon", Activity.class));
    String openabouttoonAGRS="activity";
    mapping.put("/openabouttoon_AGRS", openabouttoonAGRS);
    String openabouttoonTYPES="android.app.Activity";
    mapping.put("/openabouttoon_TYPES", openabouttoonTYPES);
    // openPhoneNum takes an Activity and a String named tel, while getPhoneNum above takes
    // nothing; the two are unrelated entries in the map.
    mapping.put("/openphonenum_METHOD", original.getClass().getMethod("openPhoneNum", Activity.class,String.class));
    String openphonenumAGRS="activity,tel";
    mapping.put("/openphonenum_AGRS", openphonenumAGRS);
    String openphonenumTYPES="android.app.Activity,java.lang.String";
    mapping.put("/openphonenum_TYPES", openphonenumTYPES);
    mapping.put("/openpersonalfeedback_METHOD", original.getClass().getMethod("openPersonalFeedback", Activity.class));
    String openpersonalfeedbackAGRS="activity";
    mapping.put("/openpersonalfeedback_AGRS", openpersonalfeedbackAGRS);
    String openpersonalfeedbackTYPES="android.app.Activity";
    mapping.put("/openpersonalfeedback_TYPES", openpersonalfeedbackTYPES);
    // The Activity plus String shape matches openPhoneNum, but the String is named params here.
    mapping.put("/pctologin_METHOD", original.getClass().getMethod("pcToLogin", Activity.class,String.class));
    String pctologinAGRS="activity,params";
    mapping.put("/pctologin_AGRS", pctologinAGRS);
    String pctologinTYPES="android.app.Activity,java.lang.String";
    mapping.put("/pctologin_TYPES", pctologinTYPES);

  }

  /**
   * The key is forwarded unchanged, and ModuleDelegater decides how a key missing from the map is
   * treated.
   */
  public final void invoke(String key, ParamsWrapper paramsWrapper) throws Exception {
    ModuleDelegater.invoke(key, paramsWrapper, original, mapping);
  }
}
