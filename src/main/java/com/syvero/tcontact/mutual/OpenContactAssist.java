/*
 * Launches the contact screens. Each method builds an explicit Intent for one target activity,
 * attaches its arguments as string-keyed extras and starts that activity from the caller. The keys
 * differ between screens: "title" and "useId" for the colleague screens, "header_title" for the
 * person and phone screens, and "person_bean" for detail and edit. A receiving activity must read
 * the same key written here. The two bean-passing methods use startActivityForResult, so the
 * outcome returns to the calling activity's onActivityResult with the given requestCode.
 */
package com.syvero.tcontact.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.view.ContactColleageSelectStaffActivity;
import com.syvero.tcontact.view.ContactColleagueActivity;
import com.syvero.tcontact.view.ContactEditInfoActivity;
import com.syvero.tcontact.view.ContactMainFragment;
import com.syvero.tcontact.view.ContactPersonActivity;
import com.syvero.tcontact.view.ContactPersonInfoActivity;
import com.syvero.tcontact.view.ContactPhoneActivity;
import com.syvero.tcontactcommon.view.SingleFragmentActivity;

public class OpenContactAssist {

    public void openContactColleagueActivity(Activity activity, String title, String uid) {
        Intent intent = new Intent(activity, ContactColleagueActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("useId", uid);
        activity.startActivity(intent);
    }

    public void openContactSelectColleagueActivity(Context context, String title, String uid, String promiseTag) {
        Intent intent = new Intent(context, ContactColleageSelectStaffActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("useId", uid);
        intent.putExtra("TmailTag", promiseTag);
        // The caller may be any Context, not only an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openContactPerson(Activity activity, String title, int selectModel, String tmail) {
        Intent intent = new Intent(activity, ContactPersonActivity.class);
        intent.putExtra("header_title", title);
        intent.putExtra("activity_open_as", selectModel);
        intent.putExtra("Tmail", tmail);
        activity.startActivity(intent);
    }

    public void openContactPhone(Activity activity, String title) {
        Intent intent = new Intent(activity, ContactPhoneActivity.class);
        intent.putExtra("header_title", title);
        activity.startActivity(intent);
    }

    /**
     * 通讯录主页
     */
    public void openContactMain(Activity activity, String feedId) {
        Bundle bundle = new Bundle();
        Intent it = new Intent(activity, SingleFragmentActivity.class);
        // SingleFragmentActivity receives the fragment to host as a Class extra under
        // "fragmentCls".
        it.putExtra("fragmentCls", ContactMainFragment.class);
        it.putExtras(bundle);
        activity.startActivity(it);
    }

    /**
     * 同事Tab 点击人员跳转人员详情页
     */
    public void openContactPersonInfo(Activity activity, ContactPersonBean bean, int requestCode) {
        Intent intent = new Intent(activity, ContactPersonInfoActivity.class);
        // The bean travels under "person_bean", the same key openContactEditInfo uses, so
        // ContactPersonBean must be Serializable or Parcelable for this putExtra call to compile.
        intent.putExtra("person_bean", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openContactEditInfo(Activity activity, ContactPersonBean mBean, int requestCode) {
        Intent intent = new Intent(activity, ContactEditInfoActivity.class);
        intent.putExtra("person_bean", mBean);
        activity.startActivityForResult(intent, requestCode);
    }
}
