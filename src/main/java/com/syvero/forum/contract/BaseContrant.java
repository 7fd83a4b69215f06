/*
 * Declares the data side shared by forum member screens as a single Model interface. It fetches
 * member card lists, removes members, sets or cancels managers, searches members by key and counts
 * members. Card-list loading and removal each come in two forms for the same input type: one
 * returns an RxJava Observable and the other reports through a ToonModelListener, so a caller can
 * use either style.
 */
package com.syvero.forum.contract;

import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.syvero.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.syvero.content.business.listener.ToonModelListener;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.TNPSetManagerInputForm;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm;

import java.util.List;

import rx.Observable;

public interface BaseContrant {
    interface Model {
        /**
         * Overloaded with the listener form below on the same input type; this form hands back the
         * result as a stream, the other hands it to the listener.
         */
        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input);

        void getListGroupCard(TNPGetGroupMemberInputForm input,
                              ToonModelListener<TNPGroupCardListOutput> listener);

        Observable<TNPGroupTimeStampOutputForm> removeGroupMember(TNPGetGroupInputForm input);

        void removeGroupMember(TNPGetGroupInputForm input,
                                      ToonModelListener<TNPGroupTimeStampOutputForm> listener);

        /**
         * The result is typed only as Object, so callers get no field of it without a cast.
         */
        Observable<Object> setOrCancelManager(TNPSetManagerInputForm inputForm);

        Observable<List<TNPSearchGroupMemberOutput>> searchGroupMemberByKey(TNPSearchGroupMemberInput input);

        Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput input);
    }
}
