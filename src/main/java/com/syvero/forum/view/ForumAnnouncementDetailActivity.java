/*
 * Displays one announcement read-only, showing its title, its update date and its content.
 * startAnnounceDetailAct stores the bean as an intent extra under KEY_ANNOUNCEMENT_DETAIL, and
 * initDataFromFront reads it back into mBean. onCreateContentView fills the three text views from
 * mBean, or closes the screen when no valid bean arrived.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.bean.ForumAnnouncementBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ForumAnnouncementDetailActivity extends ContentTitleActivity {

    /**
     * The pattern shows only the day, so two updates on the same day look identical.
     * SimpleDateFormat built this way uses the device's default locale and time zone.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ForumAnnouncementBean mBean;
    public static final String KEY_ANNOUNCEMENT_DETAIL = "KEY_ANNOUNCEMENT";

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView)
                .setMiddleTitle(getString(R.string.forum_announce_detail_title))
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        return builder.build();
    }

    /**
     * Opens the detail screen for the given announcement.
     */
    public static void startAnnounceDetailAct(Activity activity, ForumAnnouncementBean bean) {
        // A null activity makes the call do nothing; the bean has to be serializable for
        // initDataFromFront to read it back.
        if (activity != null) {
            Intent intent = new Intent(activity, ForumAnnouncementDetailActivity.class);
            intent.putExtra(KEY_ANNOUNCEMENT_DETAIL, bean);
            activity.startActivity(intent);
        }
    }

    @Override
    public void initDataFromFront() {
        Serializable o = getIntent().getSerializableExtra(KEY_ANNOUNCEMENT_DETAIL);
        // A missing extra, or one of any other type, leaves mBean null, and onCreateContentView
        // treats that as a reason to close.
        mBean = (o instanceof ForumAnnouncementBean) ? (ForumAnnouncementBean) o : null;
    }

    @Override
    public View onCreateContentView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_forum_announcement_detail, null);
        if (mBean != null) {
            TextView title = (TextView) rootView.findViewById(R.id.forum_announcement_detail_title);
            title.setText(mBean.getTitle());
            TextView time = (TextView) rootView.findViewById(R.id.forum_announcement_detail_time);
            // The Date constructor reads getUpdateTime as milliseconds since the epoch.
            Date date = new Date(mBean.getUpdateTime());
            time.setText(mDateFormat.format(date));
            TextView content = (TextView) rootView.findViewById(R.id.forum_announcement_detail_content);
            content.setText(mBean.getContent());
        } else {
            // The inflated but empty layout is still returned, because this method must return a
            // view even while the screen is closing.
            finish();
        }
        return rootView;
    }
}
