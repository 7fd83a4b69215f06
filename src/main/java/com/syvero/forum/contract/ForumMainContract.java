/*
 * Extends the forum content contract for the forum main page. Model inherits
 * ForumContentContract.Model and adds rx Observable calls for forum info, top titles, sign-in
 * status, signing in and registered apps. View and Presenter add nothing to their
 * ForumContentContract parents.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.ContentStatusOutput;
import com.syvero.forum.bean.ContentTitleListOutput;
import com.syvero.forum.bean.ForumMainForumInfo;
import com.syvero.forum.bean.SignInInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public interface ForumMainContract {
    interface Model extends ForumContentContract.Model {
        /**
         * Overload of getForumMainInfo that takes a list of ids instead of one forum id; both
         * forms yield a single ForumMainForumInfo stream.
         */
        Observable<ForumMainForumInfo> getForumMainInfo(List<String> idList);

        Observable<ForumMainForumInfo> getForumMainInfo(String forumId);

        Observable<ContentTitleListOutput> getTopTitleList(SignInInput signInInput);

        Observable<ContentStatusOutput> getSignInStatus(SignInInput signInInput);

        Observable<ContentStatusOutput> signIn(SignInInput signInInput);

        Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String forumId);

        Observable<HashMap<String, List<TNPGetListRegisterAppOutput>>> getRegisteredAppListParse(String forumId, String userId);
    }

    interface View extends ForumContentContract.View {

    }

    interface Presenter extends ForumContentContract.Presenter {

    }
}
