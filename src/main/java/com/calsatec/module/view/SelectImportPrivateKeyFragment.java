/*
 * Restores a key backup from the fixed archive written by SavePrivateKeyFragment, or sends the
 * user to manual key entry in KeyInputFragment. The local path unzips the archive next to the
 * stored "backUpPath" directory. It then accepts the result only if one of the unpacked address
 * folders matches the address saved under "userInputTmail". On a match it asks TmailInitManager to
 * scan the backup and, if that succeeds, prepares it for the saved "tuid" and opens the main
 * screen. On a mismatch it deletes the unpacked "tmail" folder.
 */
package com.calsatec.module.view;

import android.text.TextUtils;
import android.view.View;

import com.email.t.message.R;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.FileUtils;
import com.syvero.tutils.TAppManager;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.common.util.NoticeFastClickUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailInitManager;
import com.calsatec.module.contract.SelectImportPrivateKeyContract;
import com.calsatec.module.utils.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

/**
 * 选择导入的方式，本地备份或者手动输入私钥
 */
public class SelectImportPrivateKeyFragment extends BaseTitleFragment implements SelectImportPrivateKeyContract.View, View.OnClickListener {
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
        View view = View.inflate(getActivity(), R.layout.fragment_select_import_private_key, null);
        view.findViewById(R.id.tv_local_import_key).setOnClickListener(this);
        view.findViewById(R.id.tv_user_input_key).setOnClickListener(this);
        view.findViewById(R.id.img_select_import_back).setOnClickListener(this);
        mNavigationBar.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void setPresenter(SelectImportPrivateKeyContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Clicks that NoticeFastClickUtils flags as too quick for this view id are dropped, which
        // keeps a double tap from running the import twice.
        if (NoticeFastClickUtils.isFastClick(v.getId())) return;
        if (v.getId() == R.id.tv_local_import_key) {
            importLocalKey();
        } else if (v.getId() == R.id.tv_user_input_key) {
            MessageModel.getInstance().openSingleFragment(getActivity(), null, null, KeyInputFragment.class);
        } else if (v.getId() == R.id.img_select_import_back) {
            if (null != getActivity())
                getActivity().onBackPressed();
        }
    }

    /**
     * 解压本地备份文件并导入备份
     */

    private void importLocalKey() {
        String destPath = SharedPreferencesUtil.getInstance().getObject("backUpPath", String.class);
        if (!TextUtils.isEmpty(destPath)) {
            // Drops the last six characters, the length of "backUp", so "/data/app/backUp" gives
            // "/data/app/". The code does not check that the path really ends that way, and the
            // path must be at least six characters long.
            String basePath = destPath.substring(0, destPath.length() - "backUp".length());
            try {
                ZipUtil.unZip(SavePrivateKeyFragment.SDCARD_SYVERO_BACKUP_FILE, basePath);
            } catch (ZipException e) {
                ToastUtils.showTextToast("解压备份文件失败!", getActivity());
                e.printStackTrace();
                // A failed unzip ends the import here, with no address check and no cleanup.
                return;
            }
            if (checkUserInput()) {
                TmailInitManager tmailInitManager = new TmailInitManager();
                boolean isScan = tmailInitManager.scanTmailBackUp(TAppManager.getContext(), destPath);
                // If the scan reports false, no message is shown and the screen stays open.
                if (isScan) {
                    ToastUtils.showTextToast(getActivity().getString(R.string.import_local_file_success), getActivity());
                    String tuid = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
                    tmailInitManager.prepareTmail(TAppManager.getContext(), tuid, destPath, true);
                    MessageModel.getInstance().openMainActivity(getActivity());
                }
            } else {
                ToastUtils.showTextToast(getActivity().getString(R.string.import_local_file_fail), getActivity());
                // On a mismatch the unpacked tmail folder under the backup path is removed so the
                // rejected backup is not left on disk.
                String tmailPath = destPath + File.separator + "tmail";
                FileUtils.deleteAllFiles(tmailPath);
            }
        }
    }

    /**
     * Returns true only when the address saved under "userInputTmail" equals one of the folder
     * names found by getTmailAddress; a missing saved address or an empty list gives false.
     */
    private boolean checkUserInput() {
        String str = SharedPreferencesUtil.getInstance().getObject("userInputTmail", String.class);
        String destPath = SharedPreferencesUtil.getInstance().getObject("backUpPath", String.class);
        List<String> list = getTmailAddress(destPath);
        boolean isOk = false;
        for (String fileName : list) {
            if (TextUtils.equals(fileName, str)) {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Expects the layout <unZipPath>/tmail/<entry>/<address>/ and returns the names of the address
     * folders. Only the first entry that listFiles reports inside tmail is examined, and
     * File.listFiles gives no fixed order, so with several entries the one chosen is not defined.
     * An empty path, a path that is not a directory, or an empty tmail folder yields an empty
     * list.
     */
    private List<String> getTmailAddress(String unZipPath) {
        List<String> names = new ArrayList<>();
        if (!TextUtils.isEmpty(unZipPath)) {
            File backFile = new File(unZipPath);
            if (backFile != null && backFile.isDirectory()) {
                File[] files = backFile.listFiles();
                for (File file : files) {
                    if (file != null && file.isDirectory()) {
                        if (TextUtils.equals(file.getName(), "tmail")) {
                            File[] tuidFiles = file.listFiles();
                            if (tuidFiles == null || tuidFiles.length == 0) {
                                continue;
                            }
                            File tuidFile = tuidFiles[0];
                            if (tuidFile != null && tuidFile.isDirectory()) {
                                for (File f : tuidFile.listFiles()) {
                                    if (f != null && f.isDirectory()) {
                                        names.add(f.getName());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return names;
    }
}
