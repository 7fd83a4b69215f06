/*
 * Opens dialogProvider routes from a bare Robolectric activity, takes the newest dialog from
 * ShadowDialog, taps a button or row, and checks the values the route resolved. Answers collect in
 * one list in arrival order, so each assertion compares the whole sequence of a test. After every
 * open or tap the main looper is idled so the dialog shows and its callback runs before anything
 * is checked.
 */
package com.syvero.tcardcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * toon://dialogProvider: the dialogs other modules open through the route show and their buttons
 * and rows answer the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogProviderTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * Only a Resolve is given. The looper idle afterwards lets the dialog show before
     * getLatestDialog reads it.
     */
    private void open(String path, Map<String, Object> params) {
        AndroidRouter.open("toon", "dialogProvider", path, params).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                answers.add(value);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoButtonDialogAnswersConfirmAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("title", "提示");
        params.put("message", "确定删除吗");
        params.put("btnLeftContent", "取消");
        params.put("btnRightContent", "删除");
        open("/dialogUtils", params);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("删除", ((TextView) dialog.findViewById(R.id.tv_dialog_confirm)).getText().toString());
        // The confirm button answers 1.
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(1), answers);

        // Same parameters again, giving a fresh dialog; its cancel button must answer 2, appended
        // after the first 1.
        open("/dialogUtils", params);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(1, 2), answers);
    }

    @Test
    public void contentOnlyDialogHasOneButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("message", "网络异常");
        // With only a message, the dialog hides the cancel button and labels confirm with the ok
        // string.
        open("/dialogUtils", params);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_cancel).getVisibility());
        assertEquals(activity.getString(R.string.ok),
                ((TextView) dialog.findViewById(R.id.tv_dialog_confirm)).getText().toString());
    }

    @Test
    public void operateDialogAnswersTheTappedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("list", Arrays.asList("拍照", "从相册选择"));
        params.put("position", 1);
        open("/dialogOperate", params);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operate_listView);
        assertEquals(2, list.getAdapter().getCount());
        // Taps position 1 with no view; the answer is 1, which here equals both the tapped
        // position and the "position" parameter.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(1), answers);
    }

    @Test
    public void dividerOperateDialogAnswersTheRowOrItsCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("list", Arrays.asList("设为默认", "删除名片"));
        params.put("position", 1);
        open("/dialogDividerOperate", params);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operate_interval_listView);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        open("/dialogDividerOperate", params);
        // The cancel button of the second dialog answers -1. The list also checks that the row tap
        // before it answered 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_operateCanel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList(1, -1), answers);
    }

    @Test
    public void circularBeadDialogShowsItsTitleAndAnswersItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("title", "确定退出编辑吗");
        params.put("btnRightText", "退出");
        params.put("btnLeftText", "继续编辑");
        open("/circularBeadDialog", params);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出编辑吗", ((TextView) dialog.findViewById(R.id.titletext)).getText().toString());
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.confirmText)).getText().toString());
        dialog.findViewById(R.id.confirmText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the confirm answer is checked; the list holds nothing else yet.
        assertEquals(1, answers.get(0));
    }
}
