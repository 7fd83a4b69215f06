/*
 * Builds and binds the rows of a RecyclerView that shows contact and group-chat search results on
 * a choose-where-to-send screen. The two setSearchResult overloads flatten results into
 * mObjectList, mixing data items with marker rows for section titles, "more" links and spacers.
 * getItemViewType turns each marker into a view type. mSparseArray keeps the full per-section
 * lists so a "more" link can hand them on, and mRepeatTmail marks contacts whose tmail appears
 * more than once. Clicks go to the two listener interfaces, while setSearchContent and
 * setChatTotalGroupSearch change how group rows bound afterwards are highlighted and divided.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.bean.SearchCommonBean;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.utils.SearchUtils;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择联系人/群组（后退）的搜索结果界面
 */
public class ChatChooseSendSearchAdapter extends RecyclerView.Adapter<ChatChooseSendSearchAdapter.ChatSendSearchHolder> {

    private Context mContext;
    /**
     * Flat list in display order: TmailDetail or SearchGroupInfoBean items,
     * SearchCommonBean<Integer> markers whose object is TYPE_TITLE or TYPE_MORE, and bare Integer
     * TYPE_EMPTY spacers.
     */
    private List<Object> mObjectList;

    /**
     * These values are both the view types and the markers stored in mObjectList, so
     * getItemViewType can return a marker's value directly; they must stay distinct from each
     * other and from 0, which is returned for a SearchCommonBean whose object is not an Integer.
     */
    private final int TYPE_TITLE = 1;
    private final int TYPE_MORE = 2;
    private final int TYPE_EMPTY = 3;
    private final int TYPE_NORMAL = 4;//正常条目 ： 联系人 1 、群聊 2

    /**
     * Sections other than the last show at most this many rows, followed by a "more" row.
     */
    private int mLimitCount = 3;//最多显示的条目
    private boolean mIsHighLight = false;//是否高亮搜索关键字
    private String mSearchContent;//搜索的关键词
    /**
     * Keyed by section type, 1 for contacts and 2 for group chats as read in showExtra; it holds
     * the full, untruncated lists.
     */
    private SparseArray<List> mSparseArray;//用于点击更多时的跳转
    /**
     * Filled by getRepeatTmail; contact rows whose tmail is in this set show the extra right-hand
     * avatar.
     */
    private Set<String> mRepeatTmail;//列表中重复的tmail
    private OnChatSendSearchListener mListener;
    private OnChatSendSearchLongListener mLongListener;
    /**
     * When true, group rows use setGroupDataHighLight2 and the inset-divider rule in
     * onBindViewHolder.
     */
    private boolean isChatTotalGroupSearch;// 是否聊天界面入口的群聊搜索

    /**
     * Starts with an empty row list and repeat set; mSparseArray stays null until a non-empty
     * result arrives.
     */
    public ChatChooseSendSearchAdapter(Context mContext) {
        this.mContext = mContext;
        mObjectList = new ArrayList<>();
        mRepeatTmail = new HashSet<>();
    }

    public void setChatTotalGroupSearch(boolean chatTotalGroupSearch) {
        isChatTotalGroupSearch = chatTotalGroupSearch;
    }

    public void setChatSendSearchListener(OnChatSendSearchListener listener) {
        mListener = listener;
    }

    public void setChatSendSearchLongListener(OnChatSendSearchLongListener longListener) {
        mLongListener = longListener;
    }

    /**
     * 选择联系人（后退）界面搜索后需要将搜索词设置一下，用于展示时的关键词重点化
     *
     * @param searchContent 搜索词
     */
    public void setSearchContent(String searchContent) {
        // Nothing in this class turns highlighting off again, so every later result is also bound
        // in highlight mode.
        mIsHighLight = true;
        mSearchContent = searchContent;
    }

