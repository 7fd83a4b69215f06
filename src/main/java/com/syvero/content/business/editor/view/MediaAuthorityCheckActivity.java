/*
 * Gives editor activities runtime checks for the camera, microphone and coarse location
 * permissions, each reported through PermissionGrantInterface, plus the dialogs shown when a check
 * fails. Every single check goes through checkPermission. It asks PermissionsMgr to request a
 * permission that is not yet held, and answers at once when the permission is already held. For
 * the microphone, a held permission is also tested with CheckPermission.isRecordCanUse.
 * checkCameraAndAuDioaPermissions chains two checks, and the audio check starts only after the
 * camera check is granted.
 */
package com.syvero.content.business.editor.view;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import com.syvero.content.business.R;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.oldeditor.CheckPermission;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;
import com.solbeto.router.Resolve;

import java.util.List;

public abstract class MediaAuthorityCheckActivity extends ContentTitleActivity {
    /**
     * Permission names passed to PermissionsMgr and compared in checkPermission to pick out the
     * audio case.
     */
    private String cameraPermission = Manifest.permission.CAMERA;
    private String audioPermission = Manifest.permission.RECORD_AUDIO;
    private String locationPermission = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * The caller's callbacks run only from the audio stage. A camera denial shows
     * showCameraPermissionError, and nothing reaches the caller. An audio denial notifies the
     * caller first and then shows the microphone dialog.
     */
    protected void checkCameraAndAuDioaPermissions(final PermissionGrantInterface permisssionGrantInterface) {
        checkCameraPermission(new PermissionGrantInterface() {
            @Override
            public void onGranted() {
                checkAudioPermission(new PermissionGrantInterface() {
                    @Override
                    public void onGranted() {
                        if (permisssionGrantInterface != null) {
                            permisssionGrantInterface.onGranted();
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (permisssionGrantInterface != null) {
                            permisssionGrantInterface.onDenied();
                        }
                        showVoiceHasNoPermissionDialog();
                    }

                    @Override
                    public void onBusy() {
                        if (permisssionGrantInterface != null) {
                            permisssionGrantInterface.onBusy();
                        }
                        showAudioHasUseDialog();
                    }
                });
            }

            @Override
            public void onDenied() {
                showCameraPermissionError();
            }

            @Override
            public void onBusy() {

            }
        });
    }

    /**
     * 圈子发布相机权限判断
     */
    protected void checkCameraPermission(PermissionGrantInterface permissionGrantInterface) {
        checkPermission(permissionGrantInterface, cameraPermission);
    }

    /**
     * 圈子发布language权限判断
     */
    protected void checkAudioPermission(PermissionGrantInterface permissionGrantInterface) {
        checkPermission(permissionGrantInterface, audioPermission);
    }

    /**
     * 检测定位权限
     */
    protected void checkLocationPermisssion(PermissionGrantInterface permissionGrantInterface) {
        checkPermission(permissionGrantInterface, locationPermission);
    }

    /**
     * 检测运行时权限
     */
    private void checkPermission(final PermissionGrantInterface permissionGrantInterface, final String permission) {
        // When the permission is missing, the answer arrives later through
        // PermissionsResultAction. When it is held, the callback runs before this method returns.
        if (!PermissionsMgr.getInstance().hasPermission(this, permission)) {
            //未授权,请求权限
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{permission}, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> list) {
                    // onGranted fires only if the granted list contains this permission; otherwise
                    // no callback runs.
                    if (list != null && list.contains(permission)) {
                        permissionGrantInterface.onGranted();
                    }
                }

                @Override
                public void onDenied(List<String> list) {
                    // Any denial result calls onDenied without looking at the list.
                    permissionGrantInterface.onDenied();
                }
            });

        } else {
            //授权,判断音频权限是否能录音
            if (permission.equals(audioPermission) && !CheckPermission.isRecordCanUse()) {
                permissionGrantInterface.onDenied();
            } else {
                //有权限
                permissionGrantInterface.onGranted();
            }
        }
    }

    /**
     * Result of a check; checkPermission itself only ever calls onGranted or onDenied.
     */
    public interface PermissionGrantInterface {
        void onGranted();//有权限

        void onDenied();//没有权限

        void onBusy();//音频占用
    }

    /**
     * 没有相机权限提示框
     */
    protected void showCameraPermissionError() {
        // The dialog is built from a TCommonDialogBean with a title, content and two coloured
        // buttons, then shown by DialogProvider.
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(getResources().getString(R.string.content_publish_camera_fail_title));
        commonBean.setTitleColor(getResources().getColor(R.color.c28));
        commonBean.setContent(getString(R.string.content_publish_camera_fail_content));
        commonBean.setRightButText(getResources().getString(R.string.content_publish_camera_fail_confirm));
        commonBean.setRightButColor(getResources().getColor(R.color.content_color_007aff));
        commonBean.setLeftButText(getResources().getString(R.string.content_publish_camera_fail_cancel));
        commonBean.setLeftButColor(getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog(this, commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer type) {
                // When the dialog reports 0, the application management settings screen opens; any
                // other value does nothing here.
                if (type == 0) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }
        });
    }

    /**
     * 没有麦克风权限提示框
     */
    protected void showVoiceHasNoPermissionDialog() {
        // Same title and buttons as the camera dialog; only the content text differs.
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(getResources().getString(R.string.content_publish_camera_fail_title));
        commonBean.setTitleColor(getResources().getColor(R.color.c28));
        commonBean.setContent(getString(R.string.content_publish_permission_video_prompt));
        commonBean.setRightButText(getResources().getString(R.string.content_publish_camera_fail_confirm));
        commonBean.setRightButColor(getResources().getColor(R.color.content_color_007aff));
        commonBean.setLeftButText(getResources().getString(R.string.content_publish_camera_fail_cancel));
        commonBean.setLeftButColor(getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog(this, commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer type) {
                if (type == 0) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }
        });
    }

    /**
     * 提醒录音设备被占用
     */
    protected void showAudioHasUseDialog() {
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(getResources().getString(R.string.content_dialog_prompt));
        commonBean.setTitleColor(getResources().getColor(R.color.c28));
        commonBean.setContent(getString(R.string.content_dialog_prompt_title));
        commonBean.setRightButText(getResources().getString(R.string.content_dialog_prompt_confirm));
        commonBean.setRightButColor(getResources().getColor(R.color.voice_button_progress));
        commonBean.setLeftButText(getResources().getString(R.string.cancel));
        commonBean.setLeftButColor(getResources().getColor(R.color.c8));
        // The callback is empty, so this dialog only informs the user and opens nothing.
        new DialogProvider().showNewDialog(this, commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer type) {
            }
        });
    }

    /**
     * 提醒没有位置权限
     */
    protected void showLocationNoPermissionDialog() {
        // Uses the prompt title and confirm text of the busy dialog with the cancel text of the
        // camera dialog. As in the camera dialog, a result of 0 opens settings.
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(getResources().getString(R.string.content_dialog_prompt));
        commonBean.setTitleColor(getResources().getColor(R.color.c28));
        commonBean.setContent(getString(R.string.content_publish_location_fail_content));
        commonBean.setRightButText(getResources().getString(R.string.content_dialog_prompt_confirm));
        commonBean.setRightButColor(getResources().getColor(R.color.voice_button_progress));
        commonBean.setLeftButText(getResources().getString(R.string.content_publish_camera_fail_cancel));
        commonBean.setLeftButColor(getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog(this, commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer type) {
                if (type == 0) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }
        });
    }
}
