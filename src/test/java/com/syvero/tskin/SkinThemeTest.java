/*
 * Applies skins through the settings screens of a running AppHost and checks the theme colour
 * ThemeConfigUtil reports. The apply helper goes from the common settings list into
 * SkinShowActivity, taps the named skin and the right navigation button, and waits for the skin
 * screen to leave. A second CardSession.start with the same id serves as the next start for that
 * user, so the colour check after it shows the choice was kept.
 */
package com.syvero.tskin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.AppHost;
import com.syvero.tcard.CardSession;
import com.syvero.tskin.adapter.SkinShowAdapter;
import com.syvero.tskin.bean.DesktopResBean;
import com.syvero.tskin.model.SkinDBMgr;
import com.syvero.tskin.view.SkinShowActivity;
import com.syvero.tuser.setting.view.UserCommonSettingActivity;
import com.syvero.tutils.ThemeConfigUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.SkinEndpoints;
import stubserver.StubServer;

/**
 * 通用 → 皮肤管理: a skin tapped and applied with 完成 is downloaded from the skin service as a
 * package, whose colours the theme takes, also on the next start; the default skin brings the
 * app's own colours back.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinThemeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void appliedSkinColoursTheThemeUntilTheDefaultIsChosen() throws Exception {
        SkinEndpoints.put("3", "red01", "red", "红色", "#E64A3B", 1);
        AppHost host = CardSession.start("5301");
        apply(host, "red");
        // The registered colour #E64A3B as an ARGB int with full alpha, i.e. 0xFF prefixed to
        // E64A3B.
        assertEquals(0xFFE64A3B, ThemeConfigUtil.getThemeColor());

        host = CardSession.start("5301");
        assertEquals(0xFFE64A3B, ThemeConfigUtil.getThemeColor());

        apply(host, "default");
        // 0xFF3395FF is the colour after the default skin. The next test expects the same value
        // when no skin package took effect.
        assertEquals(0xFF3395FF, ThemeConfigUtil.getThemeColor());
    }

    @Test
    public void skinWithoutPackageLeavesTheSkinInUse() throws Exception {
        AppHost host = CardSession.start("5302");
        DesktopResBean green = new DesktopResBean();
        green.setResId("green01");
        green.setName("green");
        green.setTitle("绿色");
        green.setResType("3");
        green.setStatus("1");
        // An empty package URL leaves nothing to download, so applying this skin must not change
        // the skin in use.
        green.setContextURL("");
        // Written straight into the skin database rather than fetched from the service, so the
        // skin screen lists it beside default.
        SkinDBMgr.getInstance().addOrUpdateReses(Collections.singletonList(green), false);

        apply(host, "green");
        // The current type "3" resource stays default, because the skin without a package was not
        // taken.
        assertEquals("default", SkinDBMgr.getInstance().getCurrentRes("3").getName());
        assertEquals(0xFF3395FF, ThemeConfigUtil.getThemeColor());
    }

    /** Opens 通用 → 皮肤管理, taps the skin and 完成, and waits until the skin screen has closed. */
    private static void apply(AppHost host, String skin) throws Exception {
        AndroidRouter.open("toon", "TUserProvider", "/openCommonSetting", CardSession.params("activity", host.top())).call();
        // host.run takes a limit in milliseconds and a predicate on the activity. Its result is
        // used as the matching settings activity.
        RecyclerView items = host.run(5000, a -> a instanceof UserCommonSettingActivity)
                .findViewById(com.syvero.tuser.R.id.common_setting_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(com.syvero.tuser.R.id.tv_name);
            // Rows are matched by their visible label, and every matching row is clicked; the loop
            // does not stop at the first match.
            if ("皮肤管理".equals(name.getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        Activity screen = host.run(10000, a -> a instanceof SkinShowActivity
                && ((RecyclerView) a.findViewById(R.id.gv_color)).getChildCount() > 1);
        RecyclerView skins = screen.findViewById(R.id.gv_color);
        SkinShowAdapter adapter = (SkinShowAdapter) skins.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (skin.equals(adapter.getItem(i).getName())) {
                // findViewHolderForAdapterPosition only finds rows that are laid out. A skin
                // scrolled off screen would give null here.
                skins.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_skin_image).performClick();
            }
        }
        screen.findViewById(com.syvero.toon.view.R.id.ll_item_navigation_bar_right).performClick();
        host.run(10000, a -> !(a instanceof SkinShowActivity));
    }
}
