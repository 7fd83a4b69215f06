/*
 * Lists the chat's mp4, 3gpp and QuickTime videos for a resource tab and tracks which of them are
 * selected. Each toggle is broadcast on RxBus as a MessageFileResourceEvent. getVideoFiles reads
 * the talker, own id and chat type from the view's arguments and sizes mSelected to the result.
 * When the view or its arguments are missing, it returns null and leaves mSelected unset, so
 * chooseVideo depends on a successful load first.
 */
package com.calsatec.chat.presenter;

import com.syvero.toon.scan.utils.RxBus;
import com.calsatec.chat.bean.MessageFileResourceEvent;
import com.calsatec.chat.contract.ChatResourceVideoFileContact;
import com.calsatec.chat.contract.ChatVideoFileResourceContact;
import com.calsatec.chat.model.ChatResourcesModel;
import com.calsatec.sdk.body.CommonBody;

import java.util.List;

public class ChatResourceVideoFilePresenter implements ChatVideoFileResourceContact.Presenter {
    private ChatResourceVideoFileContact.View mView;
    private ChatResourcesModel mModel;
    /**
     * One flag per listed video, 1 for selected and 0 for not, at the same positions as the last
     * loaded list.
     */
    private int[] mSelected;
    public ChatResourceVideoFilePresenter(ChatResourceVideoFileContact.View view) {
        this.mView = view;
        this.mModel = new ChatResourcesModel();
    }

    @Override
    public List<CommonBody.FileBody> getVideoFiles() {
        List<CommonBody.FileBody> fileInfos = null;
        if(mView != null && mView.getMyArguments() != null){
            String talkerTmail = mView.getMyArguments().getString("talkerTmail");
            String myTmail = mView.getMyArguments().getString("myTmail");
            int chatType = mView.getMyArguments().getInt("chatType", 0);
            String[] mimeTypes = {"video/mp4", "video/3gpp", "video/quicktime"};
            fileInfos = mModel.getChatFileByMimeType(talkerTmail, myTmail, chatType, mimeTypes);
            // A null result gives a zero-length array.
            mSelected = new int[fileInfos != null ? fileInfos.size() : 0];
            mView.showVideoFiles(fileInfos);
        }
        return fileInfos;
    }

    @Override
    public void refreshState() {
        // The array stays null until a load succeeds, and then no event is sent.
        if(mSelected != null){
            for(int i = 0 ; i < mSelected.length ; i ++){
                mSelected[i] = 0;
            }
            RxBus.getInstance().send(new MessageFileResourceEvent());
        }
    }

    @Override
    public void chooseVideo(CommonBody.FileBody fileBean, int position) {
        MessageFileResourceEvent event = new MessageFileResourceEvent();
        if(fileBean != null){
            boolean isSelected;

            // Flips the flag at this position and sends the new state. The position must lie
            // within the last loaded list.
            isSelected = mSelected[position] > 0;

            if(isSelected){
                mSelected[position] = 0;
            }else{
                mSelected[position] = 1;
            }
            mView.refreshAdapter(mSelected);

            event.setSelected(!isSelected);
            event.setFileBean(fileBean);
            RxBus.getInstance().send(event);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
    }
}
