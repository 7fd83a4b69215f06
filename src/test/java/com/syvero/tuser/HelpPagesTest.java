/*
 * Exercises the about and help screens against the stub server. From the about page, the protocol
 * entry opens a page whose title and loaded text are checked, and the new-features entry opens a
 * list that must hold one item. On help and feedback, the first common question opens its detail
 * page, and pressing the resolved control must be counted by UserEndpoints. setUp starts the test
 * support fresh for each test.
 */
package com.syvero.tuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvero.tuser.setting.view.AboutToonActivity;
import com.syvero.tuser.setting.view.CommonQuestionActivity;
import com.syvero.tuser.setting.view.HelpAndFeedBackActivity;
import com.syvero.tuser.setting.view.NewFeatureIntroActivity;
import com.syvero.tuser.setting.view.ProtocolToonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.UserEndpoints;

/** About, protocol and new-feature pages; help and feedback's common questions and their vote. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @Before
    public void setUp() throws Exception {
        TUserTestSupport.start();
    }


    /**
     * Counts rows through the adapter and gives 0 while the list has no adapter, so waitFor can
     * poll it before the data arrives.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aboutOpensProtocolAndNewFeatures() throws Exception {
        AboutToonActivity about = Robolectric.buildActivity(AboutToonActivity.class).setup().get();

        about.findViewById(R.id.rl_user_protocol).performClick();
        ProtocolToonActivity protocol = Robolectric.buildActivity(ProtocolToonActivity.class, TUserTestSupport.next(about)).setup().get();
        TextView content = protocol.findViewById(R.id.tv_protocol_content);
        // The protocol text loads asynchronously, so its content is checked only after it is
        // non-empty.
        TUserTestSupport.waitFor(() -> content.length() > 0);
        assertEquals("用户协议", ((TextView) protocol.findViewById(R.id.tv_protocol_title)).getText().toString());
        assertTrue(content.getText().toString().startsWith("用户协议"));

        about.findViewById(R.id.rl_new_feature_introduce).performClick();
        NewFeatureIntroActivity features = Robolectric.buildActivity(NewFeatureIntroActivity.class, TUserTestSupport.next(about)).setup().get();
        RecyclerView list = features.findViewById(R.id.rv_intros_list);
        TUserTestSupport.waitFor(() -> rows(list) > 0);
        // Once rows have appeared, the stub's data must give exactly one intro entry.
        assertEquals(1, rows(list));
    }

    @Test
    public void commonQuestionShowsAnswerAndTakesVote() throws Exception {
        HelpAndFeedBackActivity help = Robolectric.buildActivity(HelpAndFeedBackActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.rv_question_list);
        TUserTestSupport.waitFor(() -> rows(list) > 0);
        // Measuring and laying out the list creates its row views, so the first question row can
        // be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        CommonQuestionActivity question = Robolectric.buildActivity(CommonQuestionActivity.class, TUserTestSupport.next(help)).setup().get();
        assertEquals("如何修改密码？", ((TextView) question.findViewById(R.id.tv_common_question_title)).getText().toString());
        question.findViewById(R.id.ll_resolved).performClick();
        // Element 0 of the stub's counters for question 1 must reach 1 after the click; the wait
        // covers the asynchronous request.
        TUserTestSupport.waitFor(() -> UserEndpoints.faqVotes(1)[0] == 1);

        assertEquals(1, UserEndpoints.faqVotes(1)[0]);
    }
}
