/*
 * Tests the headline tab, headline and hot-talk details, comments and replies, reporting, and a
 * few units (the file download callback, the adapter wrapper and the special start helper) under
 * Robolectric. Most tests first seed ContentEndpoints with news, comments, specials, hot talks or
 * banners. They then sign in with main and move through the app by taps or AndroidRouter routes.
 * Each step waits on host.run for a given activity or visible text, and the test then checks what
 * is shown as well as what ContentEndpoints recorded. The helpers chain: openReportScreen calls
 * openReportList, which calls openLevel, which calls openDetail, and each waits for its screen
 * before the next starts. StubServer starts once for the class, and each test signs in under its
 * own user id.
 */
package com.syvero.content.topline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.content.business.tnetwork.callback.EmptyTCardServiceCallback;
import com.syvero.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.syvero.content.business.tnetwork.response.DownloadFileResponseCallback;
import com.syvero.content.business.view.bottompop.BottomPopUpWindowActivity;
import com.syvero.content.business.report.ReportIntroduceActivity;
import com.syvero.content.business.report.ReportListActivity;
import com.syvero.content.topline.comment.impl.level.TopLineLevelCommentActivity;
import com.syvero.content.topline.comment.view.TopCommentBinderView;
import com.syvero.content.topline.common.widget.input.TopLineCommentEdtActivity;
import com.syvero.content.topline.detail.TopLineDetailRouter;
import com.syvero.content.topline.list.base.component.ContentAdapterWrapper;
import com.syvero.content.topline.detail.hottalk.HotTalkDetailActivity;
import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.content.topline.topline.ToplinePreferencesUtil;
import com.syvero.content.topline.topline.bean.ToplineMainListBean;
import com.syvero.content.topline.topline.hottalk.HotTalkListActivity;
import com.syvero.content.topline.topline.special.SpecialActivity;
import com.syvero.phoenix.AppHost;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.phoenix.basic.constants.MainConfig;
import com.syvero.phoenix.business.bean.LoginDataBean;
import com.syvero.phoenix.uitls.SharedPreferencesUtil;
import com.syvero.search.ui.TSearchActivity;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import stubserver.ContentEndpoints;
import stubserver.StubServer;

/**
 * The headline tab (头条) and a headline's detail with its comments, against the stand-in
 * content services.
 */
@RunWith(RobolectricTestRunner.class)
public class ToplineTest {

