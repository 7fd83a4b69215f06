/*
 * Checks the common-information flow. The first row of the common settings list opens the
 * information manager. Both its add button and its first row lead to the add/edit page. save fills
 * that page, presses the navigation bar's right item, waits for the page to finish and hands
 * RESULT_OK back to the list through the list's shadow. After adding, the list shows one row;
 * after editing, the server's first stored entry holds the new content.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.tuser.setting.view.AddOrEditInformationActivity;
import com.syvero.tuser.setting.view.InformationManagerActivity;
import com.syvero.tuser.setting.view.UserCommonSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Common settings lead to the personal information list, where an entry is added and edited. */
@RunWith(RobolectricTestRunner.class)
public class CommonInformationTest {

    /**
     * The right-hand item of the shared navigation bar, pressed here as the save action on the
     * add/edit page.
     */
    private static final int NAV_RIGHT = com.syvero.toon.view.R.id.ll_item_navigation_bar_right;

    /**
     * A RecyclerView has no row views until it is measured and laid out. This gives it a 1080x1920
     * frame so that getChildAt(0) returns the first row.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    /** Fills the add/edit page, saves it, and hands its result back to the list as the system does. */
    private static void save(InformationManagerActivity list, Intent opened, String title, String content) throws Exception {
        AddOrEditInformationActivity page = Robolectric.buildActivity(AddOrEditInformationActivity.class, opened).setup().get();
        ((EditText) page.findViewById(R.id.et_title)).setText(title);
        ((EditText) page.findViewById(R.id.et_content)).setText(content);
        page.findViewById(NAV_RIGHT).performClick();
        TUserTestSupport.waitFor(page::isFinishing);
        // The list is given the same intent that opened the page, so the result matches the
        // request it started.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
    }

    @Test
    public void addListAndEditInformation() throws Exception {
        TUserTestSupport.start();
        String token = TUserTestSupport.signedIn("13800000041");
        UserCommonSettingActivity settings = Robolectric.buildActivity(UserCommonSettingActivity.class).setup().get();
        RecyclerView items = settings.findViewById(R.id.common_setting_list);
        layout(items);
        assertEquals("常用信息管理", ((TextView) items.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        items.getChildAt(0).performClick();

        InformationManagerActivity list = Robolectric.buildActivity(InformationManagerActivity.class,
                TUserTestSupport.next(settings)).setup().get();
        list.findViewById(R.id.btn_add_information).performClick();
        save(list, TUserTestSupport.next(list), "身份证号", "110101199001011234");
        RecyclerView rows = list.findViewById(R.id.rv_information_list);
        // Waits until the list has reloaded and holds exactly one entry after the save.
        TUserTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layout(rows);
        assertEquals("身份证号", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_information_name)).getText().toString());

        rows.getChildAt(0).performClick();
        // The edit keeps the title and changes only the content, so the server's first entry is
        // checked for the new content.
        save(list, TUserTestSupport.next(list), "身份证号", "110101199001019999");
        JsonObject saved = TUserTestSupport.call("/user/queryCommonInfoList", "{}", token)
                .getAsJsonArray("commonInfos").get(0).getAsJsonObject();
        assertEquals("110101199001019999", saved.get("commonContent").getAsString());
    }
}
