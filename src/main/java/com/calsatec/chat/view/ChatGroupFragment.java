/*
 * Shows a group chat on the shared chat screen by wrapping the base chat fragment with a group
 * presenter. The presenter is made and handed to the base class before the base setup runs, and
 * the avatar panel is then hidden. The navigation title is built from the group name plus a member
 * count. That count is read from the presenter on a computation thread and applied on the main
 * thread.
 */
package com.calsatec.chat.view;

import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.calsatec.chat.contract.ChatGroupContract;
import com.calsatec.chat.presenter.ChatGroupPresenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatGroupFragment extends ChatBaseFragment implements ChatGroupContract.GroupChatView {

    private ChatGroupContract.GroupChatPresenter mChatGroupPresenter;

    @Override
    protected void initChatInfo() {
        // The presenter is made and registered before super.initChatInfo(), so anything the base
        // setup does with the presenter sees this instance.
        mChatGroupPresenter = new ChatGroupPresenter(this);
        setPresenter(mChatGroupPresenter);
        super.initChatInfo();
        if (mChatFragment.getPanelAvatar() != null) {
            mChatFragment.getPanelAvatar().setVisibility(View.GONE);
        }
    }

    @Override
    public void clearChatMessages() {
        super.clearChatMessages();
        // After the base class clears the message list, the group presenter is asked to set up
        // messages again, starting from 0L.
        mChatGroupPresenter.initChatMessages(0L);

    }

    @Override
    public void changeChatTmails(String myTmail,String talkerTmail,int chatType) {
        mChatFragment.initIds(myTmail,talkerTmail,chatType);
    }

    @Override
    public void setChatViewHeadTitle(final String headTitle) {
        // A null or empty name falls back to a fixed group-chat label, so the title is never
        // blank.
        final String finalHeadTitle=TextUtils.isEmpty(headTitle)?"群聊":headTitle;
        // The emitted string only starts the chain; map ignores it and returns the presenter's
        // member count. That lookup runs on the computation scheduler, and the title is built on
        // the main thread.
        Observable.just(finalHeadTitle)
                .map(new Func1<String, Long>() {
                    @Override
                    public Long call(String s) {
                        return mChatGroupPresenter.getCurMemberNum();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        NavigationBuilder builder = mChatFragment.getNavigationBuilder();
                        if (builder!=null){
                            StringBuilder title=new StringBuilder();
                            // Names over 8 characters keep their first 8 plus "...". For example,
                            // "ProjectTeamAlpha" with 12 members becomes "ProjectT...(12)", while
                            // an 8-character name stays whole.
                            title.append(finalHeadTitle.length() > 8 ? finalHeadTitle.subSequence(0,8) : finalHeadTitle);
                            title.append(finalHeadTitle.length() > 8 ? "..." : "");
                            // A count of zero or less leaves out the parenthesised number and sets
                            // the title mode to 3 instead of 0.
                            if (aLong>0){
                                title.append("(").append(aLong).append(")");
                                builder.setTitleEs(0);
                            }else {
                                builder.setTitleEs(3);
                            }
                            builder.setTitle(title.toString());
                            mChatFragment.updateNavigation(builder);
                        }
                    }
                });
    }

    @Override
    public void setChatViewHeader(String talkerTmail, String headTitle, String avatarId) {
        super.setChatViewHeader(talkerTmail,headTitle,avatarId);
        // Runs the group title logic after the base header is set, so the plain name is replaced
        // by the truncated name with its member count.
        setChatViewHeadTitle(headTitle);
    }
}