    /**
     * JUnit runs this once, before every test of the class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void theHeadlineTabListsThePublishedHeadlines() throws Exception {
        // The news is put before main, so the tab's first load already includes it.
        ContentEndpoints.putNews("市政府发布夏季用电通知", "市政府", "全市用电安排如下。");
        AppHost host = main("4001");

        toplineTab(host.top()).performClick();
        host.run(15000, a -> host.visibleTexts().contains("市政府发布夏季用电通知"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("市政府发布夏季用电通知"));

        // With no banner page the banner shows its default picture, filling it, over the header's backdrop.
        View banner = host.top().findViewById(R.id.topline_header_banner);
        // The default picture is looked up inside the banner, so the parent check below confirms
        // it is the banner's direct child.
        View picture = banner.findViewById(R.id.bannerDefaultImage);
        View backdrop = host.top().findViewById(R.id.topline_header_banner_bg);
        assertTrue(picture.getParent() == banner && picture.isShown());
        // The width and height are compared as one "WxH" string, so a mismatch in either shows up
        // in the failure message.
        assertEquals(banner.getWidth() + "x" + banner.getHeight(), picture.getWidth() + "x" + picture.getHeight());
        // The backdrop must be shown, must span the banner vertically and must be at least as wide
        // as the banner.
        assertTrue(backdrop.isShown() && backdrop.getTop() <= banner.getTop() && backdrop.getBottom() >= banner.getBottom()
                && backdrop.getWidth() >= banner.getWidth());

        // The search field above the list shows 搜索; a tap on it opens the search.
        AppHost.pauseBeforeTap();
        // Waits out the tap gap before tapping the view that shows 搜索.
        AppHost.tapText(host.top(), "搜索");
        host.run(15000, a -> a instanceof TSearchActivity);

        assertTrue(String.valueOf(host.top()), host.top() instanceof TSearchActivity);
    }

    @Test
    public void aHeadlineOpensItsDetailFromTheRoute() throws Exception {
        String id = ContentEndpoints.putNews("地铁三号线今日开通", "交通委", "三号线全长二十公里。");
        AppHost host = main("4002");

        // toplineProvider's /openNewsDetail and topline's /detail open it alike.
        for (String[] route : new String[][]{{"toplineProvider", "/openNewsDetail"}, {"topline", "/detail"}}) {
            // Both routes receive the same content id and file url through openDetail.
            openDetail(host, route[0], route[1], id);
            // The wait also needs the body text, so the detail has loaded its file before the
            // asserts run.
            Activity detail = host.run(15000, a -> a instanceof TopLineDetailActivity && host.visibleTexts().contains("三号线全长二十公里。"));

            assertTrue(route[1] + host.visibleTexts(), host.visibleTexts().contains("地铁三号线今日开通"));
            assertTrue(route[1] + host.visibleTexts(), host.visibleTexts().contains("三号线全长二十公里。"));
            // Finishing the detail and waiting for the main screen makes host.top() the main
            // screen again, because the next round starts its route from it.
            detail.finish();
            host.run(5000, a -> a instanceof MainFunctionActivity);
        }
    }

    @Test
    public void aCommentWrittenInTheEditorIsListedUnderItsHeadline() throws Exception {
        String id = ContentEndpoints.putNews("公园开放时间调整", "园林局", "夏季开放至晚十点。");
        AppHost host = main("4003");
        openDetail(host, id);
        // Waits until the comment bar's edit field exists and is shown; only then is its button
        // tapped.
        host.run(15000, a -> a instanceof TopLineDetailActivity && inputBar(a) != null && inputBar(a).isShown());

        openEditor(host);
        send(host, "晚上散步更方便了");
        host.run(15000, a -> a instanceof TopLineDetailActivity && host.visibleTexts().contains("晚上散步更方便了"));

        assertTrue(host.top() instanceof TopLineDetailActivity);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("晚上散步更方便了"));
        // The server holds exactly the one comment under the headline, so one send made one
        // request.
        assertEquals(Collections.singletonList("晚上散步更方便了"), ContentEndpoints.comments(id));
    }

    @Test
    public void anEmptyCommentCannotBeSent() throws Exception {
        String id = ContentEndpoints.putNews("图书馆新馆落成", "文化局", "新馆藏书百万册。");
        AppHost host = main("4004");
        openDetail(host, id);
        host.run(15000, a -> a instanceof TopLineDetailActivity && inputBar(a) != null && inputBar(a).isShown());
        openEditor(host);
        Activity editor = host.run(5000, a -> a instanceof TopLineCommentEdtActivity);
        assertTrue(editor instanceof TopLineCommentEdtActivity);
        EditText text = (EditText) editor.findViewById(R.id.comment_edt);
        View send = editor.findViewById(R.id.comment_send_btn);

        // Text made only of spaces keeps send hidden, a single character shows it, and clearing
        // the field hides it again.
        text.setText("   ");
        assertEquals(View.GONE, send.getVisibility());
        text.setText("好");
        assertEquals(View.VISIBLE, send.getVisibility());
        text.setText("");
        assertEquals(View.GONE, send.getVisibility());
    }

    @Test
    public void aSpecialListsTheHeadlinesGatheredInIt() throws Exception {
        String lights = ContentEndpoints.putNews("运河两岸亮化完工", "城建委", "两岸灯光今晚点亮。");
        String boats = ContentEndpoints.putNews("运河游船夜航开通", "文旅局", "夜航每晚七点起。");
        ContentEndpoints.putNews("旧城区停水通知", "水务局", "周六停水一天。");
        // The special gathers two of the three headlines. The third is put only so that its
        // absence on the page can be asserted.
        String special = ContentEndpoints.putSpecial("运河专题", lights, boats);
        AppHost host = main("4005");

        // toplineProvider's /openSpecialActivity and topline's /special_activity open it alike.
        for (String[] route : new String[][]{{"toplineProvider", "/openSpecialActivity"}, {"topline", "/special_activity"}}) {
            Map<String, Object> params = new HashMap<>();
            params.put("activity", host.top());
            params.put("specialId", special);
            // AndroidRouter resolves scheme "toon" with the route's host and path, and passes the
            // activity and special id.
            AndroidRouter.open("toon", route[0], route[1], params).call();
            Activity page = host.run(15000, a -> a instanceof SpecialActivity && host.visibleTexts().contains("运河游船夜航开通"));

            assertTrue(route[1] + host.visibleTexts(), host.visibleTexts().contains("运河两岸亮化完工"));
            assertTrue(route[1] + host.visibleTexts(), host.visibleTexts().contains("运河游船夜航开通"));
            assertFalse(route[1] + host.visibleTexts(), host.visibleTexts().contains("旧城区停水通知"));
            // Returns to the main screen so the next route starts from it.
            page.finish();
            host.run(5000, a -> a instanceof MainFunctionActivity);
        }
    }

    @Test
    public void aLikedCommentIsKeptAsTheUsersLike() throws Exception {
        String id = ContentEndpoints.putNews("夜市延长营业", "商务局", "夜市营业至凌晨一点。");
        // putComment returns the comment id that likers is queried by below.
        String comment = ContentEndpoints.putComment(id, "李雷", "支持夜市");
        AppHost host = main("4006");
        openDetail(host, id);
        host.run(15000, a -> a instanceof TopLineDetailActivity && host.visibleTexts().contains("支持夜市"));

        // Taps the like control inside the item that shows the comment's text.
        commentView(host.top(), "支持夜市").findViewById(R.id.cb_top_comment_binder_like).performClick();
        // Waits until the server has recorded a liker, so the assertion sees the request.
        host.run(10000, a -> !ContentEndpoints.likers(comment).isEmpty());

        assertEquals(1, ContentEndpoints.likers(comment).size());
    }

    @Test
    public void aCommentOpensItsRepliesOnTheNextLevel() throws Exception {
        String id = ContentEndpoints.putNews("游泳馆暑期开放", "体育局", "七月起每日开放。");
        String comment = ContentEndpoints.putComment(id, "韩梅梅", "几点开门？");
        // Passing the comment's id as the parent makes this a reply, shown on the comment's level
        // page.
        ContentEndpoints.putComment(comment, "李雷", "早上八点");
        AppHost host = main("4007");
        openDetail(host, id);
        host.run(15000, a -> a instanceof TopLineDetailActivity && host.visibleTexts().contains("几点开门？"));

        // A tap on the comment's item opens its level page, where the reply has to appear.
        commentView(host.top(), "几点开门？").performClick();
        host.run(15000, a -> a instanceof TopLineLevelCommentActivity && host.visibleTexts().contains("早上八点"));

        assertTrue(host.top() instanceof TopLineLevelCommentActivity);
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("早上八点"));
    }

    @Test
    public void aReportedCommentIsSentWithTheChosenReason() throws Exception {
        String id = ContentEndpoints.putNews("二手市场周末开市", "市场监管局", "周末九点开市。");
        ContentEndpoints.putComment(id, "王五", "加微信领红包");
        AppHost host = main("4008");
        // Reaches the report screen with the second reason chosen.
        openReportScreen(host, id, "加微信领红包");
        // 提交 submits the report.
        clickText(host.top(), "提交");
        host.run(15000, a -> !ContentEndpoints.reports().isEmpty());

        assertEquals(1, ContentEndpoints.reports().size());
        // openReportScreen picks list position 1, and the server is expected to receive reasonId
        // "2" for it.
        assertEquals("2", ContentEndpoints.reports().get(0).get("reasonId").getAsString());
    }

    @Test
    public void theReportsAddPictureTileShowsItsIcon() throws Exception {
        String id = ContentEndpoints.putNews("公园夜跑步道开放", "园林局", "步道全长五公里。");
        ContentEndpoints.putComment(id, "孙七", "低价代购点这里");
        AppHost host = main("4021");
        openReportScreen(host, id, "低价代购点这里");
        // With no picture added, the grid holds a single child, the add tile.
        Activity report = host.run(15000, a -> ((ViewGroup) a.findViewById(R.id.gridView)).getChildCount() == 1);

        // With no picture yet the grid holds only the add tile; its icon is drawn in the middle
        // of the tile, with room around it.
        View add = ((ViewGroup) report.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.image_item);
        assertTrue(add.isShown() && add.getWidth() > 0 && add.getHeight() > 0);
        // Draws the tile into an ARGB bitmap the size of the view, so its pixels can be read back.
        Bitmap tile = Bitmap.createBitmap(add.getWidth(), add.getHeight(), Bitmap.Config.ARGB_8888);
        add.draw(new Canvas(tile));
        // The icon must leave an opaque pixel at the centre, while the top-left and bottom-right
        // corners stay fully transparent.
        assertTrue(Color.alpha(tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2)) > 0);
        assertEquals(0, Color.alpha(tile.getPixel(0, 0)));
        assertEquals(0, Color.alpha(tile.getPixel(tile.getWidth() - 1, tile.getHeight() - 1)));
    }

    @Test
    public void theReportListsNoticeOpensTheReportRules() throws Exception {
        String id = ContentEndpoints.putNews("旧衣回收点增设", "环卫所", "每个小区一处。");
        ContentEndpoints.putComment(id, "赵六", "点我链接领奖");
        AppHost host = main("4019");
        openReportList(host, id, "点我链接领奖");

        // 举报须知 is the notice on the report list; tapping it should open the rules page.
        AppHost.tapText(host.top(), "举报须知");
        // Waits for a web activity whose web view has loaded some url; the exact url is then
        // compared.
        Activity web = host.run(15000, a -> a instanceof ToongineActivity && loadedUrl(a.getWindow().getDecorView()) != null);

        assertTrue(String.valueOf(web), web instanceof ToongineActivity);
        assertEquals("http://img.icon.example/icon/html/report.html", loadedUrl(web.getWindow().getDecorView()));
    }

    @Test
    public void aHotTalkOnTheHeadlineTabOpensItsDetail() throws Exception {
        ContentEndpoints.putHotTalk("垃圾分类你做对了吗", "说说你家小区的做法。");
        AppHost host = main("4009");
        toplineTab(host.top()).performClick();
        host.run(15000, a -> host.visibleTexts().contains("垃圾分类你做对了吗"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("垃圾分类你做对了吗"));

        // The hot talk's cell in the strip opens its detail.
        RecyclerView strip = (RecyclerView) host.top().findViewById(R.id.topline_main_hot_talk_recycleview);
        // Finds the text view that shows the hot talk's title inside the strip.
        ArrayList<View> found = new ArrayList<>();
        strip.findViewsWithText(found, "垃圾分类你做对了吗", View.FIND_VIEWS_WITH_TEXT);
        View cell = found.get(0);
        // Climbs from the matched text view up to the strip's direct child, which is the item view
        // of that cell.
        while (cell.getParent() != strip) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        host.run(15000, a -> a instanceof HotTalkDetailActivity && host.visibleTexts().contains("说说你家小区的做法。"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("说说你家小区的做法。"));
    }

    @Test
    public void aReplyWrittenOnTheLevelPageIsListedUnderItsComment() throws Exception {
        String id = ContentEndpoints.putNews("体育馆夜场开放", "体育局", "夜场开放至十点。");
        String comment = ContentEndpoints.putComment(id, "韩梅梅", "要预约吗？");
        // A reply already under the comment, so the new one is checked to come after it.
        ContentEndpoints.putComment(comment, "李雷", "不用预约");
        AppHost host = main("4010");
        openLevel(host, id, "要预约吗？");
        // levelBar gives an unattached placeholder when the bar is absent, so isShown stays false
        // instead of throwing.
        host.run(15000, a -> a instanceof TopLineLevelCommentActivity && levelBar(a).isShown());

        AppHost.pauseBeforeTap();
        // On the level page the editor is opened from the level bar's button, not from the
        // detail's comment bar.
        levelBar(host.top()).findViewById(R.id.comment_choose_img).performClick();
        send(host, "周末也开吗？");
        host.run(15000, a -> a instanceof TopLineLevelCommentActivity && host.visibleTexts().contains("周末也开吗？"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("周末也开吗？"));
        // The stored replies keep their order: the existing reply first, then the new one.
        assertEquals(Arrays.asList("不用预约", "周末也开吗？"), ContentEndpoints.comments(comment));
    }

    @Test
    public void aUsersOwnReplyIsDeletedFromTheBottomPopUp() throws Exception {
        String id = ContentEndpoints.putNews("新图书馆停车指引", "文化局", "地下车库开放。");
        String comment = ContentEndpoints.putComment(id, "韩梅梅", "哪里停车？");
        ContentEndpoints.putComment(comment, "zhou", "地下车库");
        AppHost host = main("u-zhou");
        openLevel(host, id, "哪里停车？");
        host.run(15000, a -> a instanceof TopLineLevelCommentActivity && host.visibleTexts().contains("地下车库"));

        commentView(host.top(), "地下车库").performClick();
        // A tap on the user's own reply opens the bottom pop-up activity.
        Activity pop = host.run(5000, a -> a instanceof BottomPopUpWindowActivity);
        // The window gets the focus, and the pop-up shows its actions.
        pop.onWindowFocusChanged(true);
        ArrayList<View> found = new ArrayList<>();
        // Each round reads Robolectric's latest popup window and collects views that show 删除. The
        // wait stops at the first round that finds one.
        host.run(5000, a -> {
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (window != null) {
                window.getContentView().findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        });
        found.get(0).performClick();
        // Waits until the level page is on top and the server holds no replies under the comment.
        host.run(15000, a -> a instanceof TopLineLevelCommentActivity && ContentEndpoints.comments(comment).isEmpty());

        assertEquals(Collections.emptyList(), ContentEndpoints.comments(comment));
    }

    @Test
    public void aQuestionAskedOnAHotTalkIsListedUnderIt() throws Exception {
        String talk = ContentEndpoints.putHotTalk("地铁该不该延时运营", "说说你的看法。");
        ContentEndpoints.putComment(talk, "李雷", "末班车太早了");
        AppHost host = main("4011");
        // The hot talk detail is opened through the router class directly, without a route.
        TopLineDetailRouter.openTopicDetail(host.top(), talk);
        // Besides the existing question being shown, the wait needs the comment bar's field on
        // screen, since the editor is opened from it.
        host.run(15000, a -> a instanceof HotTalkDetailActivity && host.visibleTexts().contains("末班车太早了")
                && inputBar(a) != null && inputBar(a).isShown());

        openEditor(host);
        send(host, "支持延时到午夜");
        host.run(15000, a -> a instanceof HotTalkDetailActivity && host.visibleTexts().contains("支持延时到午夜"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("支持延时到午夜"));
        // The stored questions keep their order, with the new one after the existing one.
        assertEquals(Arrays.asList("末班车太早了", "支持延时到午夜"), ContentEndpoints.comments(talk));
    }

    @Test
    public void pullingTheHeadlineListDownShowsAHeadlinePublishedSinceItOpened() throws Exception {
        ContentEndpoints.putNews("早高峰公交加密", "公交集团", "七点到九点加密班次。");
        AppHost host = main("4012");
        toplineTab(host.top()).performClick();
        host.run(15000, a -> host.visibleTexts().contains("早高峰公交加密"));
        // This headline is put after the list has loaded, so it is not shown until the list
        // refreshes.
        ContentEndpoints.putNews("今晚暴雨预警", "气象台", "请减少外出。");
        assertFalse(host.visibleTexts().toString(), host.visibleTexts().contains("今晚暴雨预警"));

        // A downward drag of 400 px on the refresh layout acts as a pull to refresh.
        drag(host.top().findViewById(R.id.topline_list_refresh_layout), 400);
        host.run(15000, a -> host.visibleTexts().contains("今晚暴雨预警"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("今晚暴雨预警"));
    }

    @Test
    public void pullingUpAtTheEndOfTheHeadlineListLoadsTheNextPage() throws Exception {
        // Puts eleven notices, numbered 1 to 11.
        for (int i = 1; i <= 11; i++) {
            ContentEndpoints.putNews("社区通知第" + i + "号", "街道办", "通知正文。");
        }
        AppHost host = main("4013");
        toplineTab(host.top()).performClick();
        // The test expects notice 11 to appear first after the tab loads.
        host.run(15000, a -> host.visibleTexts().contains("社区通知第11号"));
        RecyclerView list = (RecyclerView) host.top().findViewById(R.id.id_content_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.run(5000, a -> host.visibleTexts().contains("社区通知第2号"));
        // After scrolling to the last item, notice 2 is shown but notice 1 is not, so notice 1 can
        // only arrive with a later page.
        assertFalse(host.visibleTexts().toString(), host.visibleTexts().contains("社区通知第1号"));

        // The item count before loading more. The first new item sits at this index.
        int shown = list.getAdapter().getItemCount();
        // An upward drag of 400 px at the end of the list asks for the next page.
        drag(host.top().findViewById(R.id.topline_list_refresh_layout), -400);
        host.run(15000, a -> list.getAdapter().getItemCount() > shown);
        // The next page follows the last headline shown.
        list.scrollToPosition(shown);
        host.run(5000, a -> host.visibleTexts().contains("社区通知第1号"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("社区通知第1号"));
    }

    @Test
    public void aBannerPageOnTheHeadlineTabOpensItsLink() throws Exception {
        ContentEndpoints.putNews("消夏灯会开幕", "文旅局", "灯会持续一个月。");
        // The link and the banner picture are both served by StubServer, so the web page and the
        // picture load locally.
        String link = StubServer.url("/api.headline.example/fair.html");
        ContentEndpoints.putBanner(StubServer.url("/api.headline.example/fair.png"), link);
        AppHost host = main("4014");
        toplineTab(host.top()).performClick();
        host.run(15000, a -> host.visibleTexts().contains("消夏灯会开幕"));

        // The banner shows its page (the one put here), not its default picture, and a tap on it opens its link.
        ViewGroup banner = (ViewGroup) host.top().findViewById(R.id.topline_header_banner);
        // The banner's first child is its pager; a single page means only the banner put above is
        // shown.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(1, pages.getAdapter().getCount());
        // When a real page is present, the default picture must be hidden.
        assertFalse(banner.findViewById(R.id.bannerDefaultImage).isShown());
        View page = pages.getChildAt(0);
        assertTrue(page.isShown() && page.getHeight() > 0);
        page.performClick();
        Activity web = host.run(15000, a -> a instanceof ToongineActivity && loadedUrl(a.getWindow().getDecorView()) != null);

        assertTrue(String.valueOf(web), web instanceof ToongineActivity);
        // The web activity must load exactly the banner's link.
        assertEquals(link, loadedUrl(web.getWindow().getDecorView()));
    }

    @Test
    public void theInitMainToplineRouteBringsTheMainScreenOnTheHeadlineTab() throws Exception {
        String id = ContentEndpoints.putNews("菜市场改造完成", "商务局", "新增摊位百个。");
        AppHost host = main("4017");
        openDetail(host, id);
        Activity detail = host.run(15000, a -> a instanceof TopLineDetailActivity);

        Map<String, Object> params = new HashMap<>();
        // The route is given the detail as its activity; the test expects that activity to finish.
        params.put("activity", detail);
        AndroidRouter.open("toon", "topline", "/init_main_topline", params).call();
        // The wait needs both the main screen and the headline text, so the tab must have loaded.
        host.run(15000, a -> a instanceof MainFunctionActivity && host.visibleTexts().contains("菜市场改造完成"));

        assertTrue(host.top() instanceof MainFunctionActivity);
        assertTrue(detail.isFinishing());
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("菜市场改造完成"));
    }

    @Test
    public void theHotTalkStripsMoreCellListsTheHotTalks() throws Exception {
        ContentEndpoints.putHotTalk("小区停车难怎么办", "说说你的办法。");
        ContentEndpoints.putHotTalk("周末带娃去哪儿", "推荐一下。");
        AppHost host = main("4018");
        toplineTab(host.top()).performClick();
        host.run(15000, a -> host.visibleTexts().contains("周末带娃去哪儿"));

        // The strip ends with its "more" cell.
        RecyclerView strip = (RecyclerView) host.top().findViewById(R.id.topline_main_hot_talk_recycleview);
        // The last adapter position is the "more" cell, index count minus one.
        int more = strip.getAdapter().getItemCount() - 1;
        strip.scrollToPosition(more);
        // Scrolling is laid out on a later pass, so this waits until the holder at that position
        // is bound before clicking it.
        host.run(5000, a -> strip.findViewHolderForAdapterPosition(more) != null);
        strip.findViewHolderForAdapterPosition(more).itemView.performClick();
        host.run(15000, a -> a instanceof HotTalkListActivity && host.visibleTexts().contains("小区停车难怎么办"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("小区停车难怎么办"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("周末带娃去哪儿"));

        // A tap on a row opens that hot talk's detail.
        AppHost.pauseBeforeTap();
        AppHost.tapText(host.top(), "周末带娃去哪儿");
        host.run(15000, a -> a instanceof HotTalkDetailActivity && host.visibleTexts().contains("推荐一下。"));
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("推荐一下。"));
    }

    @Test
    public void aCachedHeadlineListThatCannotBeShownGivesWayToTheServersList() throws Exception {
        ContentEndpoints.putNews("河道清淤本周完成", "水务局", "清淤后恢复通航。");
        // A list kept in the cache without its headlines.
        ToplinePreferencesUtil.getInstance().setToplineMainList(new ToplineMainListBean());
        AppHost host = main("4020");
        toplineTab(host.top()).performClick();
        host.run(15000, a -> host.visibleTexts().contains("河道清淤本周完成"));

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("河道清淤本周完成"));
    }

    @Test
    public void aDetailFileThatCameShortIsFetchedWholeTheNextTime() throws Exception {
        String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "topline-files").getPath();
        String url = StubServer.url("/api.headline.example/news/short.json");
        // A 26-character body; the first response carries only its first 10 characters.
        String json = "{\"data\":{\"title\":\"river\"}}";
        List<String> results = new ArrayList<>();
        // Each callback records either the success value as a string or the word "error". The
        // order of entries in results follows the two calls.
        EmptyTCardServiceCallback<Object> callback = new EmptyTCardServiceCallback<Object>() {
            @Override
            public void success(Object path) {
                results.add(String.valueOf(path));
            }

            @Override
            public void error(int errorCode, String errorMessage) {
                results.add("error");
            }
        };

        // The first transfer ends halfway through the declared length; the second brings it whole.
        new DownloadFileResponseCallback(dir, url, callback).onSuccess(fileResponse(url, json.substring(0, 10), json.length()));
        // The second response is whole, so its success value is the path of the saved file.
        new DownloadFileResponseCallback(dir, url, callback).onSuccess(fileResponse(url, json, json.length()));

        assertEquals(2, results.size());
        assertEquals("error", results.get(0));
        // The saved file must hold the complete JSON, read back as UTF-8.
        assertEquals(json, new String(Files.readAllBytes(new File(results.get(1)).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aLongHeadlineListWithItsContentTitleScrollsDownToItsEnd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // A bare activity and list, so only ContentAdapterWrapper and its content title are
        // tested.
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ContentAdapterWrapper wrapper = new ContentAdapterWrapper();
        wrapper.setContentTitle(R.layout.topline_content_title);
        // thirty text rows of the default view type 0
        wrapper.setInnerAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                // Each row is 100 px tall, so the thirty rows span 3000 px.
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("正文" + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        list.setAdapter(wrapper);
        // Idling the main looper lets the list lay out before scrolling.
        shadowOf(Looper.getMainLooper()).idle();

        // Thirty scrolls of 100 px move the list 3000 px, the rows' full height, so the wrapper
        // must not stop the scroll before the end.
        for (int i = 0; i < 30; i++) {
            list.scrollBy(0, 100);
        }

        assertTrue(AppHost.visibleTexts(activity).toString(), AppHost.visibleTexts(activity).contains("正文29"));
    }

    /** A 200 answer for the url whose body is the text, declaring the length. */
    private static Response fileResponse(String url, String text, long length) {
        // The declared length is passed separately from the buffer, so it can exceed the bytes the
        // body actually holds.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/octet-stream"), length, new Buffer().writeUtf8(text));
        return new Response.Builder().request(new Request.Builder().url(url).build()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(body).build();
    }

    /** The page that the first web view under the view loaded. */
    private static String loadedUrl(View view) {
        // The view itself is checked first; a WebView gives the last url that Robolectric's shadow
        // recorded.
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        // Searches the children depth first and returns the first url found. A view that is not a
        // ViewGroup stops the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        // Null when no web view under the view has loaded a page.
        return null;
    }

    /** Drags a finger over the view by dy pixels (down when positive), as a pull does. */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the view's centre.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // A down event, then moves of dy/4 and of the full dy 20 ms apart, then an up at 60 ms.
        // With dy 400 the finger passes y+100 and then y+400.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy / 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The first view whose text contains the text is clicked. If none matches, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The comment item (TopCommentBinderView) that shows the text. */
    private static View commentView(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Climbs parents from the matched text until it reaches the comment item, the view that
        // the tests click or search in.
        while (!(v instanceof TopCommentBinderView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A signed-in start, up to the main screen with the headline tab. */
    private static AppHost main(String userId) throws InterruptedException {
        // Writes the same sign-in state as a login: user id, a token of "token-" plus the id, the
        // login bean and the recover-finish flag.
        UserSharedPreferenceUtils.getInstance().putUserId(userId);
        UserSharedPreferenceUtils.getInstance().putToken("token-" + userId);
        LoginDataBean bean = new LoginDataBean();
        bean.setUserId(userId);
        MainConfig.loginDataBean = bean;
        SharedPreferencesUtil.getInstance().saveRecoverFinish(1);
        AppHost host = new AppHost();
        host.launch();
        // Also waits for the headline tab to exist, since the tests click it next.
        host.run(15000, a -> a instanceof MainFunctionActivity && toplineTab(a) != null);
        return host;
    }

    private static void openDetail(AppHost host, String contentId) {
        // The default route used by the tests that need just one.
        openDetail(host, "toplineProvider", "/openNewsDetail", contentId);
    }

    private static void openDetail(AppHost host, String routeHost, String path, String contentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host.top());
        params.put("contentId", contentId);
        // The detail gets its file url from StubServer, named after the content id.
        params.put("fileUrl", StubServer.url("/api.headline.example/news/" + contentId + ".json"));
        // The activity in params is whichever is on top, so the detail opens above it.
        AndroidRouter.open("toon", routeHost, path, params).call();
    }

    /** Taps the comment bar's button that opens the comment editor. */
    private static void openEditor(AppHost host) throws InterruptedException {
        // Waits out the tap gap before clicking the comment bar's button.
        AppHost.pauseBeforeTap();
        host.top().findViewById(R.id.top_line_comment_view).findViewById(R.id.comment_choose_img).performClick();
    }

    /** Opens the headline's detail and, from it, the level page of the comment with the text. */
    private static void openLevel(AppHost host, String contentId, String comment) throws InterruptedException {
        openDetail(host, contentId);
        // Waits for the comment's text on the detail before looking up its item.
        host.run(15000, a -> a instanceof TopLineDetailActivity && host.visibleTexts().contains(comment));
        commentView(host.top(), comment).performClick();
    }

    /** Opens the report list of the headline's comment: its level page's menu (top right) offers 举报. */
    private static void openReportList(AppHost host, String contentId, String comment) throws InterruptedException {
        openLevel(host, contentId, comment);
        host.run(15000, a -> a instanceof TopLineLevelCommentActivity);
        ((ViewGroup) host.top().findViewById(R.id.right_area)).getChildAt(0).performClick();
        host.run(5000, a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The menu is a list inside the latest dialog, and item 0 opens the report list.
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.operate_dialog_list_view);
        menu.performItemClick(null, 0, 0);
        // The report list counts as ready once the reason 广告骚扰 is shown.
        host.run(15000, a -> a instanceof ReportListActivity && host.visibleTexts().contains("广告骚扰"));
    }

    /** Reports the comment for the second reason, up to the report's text and pictures screen. */
    private static void openReportScreen(AppHost host, String contentId, String comment) throws InterruptedException {
        openReportList(host, contentId, comment);
        ListView reasons = (ListView) host.top().findViewById(R.id.choose_report_value_list);
        // Clicks list position 1, the second reason, passing its child view as well.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        // 下一步 moves on to the report's text and pictures screen.
        clickText(host.top(), "下一步");
        host.run(15000, a -> a instanceof ReportIntroduceActivity);
    }

    private static View levelBar(Activity activity) {
        View bar = activity.findViewById(R.id.top_line_level_comment_view);
        // Returns a new unattached view when the bar is missing, so callers can call isShown
        // without a null check.
        return bar == null ? new View(activity) : bar;
    }

    /** Writes the text in the comment editor that the bar opened, and sends it. */
    private static void send(AppHost host, String text) throws InterruptedException {
        // Waits for the editor that the bar's button opened.
        Activity editor = host.run(5000, a -> a instanceof TopLineCommentEdtActivity);
        ((EditText) editor.findViewById(R.id.comment_edt)).setText(text);
        // Waits out the tap gap before clicking send.
        AppHost.pauseBeforeTap();
        editor.findViewById(R.id.comment_send_btn).performClick();
    }

    private static View inputBar(Activity activity) {
        View bar = activity.findViewById(R.id.top_line_comment_view);
        // Null when the bar is missing or has no edit field; the callers check for null before
        // isShown.
        return bar == null ? null : bar.findViewById(R.id.comment_edt);
    }

    private static View toplineTab(Activity activity) {
        // The tab row comes from the frame module's resources, not from this module's R.
        ViewGroup tabs = (ViewGroup) activity.findViewById(com.syvero.tframeview.R.id.ll_activity_fragment_switch);
        for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
            TextView text = (TextView) tabs.getChildAt(i).findViewById(R.id.main_tab_text);
            // contentEquals compares against the CharSequence directly, so styled tab text still
            // matches.
            if (text != null && "头条".contentEquals(text.getText())) {
                return tabs.getChildAt(i);
            }
        }
        // Null while the tab row or the 头条 tab is missing; main keeps waiting until it is found.
        return null;
    }

    /** A start whose bundle asks to finish closes the screen that started it, with no animation given. */
    @Test
    public void aStartWithTheFinishFlagClosesTheCaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // Setting the finish flag is the only difference from an ordinary start.
        bundle.putBoolean(SpecialStartActivitiesUtil.IS_FINISH, true);

        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, TopLineDetailActivity.class);

        assertTrue(activity.isFinishing());
    }
}
