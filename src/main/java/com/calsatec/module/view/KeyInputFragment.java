/*
 * Restores from a backup folder using a key the user types or pastes. The paste button copies the
 * first clipboard item, coerced to text, into the field. The OK button, given a non-empty key,
 * reads backUpPath, calls EncryptsUtils.filesFromEncryptsKey on the tmail folder inside it, and
 * then runs scanTmailBackUp on backUpPath. Only when that scan returns true does it call
 * prepareTmail with the stored tuid and open the main activity.
 */
package com.calsatec.module.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.TAppManager;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailInitManager;
import com.calsatec.module.utils.EncryptsUtils;

import java.io.File;

public class KeyInputFragment extends BaseTitleFragment implements View.OnClickListener {

    private EditText editKeyInput;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle("");
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        builder.setType(1);
        return builder;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_key_input, null);
        view.findViewById(R.id.btn_key_paste).setOnClickListener(this);
        view.findViewById(R.id.btn_key_input_ok).setOnClickListener(this);
        editKeyInput = view.findViewById(R.id.et_tmail_key_input);
        return view;
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored once the fragment has no activity, since both the clipboard
        // lookup and the navigation need it.
        if (getActivity() != null) {
            if (v.getId() == R.id.btn_key_input_ok) {
                String key = editKeyInput.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    String backPath = SharedPreferencesUtil.getInstance().getObject("backUpPath", String.class);

                    // The folder is backUpPath plus the separator plus "tmail", e.g. "/sdcard/bak"
                    // gives "/sdcard/bak/tmail".
                    EncryptsUtils.filesFromEncryptsKey(backPath + File.separator + "tmail", key);
                    TmailInitManager tmailInitManager = new TmailInitManager();
                    // A false scan leaves the user on this screen with no message.
                    if (tmailInitManager.scanTmailBackUp(TAppManager.getContext(), backPath)) {
                        String tuid = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
                        tmailInitManager.prepareTmail(TAppManager.getContext(), tuid, backPath, true);
                        // 进入app首页
                        MessageModel.getInstance().openMainActivity(getActivity());
                    }
                }
            } else if (v.getId() == R.id.btn_key_paste) {
                // A missing clipboard service, a null clip or a clip with zero items leaves the
                // field untouched.
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    ClipData primaryClip = clipboardManager.getPrimaryClip();
                    if (primaryClip != null) {
                        if (primaryClip.getItemCount() > 0) {
                            // 清空输入框，再写入找到的结果
                            editKeyInput.setText("");
                            // coerceToText turns non-text items such as URIs into text so they can
                            // still be pasted.
                            editKeyInput.setText(primaryClip.getItemAt(0).coerceToText(getActivity()));
                        }
                    }
                }
            }
        }
    }

}
