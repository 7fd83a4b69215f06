/*
 * Exercises MyAccountManager, which supplies the "me" tab. Its tab view and main fragment are
 * attached to a bare AppCompatActivity, the fragment's ListView fills asynchronously, and clicking
 * rows must start the matching screens. The second test builds its own WorkBenchHomePresenter over
 * the fragment. It finds the built-in function items by title, calls onItemClick on them, and
 * checks the activity each one starts.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toonpro.business.workbench.view.WorkBenchMyBillActivity;
import com.syvero.toonpro.business.workbench.view.WorkBenchMyClertActivity;
import com.syvero.tuser.common.base.view.IBaseView;
import com.syvero.tuser.setting.view.SettingActivity;
import com.syvero.tuser.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.tuser.workbench.manager.MyAccountManager;
import com.syvero.tuser.workbench.presenter.WorkBenchHomePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The "me" tab: its tab view, its function list and the way from the list into the settings. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTabTest {

    @Test
    public void meTabListsFunctionsAndOpensSettings() throws Exception {
        TUserTestSupport.start();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyAccountManager manager = new MyAccountManager(host);

        // The tab view is built from the host's context, and its label must read 我的.
        assertEquals("我的", ((TextView) manager.getTabView(host).findViewById(R.id.main_tab_text)).getText().toString());

        Fragment fragment = manager.getMainView(host);
        // commitNow attaches the fragment synchronously, so getView() below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.lv_root);
        // More than one item is needed because row 0 is the header; waiting for it means the
        // function list has been added.
        TUserTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        // Row 0 is the identity header; the rows after it are the local functions, settings last.
        int settings = list.getAdapter().getCount() - 1;
        // The settings row's position is derived from the adapter count: with a header and N
        // functions, the count is N+1 and settings sits at N.
        WorkBenchUserFunctionItem last = (WorkBenchUserFunctionItem) list.getItemAtPosition(settings);
        assertEquals("帐号与安全", ((WorkBenchUserFunctionItem) list.getItemAtPosition(1)).getTitle());
        assertEquals("设置", last.getTitle());

        // Passes the index as both position and id, since the list's listener sees the click as a
        // row tap at that position.
        list.performItemClick(list, settings, settings);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The built-in rows 我的办事 and 我的账单 open their own pages. */
    @Test
    public void builtInRowsOpenMyAffairsAndMyBill() throws Exception {
        TUserTestSupport.start();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment fragment = new MyAccountManager(host).getMainView(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The cast only works because the fragment returned by getMainView implements IBaseView.
        // The presenter then serves the same local function list the tab shows.
        WorkBenchHomePresenter presenter = new WorkBenchHomePresenter((IBaseView) fragment);

        Object[][] rows = {{"我的办事", WorkBenchMyClertActivity.class}, {"我的账单", WorkBenchMyBillActivity.class}};
        for (Object[] row : rows) {
            // Every item with the row's title is clicked, so a duplicated title would start two
            // activities and the check below would read the first.
            for (WorkBenchUserFunctionItem item : presenter.getLocalUserFunction()) {
                if (row[0].equals(item.getTitle())) {
                    presenter.onItemClick(item, host);
                }
            }
            // Each row's started activity is read right after its click, so the queue order
            // matches the rows table.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