    /**
     * 设置单个列表数据
     *
     * @param type    单个数据的类型
     * @param objects 搜索的数据列表
     */
    public void setSearchResult(int type, List objects) {
        // Single-section mode adds no title, more or spacer rows. On null or empty input only the
        // rows are cleared, and mSparseArray and mRepeatTmail keep their earlier contents.
        if (mObjectList == null) {
            mObjectList = new ArrayList<>();
        }
        mObjectList.clear();
        if (objects == null || objects.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // Duplicates are computed over this list only.
        getRepeatTmail(objects);
        if (mSparseArray == null) {
            mSparseArray = new SparseArray<>();
        } else {
            mSparseArray.clear();
        }
        // Keeping only this key lets the matching "more" handler find the list; the other key then
        // returns null.
        mSparseArray.put(type, objects);
        mObjectList.addAll(objects);
        notifyDataSetChanged();
    }

    /**
     * 设置数据源
     */
    public void setSearchResult(SparseArray<List> objects) {
        if (mObjectList == null) {
            mObjectList = new ArrayList<>();
        } else {
            mObjectList.clear();
        }
        if (objects == null || objects.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // Only the contact section, key 1, is checked for repeated tmails.
        getRepeatTmail(objects.get(1));
        // The caller's SparseArray is kept by reference, so the "more" rows later hand out the
        // same lists the caller passed in.
        mSparseArray = objects;
        //搜索结果有可能为多个栏目，需要按照类型顺序将搜索结果展示出来
        int count = objects.size();
        // SparseArray keys are iterated in ascending order, so contacts (1) come before group
        // chats (2), and only the last section is shown in full. For example, 5 contacts and 7
        // groups give a title, 3 contacts, a more row and a spacer, then a title, 7 groups and a
        // spacer: 15 rows.
        for (int i = 0; i < count; i++) {
            int type = objects.keyAt(i);
            buildSectionData(objects.get(type), type, i != count - 1);
        }
        notifyDataSetChanged();
    }

    private void buildSectionData(List<Object> objects, int type, boolean isShowMore) {
        // An empty section adds nothing, not even a title. The isShowMore flag still depends on
        // the section index, so an empty last section does not stop the one before it from being
        // cut to mLimitCount.
        if (objects == null || objects.size() == 0) {
            return;
        }
        //栏目标题
        SearchCommonBean<Integer> searchBean = new SearchCommonBean<>();
        searchBean.setObjectType(type);
        searchBean.setObject(TYPE_TITLE);
        mObjectList.add(searchBean);
        //计算是否需要展示更多，确定是否把全部搜索结果展示
        if (isShowMore && objects.size() > mLimitCount) {
            // subList is a view of the caller's list, but addAll copies its elements into
            // mObjectList, so the caller's list is left unchanged.
            List<Object> subList = objects.subList(0, mLimitCount);
            mObjectList.addAll(subList);
            //展示更多按钮
            SearchCommonBean<Integer> moreBean = new SearchCommonBean<>();
            moreBean.setObjectType(type);
            moreBean.setObject(TYPE_MORE);
            mObjectList.add(moreBean);
        } else {
            mObjectList.addAll(objects);
        }
        //每个栏目的数据后都需要一个空布局
        mObjectList.add(TYPE_EMPTY);
    }

    @Override
    public int getItemViewType(int position) {
        Object object = mObjectList.get(position);
        int viewType = TYPE_NORMAL;
        if (object instanceof SearchCommonBean) {
            SearchCommonBean bean = (SearchCommonBean) object;
            Object tempObject = bean.getObject();
            // A bean holding something other than an Integer yields 0, which onCreateViewHolder
            // handles with its default contact-row layout.
            viewType = tempObject instanceof Integer ? (int) tempObject : 0;
        } else if (object instanceof Integer) {
            viewType = (int) object;
        }
        return viewType;
    }

    /**
     * Marker rows get views built in code, with only mTitle set, and none at all for spacers.
     * Every other type inflates the contact layout, so the remaining holder fields are non-null
     * only for those rows.
     */
    @Override
    public ChatSendSearchHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        ChatSendSearchHolder holder = null;
        switch (type) {
            case TYPE_TITLE:
                View titleView = createTitleView();
                holder = new ChatSendSearchHolder(titleView);
                holder.mTitle = titleView.findViewById(R.id.search_title);
                break;
            case TYPE_MORE:
                View moreView = createMoreItemView();
                holder = new ChatSendSearchHolder(moreView);
                holder.mTitle = moreView.findViewById(R.id.search_more_content);
                break;
            case TYPE_EMPTY:
                View emptyView = createEmptyView();
                holder = new ChatSendSearchHolder(emptyView);
                break;
            default:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_feed_contact, viewGroup, false);
                holder = new ChatSendSearchHolder(view);
                holder.mContainerView = view.findViewById(R.id.feed_contact_root);
                holder.mContainerView.setBackgroundColor(mContext.getResources().getColor(R.color.c20));
                holder.mAvatar = view.findViewById(R.id.iv_item_view_feed_contact_avatar);
                holder.mTitle = view.findViewById(R.id.tv_item_view_feed_contact_basic_name);
                holder.mSubtitle = view.findViewById(R.id.tv_item_view_feed_contact_basic_subtitle);
                holder.mLineShort = view.findViewById(R.id.v_item_view_feed_contact_divider_short);
                holder.mRightFeedIcon = view.findViewById(R.id.iv_item_view_feed_contact_other_avatar);
                holder.mRightFeedLin = view.findViewById(R.id.ll_item_view_feed_contact_right);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ChatSendSearchHolder holder, int position) {
        if (mObjectList == null || mObjectList.size() == 0) {
            return;
        }
        // Spacer rows need no binding. Title and more rows only get text and, for more, a click
        // handler. Data rows are filled by showContact or showChatGroup and then get their
        // divider.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_EMPTY) {
            return;
        }
        Object object = mObjectList.get(position);
        if (itemViewType == TYPE_TITLE || itemViewType == TYPE_MORE) {
            if (object instanceof SearchCommonBean) {
                showExtra((SearchCommonBean) object, holder.mTitle);
            }
            return;
        }
        if (object instanceof TmailDetail) {
            showContact((TmailDetail) object, holder);
        } else if (object instanceof SearchGroupInfoBean) {
            showChatGroup((SearchGroupInfoBean) object, holder);
        }
        // In the chat-screen group search the divider is hidden on the last row and otherwise
        // shown with a 76dp left margin; the cast requires mLineShort's layout params to be
        // RelativeLayout params.
        if (isChatTotalGroupSearch) {
            // 聊天界面搜索群成员显示如 【资料备份群 】
            if (position == getItemCount() - 1) {
                holder.mLineShort.setVisibility(View.INVISIBLE);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mLineShort.getLayoutParams();
                layoutParams.setMargins(ScreenUtil.dp2px(76), 0, 0, 0);
                holder.mLineShort.setVisibility(View.VISIBLE);
                holder.mLineShort.setLayoutParams(layoutParams);
            }
        } else {// 显示 【    一          】
            // Otherwise the divider is hidden on a data row at position 0 or directly under a
            // section title, so the first row of each section shows none. In single-section mode
            // only position 0 qualifies.
            if ((position == 0 && getItemViewType(0) == TYPE_NORMAL) || (position > 0 && getItemViewType(position - 1) == TYPE_TITLE)) {
                holder.mLineShort.setVisibility(View.INVISIBLE);
            } else {
                holder.mLineShort.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mObjectList == null ? 0 : mObjectList.size();
    }

    /**
     * Title row: a text view with id search_title, which onCreateViewHolder looks up, above a
     * 0.3dp bottom rule, indented 15dp.
     */
    private View createTitleView() {
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundResource(R.color.c20);
        ll.setPadding(ScreenUtil.dp2px(15), 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(params);
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setTextColor(mContext.getResources().getColor(R.color.c12));
        tv.setPadding(0, ScreenUtil.dp2px(12), ScreenUtil.dp2px(15), ScreenUtil.dp2px(12));
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(tvParams);
        tv.setId(R.id.search_title);
        ll.addView(tv);
        View bottomDiver = new View(mContext);
        bottomDiver.setBackgroundResource(R.color.c6);
        LinearLayout.LayoutParams diverParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
        bottomDiver.setLayoutParams(diverParams);
        ll.addView(bottomDiver);
        return ll;
    }

    /**
     * More row: a 0.3dp top rule above a text view with id search_more_content, carrying a search
     * icon on the left and an arrow on the right.
     */
    private View createMoreItemView() {
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(params);
        View topDiver = new View(mContext);
        topDiver.setBackgroundResource(R.color.c6);
        topDiver.setPadding(ScreenUtil.dp2px(15), 0, 0, 0);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.3f));
        topDiver.setLayoutParams(topParams);
        ll.addView(topDiver);
        TextView tv = new TextView(mContext);
        tv.setBackgroundResource(R.drawable.tab_contacts_layout);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setTextColor(mContext.getResources().getColor(R.color.c12));
        tv.setPadding(ScreenUtil.dp2px(15), ScreenUtil.dp2px(12), ScreenUtil.dp2px(15), ScreenUtil.dp2px(12));
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(tvParams);
        tv.setId(R.id.search_more_content);
        tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.common_search),
                null, mContext.getResources().getDrawable(R.drawable.common_arrow_right), null);
        tv.setCompoundDrawablePadding(ScreenUtil.dp2px(8));
        ll.addView(tv);
        return ll;
    }

    /**
     * Spacer row: a 10dp empty view that separates sections.
     */
    private View createEmptyView() {
        LinearLayout ll = new LinearLayout(mContext);
        View emptyView = new View(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(10));
        emptyView.setLayoutParams(params);
        ll.addView(emptyView);
        return ll;
    }

    /**
     * The title text follows the section key: 1 gives the contact heading and any other key the
     * group-chat heading. The more handlers read mSparseArray only when clicked, so they hand out
     * the full list of the latest result rather than the rows shown.
     */
    private void showExtra(SearchCommonBean bean, TextView tv) {
        Object extra = bean.getObject();
        if (extra instanceof Integer) {
            int type = (int) extra;
            if (type == TYPE_TITLE) {
                if (bean.getObjectType() == 1) {
                    tv.setText(R.string.search_type_tmail);
                } else {
                    tv.setText(R.string.search_type_chat_group);
                }
            } else if (type == TYPE_MORE) {
                tv.setText(R.string.search_visit_more);
                View.OnClickListener onClickListener;
                if (bean.getObjectType() == 1) {
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onGoChooseContact(mSparseArray != null ? mSparseArray.get(1) : null);
                            }
                        }
                    };
                } else {
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onGoChooseChatGroup(mSparseArray != null ? mSparseArray.get(2) : null);
                            }
                        }
                    };
                }
                tv.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * A click forwards the contact with a null group. A long click forwards it to the long
     * listener and returns true even when no listener is set, so the long press is always
     * consumed.
     */
    private void showContact(final TmailDetail contactFeed, final ChatSendSearchHolder holder) {
        if (contactFeed == null || holder == null) {
            return;
        }
        String nickName = "";
        if (!TextUtils.isEmpty(contactFeed.getNickname())) {
            nickName = contactFeed.getNickname();
        }
        String subTitle = "";
        if (!TextUtils.isEmpty(contactFeed.getSubTitle())) {
            subTitle = contactFeed.getSubTitle();
        }
        holder.mTitle.setText(nickName);
        // The subtitle line shows the subTitle value read above, or stays empty when there is
        // none.
        holder.mSubtitle.setText(subTitle);
        // For a tmail found more than once, the right-hand area is shown and its avatar is loaded
        // asynchronously through queryTmailDetail; a failed or null result leaves the icon as it
        // was.
        if (mRepeatTmail.contains(contactFeed.getTmail())) {
            holder.mRightFeedLin.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mRightFeedLin.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.mRightFeedLin.setLayoutParams(layoutParams);
            TmailModel.getInstance().queryTmailDetail(contactFeed.getTmail(), new ModelListener<TmailDetail>() {
                @Override
                public void onSuccess(TmailDetail tmailDetail) {
                    if (tmailDetail != null) {
                        MessageModel.getInstance().showAvatar(tmailDetail.getAvatar(), 4, holder.mRightFeedIcon);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            });
        } else {
            // Rows are recycled, so the right-hand area must be hidden explicitly for contacts
            // that are not repeated.
            holder.mRightFeedLin.setVisibility(View.GONE);
        }
        MessageModel.getInstance().showAvatar(contactFeed.getAvatar(), 4, holder.mAvatar);
        holder.mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChatSendMessage(contactFeed, null);
                }
            }
        });

        holder.mContainerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongListener != null) {
                    mLongListener.onLongClickListener(contactFeed);
                }
                return true;
            }
        });
    }

    private void showChatGroup(final SearchGroupInfoBean groupChat, final ChatSendSearchHolder holder) {
        if (groupChat == null || holder == null) {
            return;
        }
        // Highlighting applies only after setSearchContent has been called; before that only the
        // group name is shown and the subtitle is hidden.
        if (mIsHighLight) {
            if (isChatTotalGroupSearch) {
                setGroupDataHighLight2(groupChat, holder);
            } else {
                setGroupDataHighLight(groupChat, holder);
            }
        } else {
            holder.mSubtitle.setVisibility(View.GONE);
            holder.mTitle.setText(groupChat.getGroupName());
        }
        // Group rows never show the right-hand area, and hiding it clears what a recycled contact
        // row may have left visible.
        holder.mRightFeedLin.setVisibility(View.GONE);
        MessageModel.getInstance().showAvatar(groupChat.getGroupAvatar(), 1, holder.mAvatar);
        holder.mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The group is loaded from the database by its tmail at click time, not at
                    // bind time, and passed as the second argument.
                    TNPGroupChat tnpGroupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(groupChat.getGroupTmail());
                    mListener.onChatSendMessage(null, tnpGroupChat);
                }
            }
        });
        holder.mContainerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongListener != null) {
                    TNPGroupChat tnpGroupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(groupChat.getGroupTmail());
                    mLongListener.onLongClickListener(tnpGroupChat);
                }
                return true;

            }
        });
    }

    /**
     * 设置群聊高亮，类型:1-群名称；2-群备注；3-我的群名片
     */
    private void setGroupDataHighLight(SearchGroupInfoBean groupChat, ChatSendSearchHolder holder) {
        // The numeric type is switched on as its string form; any value other than 1, 2 or 3 shows
        // the plain group name without a subtitle.
        String str = String.valueOf(groupChat.getType());
        switch (str) {
            case "1":
                holder.mSubtitle.setVisibility(View.GONE);
                SearchUtils.hightLightKeyWordsWithPinyin(holder.mTitle, groupChat.getGroupName(), mSearchContent, null);
                if (TextUtils.isEmpty(holder.mTitle.getText())) {//如果高亮搜索结果没有设置成功，则显示正常的群名称
                    holder.mTitle.setText(groupChat.getGroupName());
                }
                break;

            case "2":
                holder.mSubtitle.setVisibility(View.VISIBLE);
                holder.mTitle.setText(groupChat.getGroupName());
                SearchUtils.hightLightKeyWordsWithPinyin(holder.mSubtitle, groupChat.getRemark(), mSearchContent, mContext.getResources().getString(R.string.search_pre_contain));
                break;

            case "3":
                holder.mSubtitle.setVisibility(View.VISIBLE);
                holder.mTitle.setText(groupChat.getGroupName());
                // The subtitle is the remark with the group title in brackets when both exist,
                // otherwise whichever exists. For example, remark "Ann" and title "Lead" give
                // "Ann(Lead)", and no remark gives "Lead".
                StringBuilder title = new StringBuilder();
                title.append(!TextUtils.isEmpty(groupChat.getRemark()) ? groupChat.getRemark() : "");
                if (!TextUtils.isEmpty(groupChat.getTitle())) {
                    title.append(!TextUtils.isEmpty(groupChat.getRemark()) ? "(" : "").append(groupChat.getTitle()).append(!TextUtils.isEmpty(groupChat.getRemark()) ? ")" : "");
                }
                SearchUtils.hightLightKeyWordsWithPinyin(holder.mSubtitle, title.toString(), mSearchContent, mContext.getResources().getString(R.string.search_pre_contain));
                break;

            default:
                holder.mSubtitle.setVisibility(View.GONE);
                holder.mTitle.setText(groupChat.getGroupName());
                break;
        }
    }

    /**
     * 关键词高亮
     */
    private CharSequence highLightKey(@ColorRes int colorRes, String key, String source) {
        // Only the first occurrence of key is coloured, using the theme colour. If key or source
        // is empty or key is absent, source is returned as is, possibly null. For example, key
        // "ab" in "xabyab" colours characters 1 up to 3, end exclusive.
        CharSequence temp = source;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(source) && source.contains(key)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(source);
            temp = ssb;
            int startIndex = source.indexOf(key);
            int endIndex = startIndex + key.length();
            ssb.setSpan(new ForegroundColorSpan(IMThemeUtil.getThemeColor()),startIndex,
                    endIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return temp;
    }

    /**
     * 设置群聊关键词高亮
     */
    private void setGroupDataHighLight2(SearchGroupInfoBean groupChat, ChatSendSearchHolder holder) {
        // Unlike setGroupDataHighLight, this uses the plain substring match of highLightKey, and
        // type 3 highlights only the group title, not the remark.
        String str = String.valueOf(groupChat.getType());
        switch (str) {
            case "1":
                holder.mSubtitle.setVisibility(View.GONE);
                holder.mTitle.setText(highLightKey(R.color.c1, mSearchContent, groupChat.getGroupName()));
                break;

            case "2":
                holder.mSubtitle.setVisibility(View.VISIBLE);
                holder.mTitle.setText(groupChat.getGroupName());
                holder.mSubtitle.setText(highLightKey(R.color.c1, mSearchContent, groupChat.getRemark()));
                break;

            case "3":
                holder.mSubtitle.setVisibility(View.VISIBLE);
                holder.mTitle.setText(groupChat.getGroupName());
                holder.mSubtitle.setText(highLightKey(R.color.c1, mSearchContent, groupChat.getTitle()));
                break;

            default:
                holder.mSubtitle.setVisibility(View.GONE);
                holder.mTitle.setText(groupChat.getGroupName());
                break;
        }
    }

    /**
     * Contact rows call onChatSendMessage with the contact and null, and group rows with null and
     * the group loaded from the database. The two onGoChoose methods receive the full section list
     * from mSparseArray, or null.
     */
    public interface OnChatSendSearchListener {

        void onChatSendMessage(TmailDetail chatSingle, TNPGroupChat chatGroup);

        void onGoChooseContact(List<TmailDetail> objects);

        void onGoChooseChatGroup(List<SearchGroupInfoBean> objects);
    }

    /**
     * Receives the TmailDetail for contact rows and the database-loaded TNPGroupChat for group
     * rows.
     */
    public interface OnChatSendSearchLongListener {
        void onLongClickListener(Object object);
    }

    /**
     * 得到数据中重复的tmail
     *
     * @param lists 搜索结果
     */
    private void getRepeatTmail(List<Object> lists) {
        // The first sighting of a tmail goes into the local set and each later one lands in
        // mRepeatTmail, so [a, b, a, a] gives {a}. Items that are not TmailDetail are skipped, and
        // the set is cleared even for null input.
        Set<String> tmails = new HashSet<String>();
        mRepeatTmail.clear();
        if (lists != null && !lists.isEmpty()) {
            for (Object obj : lists) {
                if (obj instanceof TmailDetail) {
                    boolean result = tmails.add(((TmailDetail) obj).getTmail());
                    if (!result) {
                        mRepeatTmail.add(((TmailDetail) obj).getTmail());
                    }
                }
            }
        }
    }


    /**
     * Holds view references; only rows of the default type fill more than mTitle, so the other
     * fields stay null on title, more and spacer holders.
     */
    class ChatSendSearchHolder extends RecyclerView.ViewHolder {

        RelativeLayout mContainerView;
        ShapeImageView mAvatar;
        TextView mTitle;
        TextView mSubtitle;
        ShapeImageView mRightFeedIcon;
        LinearLayout mRightFeedLin;
        View mLineShort;

        ChatSendSearchHolder(View itemView) {
            super(itemView);
        }

    }
}
