/*
 * Lists the chat's files of document or archive MIME types for a resource tab and tracks which of
 * them are selected. Each toggle is broadcast on RxBus as a MessageFileResourceEvent. getDocFiles
 * reads the talker, own id, chat type and view type from the view's arguments, queries
 * ChatResourcesModel, and sizes mSelected to the returned list. chooseDocFile and refreshState
 * index into that array, so getDocFiles has to run first.
 */
package com.calsatec.chat.presenter;

import com.syvero.toon.scan.utils.RxBus;
import com.calsatec.chat.bean.MessageFileResourceEvent;
import com.calsatec.chat.contract.ChatResourceDocFileContact;
import com.calsatec.chat.model.ChatResourcesModel;
import com.calsatec.sdk.body.CommonBody;

import java.util.List;

public class ChatResourceDocFilePresenter implements ChatResourceDocFileContact.Presenter {
    private ChatResourceDocFileContact.View mView;
    private ChatResourcesModel mModel;
    /**
     * One flag per listed file, 1 for selected and 0 for not, at the same positions as the list
     * from the last getDocFiles.
     */
    private int[] mSelected;
    private int mViewType;

    public ChatResourceDocFilePresenter(ChatResourceDocFileContact.View view) {
        this.mView = view;
        this.mModel = new ChatResourcesModel();
    }

    @Override
    public List<CommonBody.FileBody> getDocFiles() {
        String talkerTmail = mView.getMyArguments().getString("talkerTmail");
        String myTmail = mView.getMyArguments().getString("myTmail");
        int chatType = mView.getMyArguments().getInt("chatType", 0);
        // A view_type of 1003 swaps in the three archive and package types; any other value,
        // including the default 1002, keeps the document types.
        int viewType = mView.getMyArguments().getInt("view_type", 1002);
        String[] mimeType = {
                "application/x-rar",
                "application/zip",
                "application/vnd.android.package-archive",
        };
        String[] mimeTypes = {
                "application/msword",//doc
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",//.docx
                "application/vnd.ms-excel",//.xls
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",//.xlsx
                "application/pdf",//PDFs
                "application/vnd.ms-powerpoint",//.ppt
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",//.pptx
                "application/x-iwork-pages-sffpages",//.pages
                "application/x-iwork-numbers-sffnumbers",//.numbers
                "application/x-iwork-keynote-sffkey",//.key
                "text/plain",
                "text/rtf",
                "text/uof"
        };
        if (viewType == 1003) {
            mimeTypes = mimeType;
        }

        List<CommonBody.FileBody> fileInfos = mModel.getChatFileByMimeType(talkerTmail, myTmail, chatType, mimeTypes);
        // A null result gives a zero-length array, so every position passed to chooseDocFile must
        // be within the listed files.
        mSelected = new int[fileInfos != null ? fileInfos.size() : 0];
        mView.showDocFiles(fileInfos);
        return fileInfos;
    }

    @Override
    public void chooseDocFile(CommonBody.FileBody fileBean, int position) {
        MessageFileResourceEvent event = new MessageFileResourceEvent();
        if (fileBean != null) {

            boolean isSelected;

            // Flips the flag at this position. For example, a flag of 0 at position 2 becomes 1,
            // and the event is sent with selected true.
            isSelected = mSelected[position] > 0;

            if(isSelected){
                mSelected[position] = 0;
            }else{
                mSelected[position] = 1;
            }
            // The view receives the presenter's own array, not a copy made here.
            mView.refreshAdapter(mSelected);

            event.setSelected(!isSelected);
            event.setFileBean(fileBean);
            RxBus.getInstance().send(event);
        }
    }

    @Override
    public void refreshState() {
        // Clears every flag and sends an event with no file set, but does not refresh the adapter
        // itself. Before any load, the array is null and nothing is sent.
        if(mSelected != null){
            for(int i = 0 ; i < mSelected.length ; i ++){
                mSelected[i] = 0;
            }
            RxBus.getInstance().send(new MessageFileResourceEvent());
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
    }
}
