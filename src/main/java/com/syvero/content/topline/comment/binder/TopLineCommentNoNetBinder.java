/*
 * Binds the comment row shown when comments could not load because there was no network. Tapping
 * its retry text does not reload anything here. Instead it sends an Intent through RxBus, and
 * whatever subscribes to that bus decides what happens next.
 */
package com.syvero.content.topline.comment.binder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.bean.ContentCommentNoNet;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.topline.R;

public class TopLineCommentNoNetBinder extends BaseBinder<ContentCommentNoNet> {

    public TopLineCommentNoNetBinder(ContentCommentNoNet data) {
        super(data);

    }

    @Override
    public void onBindViewHolder(final ContentViewHolder holder, int position, int size) {
        TextView reTry = holder.findViewById(R.id.top_line_detail_retry);
        reTry.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The event is identified only by this action string, so a subscriber must match
                // it exactly.
                RxBus.getInstance().send(new Intent().setAction("comment_retry_refresh"));
            }
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_comment_binder_no_net;
    }
}
