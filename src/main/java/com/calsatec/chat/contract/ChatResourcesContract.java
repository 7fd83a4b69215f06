/*
 * Declares the roles for a chat's stored resources. The presenter loads data, toggles select-all,
 * handles item clicks, checks and performs deletion, and takes its chat info through setChatInfo.
 * The view opens file or video previews, updates selection and shows a toast or delete popup. The
 * model reads files by MIME type and resource messages, and deletes messages by file.
 */
package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

public interface ChatResourcesContract {

    interface View extends IBaseView<Presenter>{

        void openFilePreview(CTNMessage ctnMessage);
        void openVideoPreview(CTNMessage ctnMessage);

        void updateSelectedIndex(int[] selectedIndexes);

        /**
         * Shares its parameter list with refreshView, so both receive the same selection state and
         * messages.
         */
        void changePageSelectedStatus(boolean isSelectedAll, int[] selectedIndexes, List<CTNMessage> ctnMessages);
        void refreshView(boolean isSelectedAll, int[] selectedIndexes, List<CTNMessage> ctnMessages);

        /**
         * The toast takes only an int size.
         */
        void showToast(int size);

        void showDeletePop();


    }

    interface Presenter extends IBasePresenter<View> {

        void loadData();

        void changeSelectedStatus();

        void handleOnItemClick(int position);

        /**
         * A synchronous check, with deleteFiles below it as a separate call.
         */
        boolean isCanDelete();

        void deleteFiles();

        /**
         * Takes chatTitle before title, while the model methods take title before chatTitle. Both
         * are Strings, so a swap still compiles.
         */
        void setChatInfo(String chatTitle, String title, int chatType);
    }

    interface Model {

        void deleteMessageByFile(List<CTNMessage> ctnMessageList);

        List<CommonBody.FileBody> getChatFileByMimeType(String title, String chatTitle, int chatType, String... values);

        List<CTNMessage> getTotalAdditionResources(String title, String chatTitle, int chatType, int targetType);

        /**
         * Overloads the four-argument form without title or targetType.
         */
        List<CTNMessage> getTotalAdditionResources(String chatTitle, int chatType);
    }
}
