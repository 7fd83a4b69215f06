/*
 * ListView adapter for forum announcements. Each row shows the title, the content and the update
 * time, formatted as yyyy-MM-dd by one shared SimpleDateFormat. getClickableSpan builds a string
 * whose title part opens a post's detail screen when tapped, is colored, and is not underlined.
 */
package com.syvero.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.tutils.ui.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ForumAnnouncementAdapter extends BaseAdapter {

    private Context mContext;
    private List<ForumAnnouncementBean> list;
    /**
     * Created once in the constructor and reused for every row rather than rebuilt per bind.
     */
    private SimpleDateFormat sdf;

    public ForumAnnouncementAdapter(Context context, List<ForumAnnouncementBean> list) {
        mContext = context;
        this.list = list;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * A null list is ignored and the previous list kept, but notifyDataSetChanged still runs.
     */
    public void setData(List<ForumAnnouncementBean> list) {
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null when the list is null or the entry is null. An index outside the list
        // throws instead.
        return (list != null && list.get(i) != null) ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_forum_announcement_list, null);
        } else {
            view.invalidate();
        }
        TextView title = (TextView) ViewHolder.get(view, R.id.tv_announcement_name);
        TextView time = (TextView) ViewHolder.get(view, R.id.tv_announcement_time);
        TextView content = (TextView) ViewHolder.get(view, R.id.tv_announcement_content);

        // The list is read without a null check. This relies on getCount returning 0 for a null
        // list, so no row is requested.
        ForumAnnouncementBean bean = list.get(i);
        if(bean != null){
            title.setText(bean.getTitle());
            if (bean.getUpdateTime() != null) {
                try {
                    // updateTime is taken as epoch milliseconds.
                    Date date = new Date(bean.getUpdateTime().longValue());
                    time.setText(sdf.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            content.setText(bean.getContent());
        }

        return view;
    }


    /**
     * Builds preStr followed by title, with both spans on the title range only. For example,
     * preStr "Re: " (4 chars) and title "Hello" (5 chars) give the range 4 to 9. An empty title
     * returns preStr with no spans.
     */
    private SpannableString getClickableSpan(final String postId, String preStr, String title) {
        SpannableString sp = null;
        if (TextUtils.isEmpty(title)) {
            sp = new SpannableString(preStr);
            return sp;
        }
        final int start = preStr.length();
        final int end = preStr.length() + title.length();

        sp = new SpannableString(preStr + title);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // mContext is cast to Activity here, so the adapter must be built with an Activity
                // for a tap to work.
                new ForumContentModuleRouter().openForumContentDetailActivity((Activity) mContext, postId, "", "", 0, 0);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the underline that ClickableSpan draws by default and keeps the normal
                // paint otherwise.
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(mContext.getResources().
                        getColor(R.color.c2)), start,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

}
