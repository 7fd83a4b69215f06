/*
 * Renders one home-list item for a message of unknown type: it inflates a fixed layout into
 * itself, shows or hides a time label, and offers deletion on long press. The adapter binds a
 * CTNMessage through refreshView or showTimeView, and the message's timestamp flows through
 * showTime into buildDataString for formatting. A long press arrives through onItemLongClick and
 * opens a one-entry operate dialog. Choosing that entry hands the remembered message to the
 * NotifyItemMenuListener, so setMenuListener has to be called before any long press is handled.
 */
package com.calsatec.notification.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.DateUtils;
import com.solbeto.router.Resolve;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.adapter.CatalogShellAdapter;
import com.calsatec.notification.contract.NotifyItemMenuListener;
import com.calsatec.sdk.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页未知消息通知View
 */
public class NoticeUnknownMsgItemView extends LinearLayout implements CatalogShellAdapter.OnNoticeItemLongClickListener {
    private static final String TAG = NoticeUnknownMsgItemView.class.getSimpleName();

    private TextView mTvTime;
    private View mMsgContainer;
    private Context mContext;
    //删除的bean
    private CTNMessage mDeleteBean;
    //长按删除显示文案
    private String mDeleteString;
    //首页消息item长按点击事件接口
    private NotifyItemMenuListener mMenuListener;

    @Override
    public void onItemLongClick(CTNMessage bean) {
        // Long presses are forwarded here from the adapter's listener interface; the dialog uses
        // the context captured in initView.
        showItemDeletePop(bean);
    }

    public NoticeUnknownMsgItemView(Context context) {
        super(context);
        initView(context);
    }

    public NoticeUnknownMsgItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoticeUnknownMsgItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout directly under this LinearLayout,
        // so the lookups below search it; mContext is kept for the dialog and the string lookup
        // later.
        View itemView = View.inflate(context, R.layout.item_notice_unknown_msg, this);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_item_notice_msg_time);
        mMsgContainer = itemView.findViewById(R.id.rl_item_notice_unknown_msg_container);
    }

    /**
     * 设置是否显示时间
     *
     * @param bean
     * @param isShow
     */
    public void showTimeView(CTNMessage bean, boolean isShow) {
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTimeView.error--- mTvTime is null");
            return;
        }
        // Order matters: a false isShow hides the label even when bean is null, while a null bean
        // with isShow true returns and leaves the current visibility as it is.
        if (!isShow) {
            mTvTime.setVisibility(GONE);
            return;
        }
        if (bean == null) {
            IMLog.log_i(TAG, "showTimeView.error-- bean is null");
            return;
        }
        showTime(bean.getTimestamp(), true);
    }

    /**
     * 设置时间
     *
     * @param time
     * @param isShowTime
     */
    private void showTime(long time, boolean isShowTime) {
        if (mTvTime == null) {
            IMLog.log_i(TAG, "showTime.error--- mTvTime is null");
            return;
        }
        if (!isShowTime) {
            mTvTime.setVisibility(GONE);
            return;
        }
        // A negative timestamp is logged and skipped without touching the label's text or
        // visibility.
        if (time < 0) {
            IMLog.log_i(TAG, "showTime.error--- time<0");
            return;
        }
        mTvTime.setText(buildDataString(time));
        mTvTime.setVisibility(VISIBLE);
    }

    /**
     * 把时间戳转为聊天时间文案，不足11位的按秒处理并转为毫秒
     *
     * @param tempDataLong
     * @return
     */
    private String buildDataString(long tempDataLong) {
        String result = "";
        String tempDataLongStr = String.valueOf(tempDataLong);
        if (TextUtils.isEmpty(tempDataLongStr)) {
            IMLog.log_i(TAG, "buildDataString.error--- tempStr is empty");
            return result;
        }
        // Values with fewer than 11 digits are taken as seconds: 1500000000 has 10 digits and
        // becomes 1500000000000 before DateUtils.getChatTime formats it, while 13-digit
        // millisecond values pass through unchanged.
        if (tempDataLongStr.length() < 11) {
            tempDataLongStr = String.valueOf(tempDataLong * 1000);
        }
        result = DateUtils.getChatTime(tempDataLongStr);
        return result;
    }

    /**
     * 刷新
     *
     * @param bean
     */
    public void refreshView(CTNMessage bean, boolean isShowTitle) {
        if (bean == null) {
            IMLog.log_i(TAG, "refreshView.error---bean is null");
            return;
        }
        // The container's tag is set to the bound message, replacing any tag from an earlier bind;
        // unlike showTimeView, a false isShowTitle here reaches showTime and hides the label.
        mMsgContainer.setTag(bean);
        showTime(bean.getTimestamp(), isShowTitle);
    }

    /**
     * 删除监听
     *
     * @param deleteListener void
     */
    public void setMenuListener(NotifyItemMenuListener deleteListener) {
        mMenuListener = deleteListener;
    }

    /**
     * 长按弹出窗口，显示删除功能
     */
    private void showItemDeletePop(final CTNMessage bean) {
        // The message is kept in a field and the dialog callback reads that field rather than the
        // parameter, so it acts on whichever message the latest long press stored; the field is
        // cleared after onDelete.
        mDeleteBean = bean;
        final List<String> items = new ArrayList<>();
        // The delete label is loaded once and cached; the same string is both shown in the dialog
        // and compared on selection to recognise the delete action.
        if (TextUtils.isEmpty(mDeleteString)) {
            mDeleteString = mContext.getString(R.string.notice_delete);
        }
        items.add(mDeleteString);
        MessageModel.getInstance().showOperateDialog(mContext, items, null, 0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer which) {
                // A null or negative index means nothing was chosen and nothing happens; otherwise
                // the index maps back into the one-entry items list.
                if (which == null || which < 0) {
                    return;
                }
                String value = items.get(which);
                if (TextUtils.equals(value, mDeleteString)) {
                    mMenuListener.onDelete(mDeleteBean);
                    mDeleteBean = null;
                }
            }
        });
    }
}
