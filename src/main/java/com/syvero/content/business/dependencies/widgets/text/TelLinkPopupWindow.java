/*
 * Popup of phone actions for a tel: URI: dial, copy, add as a new contact, or cancel.
 * showAsDropDown stores the URI, labels the call button and shows the window. Each button press
 * runs its action and then dismisses the window.
 */
package com.syvero.content.business.dependencies.widgets.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Browser;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.syvero.content.business.R;
import com.syvero.tutils.ui.ToastUtil;

public class TelLinkPopupWindow extends BaseSlidingPopWindow implements View.OnClickListener {

    private String mTelURL;
    private Button mCall;

    public TelLinkPopupWindow(Context context) {
        super(context);
        setAnimationStyle(R.style.PopupAnimation);
    }

    @Override
    public View getPopWindowContentView() {
        // This method assigns mCall, so it must have run before showAsDropDown sets that button's
        // text. Two button labels are set here in code rather than taken from the layout.
        View view = View.inflate(getContext(), R.layout.public_tel_link_popwindow, null);
        mCall = (Button) view.findViewById(R.id.btn_call);
        Button copy = (Button) view.findViewById(R.id.btn_copy);
        Button newContacts = (Button) view.findViewById(R.id.btn_new_contacts);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        copy.setText("\u590D\u5236");
        newContacts.setText("\u65B0\u5EFA\u624B\u673A\u901A\u8BAF\u5F55\u8054\u7CFB\u4EBA");

        mCall.setOnClickListener(this);
        copy.setOnClickListener(this);
        newContacts.setOnClickListener(this);
        cancel.setOnClickListener(this);

        return view;
    }

    @Override
    protected boolean haveAnim() {
        return false;
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        // Fully transparent ARGB color, so only the inflated layout is visible.
        return new ColorDrawable(Color.parseColor("#00000000"));
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        int id = view.getId();
        if (id == R.id.btn_call) {//dial
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
            // itself.
            Uri uri = Uri.parse(mTelURL);
            Intent i = new Intent(Intent.ACTION_DIAL, uri);
            i.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            context.startActivity(i);
        } else if (id == R.id.btn_copy) {//copy
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip and the contact insert both carry the bare number, because replace removes
            // every tel: occurrence.
            ClipData clipData = ClipData.newPlainText("tel", mTelURL.replace("tel:", ""));
            cmb.setPrimaryClip(clipData);
            ToastUtil.showTextViewPrompt("\u590D\u5236\u6210\u529F");
        } else if (id == R.id.btn_new_contacts) {//create new contacts
            Uri insertUri = ContactsContract.Contacts.CONTENT_URI;
            Intent ci = new Intent(Intent.ACTION_INSERT, insertUri);
            ci.putExtra(ContactsContract.Intents.Insert.PHONE, mTelURL.replace("tel:", ""));
            context.startActivity(ci);
        }
        // Reached for every button, cancel included, so the popup closes after any action.
        dismiss();
    }

    public void showAsDropDown(String url, View anchor) {
        mTelURL = url;
        // Example: url tel:12345 gives tel 12345, which is appended to the fixed label prefix on
        // the call button.
        String tel = url.replace("tel:", "");

        String desc = "\u547C\u53EB\uFF1A" + tel;
        mCall.setText(desc);
        // Positioned relative to the anchor's window with bottom gravity and no offset, not under
        // the anchor view itself.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CLIP_HORIZONTAL, 0, 0);
    }
}
