/*
 * Offers three actions once a key backup exists. It can zip the directory stored under the
 * preference "backUpPath" into a fixed archive on external storage, copy a value derived from that
 * directory's "tmail" subfolder to the clipboard, or open the main screen. Both key actions read
 * the same preference on every click, so they depend on it having been written earlier.
 */
package com.calsatec.module.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.email.t.message.R;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.FileUtils;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.module.MessageModel;
import com.calsatec.module.contract.SavePrivateKeyContract;
import com.calsatec.module.utils.EncryptsUtils;
import com.calsatec.module.utils.ZipUtil;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

public class SavePrivateKeyFragment extends BaseTitleFragment implements SavePrivateKeyContract.View, View.OnClickListener {
    /**
     * Fixed archive location shared with SelectImportPrivateKeyFragment, which unzips from this
     * same path when importing.
     */
    public static final String SDCARD_SYVERO_BACKUP_FILE = CommonConfig.Tmail_File_Path.DIR_APP_NAME + "/backup/tmail.zip";

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle("");
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (null != getActivity())
                    getActivity().onBackPressed();
            }
        });
        builder.setType(1);
        return builder;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_save_private_key, null);
        view.findViewById(R.id.tv_save_private_key_local).setOnClickListener(this);
        view.findViewById(R.id.tv_save_private_key_copy_clipboard).setOnClickListener(this);
        view.findViewById(R.id.tv_start_home_tmail).setOnClickListener(this);
        // Hides the bar configured above, so its back listener has no visible button on this
        // screen and the layout's own controls are used instead.
        mNavigationBar.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void setPresenter(SavePrivateKeyContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save_private_key_local) {
            savePrivateKeyToLocal();
        } else if (v.getId() == R.id.tv_save_private_key_copy_clipboard) {
            String keyPath = SharedPreferencesUtil.getInstance().getObject("backUpPath", String.class);
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds what EncryptsUtils.encryptsKeyFromFilePath returns for
            // <backUpPath>/tmail, under an empty label; unlike the save action, this path is not
            // checked for emptiness here.
            ClipData clipData = ClipData.newPlainText("", EncryptsUtils.encryptsKeyFromFilePath(keyPath + File.separator + "tmail"));
            cm.setPrimaryClip(clipData);
            ToastUtils.showTextToast("已经复制到剪贴板了", getActivity());
        } else if (v.getId() == R.id.tv_start_home_tmail) {
            MessageModel.getInstance().openMainActivity(getActivity());
        }
    }

    /**
     * 保存私钥到本地
     */
    private void savePrivateKeyToLocal() {
        String keyPath = SharedPreferencesUtil.getInstance().getObject("backUpPath", String.class);
        // With no stored path nothing is written and no toast is shown.
        if (!TextUtils.isEmpty(keyPath)) {
            File file = new File(SDCARD_SYVERO_BACKUP_FILE);
            // Removes an earlier archive first so each save starts from an empty target; mkdirs
            // then makes sure the backup folder exists before zipping.
            if (file.exists()) FileUtils.delete(new File(SDCARD_SYVERO_BACKUP_FILE));
            file.getParentFile().mkdirs();
            try {
                ZipUtil.zip(keyPath, SDCARD_SYVERO_BACKUP_FILE);
                ToastUtils.showTextToast(getActivity().getString(R.string.save_success), getActivity());
            } catch (ZipException e) {
                e.printStackTrace();
                ToastUtils.showTextToast(getActivity().getString(R.string.save_to_local_fail), getActivity());
            }
        }
    }
}
