/*
 * Static helpers for a contact module: turning an ImageView's bitmap into JPEG bytes, building
 * pinyin initials, escaping search text for SQLite, shortening large counts, digit checks, showing
 * and hiding the keyboard, and picking one number out of a comma-separated list. Two instance
 * methods work as a chain: getContactAPI fetches config entries and parses each into beans. For
 * each bean it calls getContactConfig to build a ContactContractAPI with a jump URL. It caches the
 * beans per key in ContactCaCheCenter and resolves the promise with the whole list.
 * isVersionNameChange reads and writes the last version name in shared preferences, so its result
 * depends on earlier calls.
 */
package com.syvero.tcontact.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvero.tcontact.bean.ContactConfigCenterBean;
import com.syvero.tcontact.bean.ContactContractAPI;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.CentreModuleRouter;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

public class ContactToolUtil {
    public static byte[] getImageByte(ImageView photo) {
        byte[] data = null;
        // A null ImageView, or a drawable whose bitmap is null, returns null rather than an empty
        // array.
        if (photo == null) {
            return data;
        }
        WeakReference<Bitmap> wrb = new WeakReference<>(((BitmapDrawable) photo.getDrawable()).getBitmap());
        Bitmap bitMap = wrb.get();
        if (bitMap == null) {
            return data;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (baos != null) {
            try {
                // Quality 100 is the highest JPEG setting. If flush or close throws, the bytes
                // already written are still returned by the toByteArray call below.
                bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            data = baos.toByteArray();
        }
        return data;
    }

    public static String getPinYinHeadChar(String str) {
        String convert = "";
        for (int j = 0; j < str.length(); j++) {
            char word = str.charAt(j);
            // pinyin4j returns null for characters with no Chinese reading, so digits and Latin
            // letters go to the else branch unchanged, e.g. "ab1" stays "ab1". For a character
            // with several readings only the first reading is used, and only its first letter is
            // appended.
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                convert += pinyinArray[0].charAt(0);
            } else {
                convert += word;
            }
        }
        return convert;
    }

    public static boolean isVersionNameChange() {
        boolean isChange = false;
        // Returns true on first launch (nothing stored) and whenever the stored name differs,
        // storing the current name in both cases, so an immediate second call returns false; an
        // unchanged version leaves preferences untouched.
        String versionCurrent = SysUtils.getVersion(AppContextUtils.getAppContext());
        String lastVerionName = SharedPreferencesUtil.getInstance().getLastVersionName();
        if (TextUtils.isEmpty(lastVerionName)) {
            SharedPreferencesUtil.getInstance().putLastVersionName(versionCurrent);
            isChange = true;
        } else {
            if (!versionCurrent.equals(lastVerionName)) {
                SharedPreferencesUtil.getInstance().putLastVersionName(versionCurrent);
                isChange = true;
            }
        }
        return isChange;
    }


    /**
     * 处理sqlite敏感字符串
     */
    public static String sqLiteEscape(String keyWord) {
        // The slash is doubled first because it is the escape character the later steps insert; if
        // it ran after them, their added slashes would be doubled too. Example: "a_b" becomes
        // "a/_b". Single quotes are doubled instead, the SQL way of quoting them inside a literal.
        keyWord = keyWord.replace("/", "//");
        keyWord = keyWord.replace("'", "''");
        keyWord = keyWord.replace("[", "/[");
        keyWord = keyWord.replace("]", "/]");
        keyWord = keyWord.replace("%", "/%");
        keyWord = keyWord.replace("&", "/&");
        keyWord = keyWord.replace("_", "/_");
        keyWord = keyWord.replace("(", "/(");
        keyWord = keyWord.replace(")", "/)");
        return keyWord;
    }

    /**
     * 数字转换
     * @param number
     * @return
     */
    public static String convertNumber(int number) {
        // Numbers below 9999 are returned as plain digits, and 9999 itself becomes "1万".
        String finnish = number + "";
        if (number == 9999) {
            finnish = "1万";
        }

        // Above 9999 the value is shown in units of ten thousand with at most one decimal, and the
        // digits after the point in the double's string form decide how it is rounded.
        if (number > 9999) {
            DecimalFormat df1 = new DecimalFormat("#.#");
            double turnNumber = number / 10000.0;
            String dString = turnNumber + "";
            String bab = dString.substring(dString.indexOf(".") + 1);
            System.out.println("double--->" + turnNumber);
            System.out.println("转字符串后--->" + dString);

            // More than one decimal digit: 0.1 is added before formatting so the shown value goes
            // up, e.g. 12345 -> 1.2345 -> 1.3345 -> "1.3".
            if (bab.length() > 1) {
                turnNumber = turnNumber + 0.1;
                finnish = df1.format(turnNumber);
            } else {
                // One decimal digit: e.g. 15000 -> 1.5 formats as "1.5", which is not an integer
                // string, so no 0.1 is added and "1.5" is returned.
                boolean is = isInteger(df1.format(turnNumber));
                if (is == true) {//判断是不是整数
                    turnNumber = turnNumber + 0.1;

                }
                finnish = df1.format(turnNumber);
            }

        }
        return finnish;
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public static boolean isInteger(String str) {
        // Walks backwards from the last character and returns true only once every character has
        // passed Character.isDigit, so an empty string also gives true, while a sign or a decimal
        // point gives false.
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * 去掉聊天id前缀gc_
     * @param chatId
     * @return
     */
    public static String rebuildChatId(String chatId) {
        String newChatId = null;
        // Null or empty input gives null. replace removes every "gc_" in the id, e.g. "gc_12"
        // gives "12"; an id that does not start with it is returned as is.
        if (TextUtils.isEmpty(chatId)) {
            return newChatId;
        }
        newChatId = chatId;
        if (chatId.startsWith("gc_")) {
            newChatId = chatId.replace("gc_", "");
        }
        return newChatId;
    }

	/**
	 * 隐藏键盘
	 * @param etSearch
	 * @param inputManger
	 */
    public static void dismissKeyBoard(EditText etSearch, InputMethodManager inputManger) {
        if (etSearch != null) {
            // Flag 0 asks for no special hide behaviour, and the window token ties the request to
            // the field's window.
            inputManger.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     * @param context
     * @param etSearch
     * @param inputManger
     */
	public static void showKeyBoard(Activity context, EditText etSearch, InputMethodManager inputManger){
        if(etSearch != null && inputManger !=null && context!=null){
            // ADJUST_PAN makes the window shift instead of resizing when the keyboard opens, so
            // the focused field stays in view.
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            inputManger.showSoftInput(etSearch, 0);
        }
    }
	
	/**
     * 点击EditText以外area以内的点时，需要隐藏键盘
     * @param v
     * @param event
     * @return
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        //点击EditText以外area以内的点时，需要隐藏键盘
        if(v != null && (v instanceof EditText)){
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            // The EditText's rectangle comes from its position in the window plus its width and
            // height. The comparisons are strict, so a touch on the border counts as outside and
            // returns true; a null or non-EditText view returns false.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            boolean b = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
            return b;
        }
        return false;
    }
    /**
     * 判断字符串是否位数字
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Same backwards scan as isInteger, but it accepts only ASCII '0' to '9' (48 to 57), while
        // Character.isDigit also accepts other Unicode digits; an empty string gives true.
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while ((str.charAt(i) >= 48) && (str.charAt(i) <= 57));
        return false;
    }

    public void getContactAPI(final VPromise vPromise) {
        //获取所有config
        CentreModuleRouter centreModuleRouter = new CentreModuleRouter();
        centreModuleRouter.getConfigForCentre(ContactConfig.CONTACT_CONFIG_KEY).call(new Resolve<HashMap<String, String>>() {
            @Override
            public void call(HashMap<String, String> stringHashMap) {
                // Collects one ContactContractAPI per bean across all entries, in the HashMap's
                // iteration order, which is not fixed.
                List<ContactContractAPI> contactContractAPIList = new ArrayList<>();
                if (stringHashMap != null) {
                    // The promise is resolved once, after all entries, with the full list.
                    for (Map.Entry<String, String> entry : stringHashMap.entrySet()) {
                        Object obj = entry.getValue();
                        if (obj != null) {
                            // Each value is read as a JSON array of ContactConfigCenterBean.
                            List<ContactConfigCenterBean> configBean = JsonConversionUtil.fromJsonList(String.valueOf(obj), ContactConfigCenterBean.class);
                            if (configBean == null || configBean.size() <= 0) {
                                // An entry with no beans is skipped, and later entries are still read.
                                continue;
                            }
                            //获取自定义的标题和配置的key
                            for (ContactConfigCenterBean centerBean : configBean) {
                                //获取配置的标题和配置的key
                                contactContractAPIList.add(getContactConfig(centerBean.getUserId(), centerBean.getTcontactName()));
                            }
                            //添加通讯录集合到缓存中
                            if (!ContactCaCheCenter.getInstance().isHasKey(entry.getKey())) {
                                // Beans are cached under the entry key only when that key is
                                // absent, so an existing cache entry is kept rather than replaced.
                                ContactCaCheCenter.getInstance().addContactConfigCenterBean(entry.getKey(), configBean);
                            }
                        }
                    }
                    vPromise.resolve(contactContractAPIList);
                }

            }
        }, new Reject() {
            // A failed config call rejects the promise, so the caller is not left waiting.
            @Override
            public void call(Exception e) {
                vPromise.reject(e);
            }
        });
    }

    /**
     * 获取contact 配置
     *
     * @return
     */
    public ContactContractAPI getContactConfig(String useId, String showTitle) {
        //配置需要跳转配置
        ContactContractAPI contractAPI = new ContactContractAPI();
        contractAPI.setArgId(useId);
        contractAPI.setShowTitle(showTitle);

        // A second object holding only the title and id is serialised into the URL, so the JSON
        // appended to CONTACT_TO_TMAIL_URL_PRE carries just those two fields, not the URL being
        // built.
        ContactContractAPI contractAPI1 = new ContactContractAPI();
        contractAPI1.setShowTitle(showTitle);
        contractAPI1.setArgId(useId);

        contractAPI.setUrl(ContactConfig.CONTACT_TO_TMAIL_URL_PRE + JsonConversionUtil.toJson(contractAPI1));
        return contractAPI;
    }

    /**
     * 转换list
     * @param strs
     * @return
     */
    public static List<String> translationalList(String strs){
        List<String> straList = new ArrayList<>();
        // Null or empty input yields an empty list. String.split drops trailing empty pieces but
        // keeps inner ones: "a,,b," gives [a, , b].
        if (!TextUtils.isEmpty(strs)) {
            if (strs.contains(",")) {
                String[] res = strs.split(",");
                int lenght = res.length;
                for (int i = 0; i < lenght; i++) {
                    straList.add(res[i]);
                }
            }else {
                straList.add(strs);
            }
        }
        return straList;
    }

    /**
     * 获取对应号码
     * @param mobilesStr
     * @param mobile
     * @return
     */
    public static String substrPhoneNumber(String mobilesStr,String mobile){
        // Returns the comma-separated entry of mobilesStr that matches mobile. Null input gives
        // "", and when mobile is not found the whole of mobilesStr is returned.
        if(mobilesStr==null){
            mobilesStr="";
        }else{
            int index = mobilesStr.indexOf(mobile);
            if(index >= 0){
                if(index == 0){
                    // Match at the start: keep everything before the first comma, e.g. "111,222"
                    // with "111" gives "111".
                    int last = mobilesStr.indexOf(",");
                    if(last != -1){
                        mobilesStr = mobilesStr.substring(0,last);
                    }
                }else{
                    // Elsewhere the match must follow a comma. The index is moved past that comma,
                    // and the entry runs to the next comma or the end. For example, "111,222,333"
                    // with "222" gives index 3, then 4, next comma at 7, and the result "222".
                    // With no comma in front of the match, mobilesStr is returned unchanged.
                    index = mobilesStr.indexOf(","+mobile);
                    if(index >= 0){
                        index ++;
                        int last = mobilesStr.indexOf(",",index);
                        if(last == -1){
                            mobilesStr = mobilesStr.substring(index);
                        }else{
                            mobilesStr = mobilesStr.substring(index,last);
                        }
                    }
                }
            }
        }

        return mobilesStr;
    }
}
