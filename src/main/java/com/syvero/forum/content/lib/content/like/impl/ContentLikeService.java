/*
 * A process-wide singleton that sits in front of a caller-supplied presenter. It drops a like,
 * unlike or list request for a post while an earlier one for that post is still pending. Each call
 * marks the post id in a concurrent map, then gives the presenter a wrapping view that clears the
 * mark on error or completion. The wrapping view forwards results to the caller's view, which may
 * be null. Like and unlike share one map, so they block each other; list loads use a second map.
 */
package com.syvero.forum.content.lib.content.like.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.forum.content.lib.content.like.IContentLikeBean;
import com.syvero.forum.content.lib.content.like.IContentLikeInput;
import com.syvero.forum.content.lib.content.like.IContentLikeListOutput;
import com.syvero.forum.content.lib.content.like.IContentLikeOutput;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文章点赞服务类
 */
public final class ContentLikeService {
    /**
     * volatile so the double-checked locking in getInstance never returns a half-built instance.
     */
    private static volatile ContentLikeService contentLikeService;
    private Map<String, Boolean> likeStatusMap;
    private Map<String, Boolean> likeListStatusMap;

    private ContentLikeService() {
        likeStatusMap = new ConcurrentHashMap<>();
        likeListStatusMap = new ConcurrentHashMap<>();
    }

    public static ContentLikeService getInstance() {
        if (contentLikeService == null) {
            synchronized (ContentLikeService.class) {
                if (contentLikeService == null) {
                    contentLikeService = new ContentLikeService();
                }
            }
        }
        return contentLikeService;
    }

    public void requestDoLike(final AContentLikeView contentLikeView, final AContentLikePresenter contentLikePresenter,
                              @NonNull final IContentLikeInput contentLikeInput, @Nullable Map<String, Object> extraInputParams) {
        if (contentLikeInput == null || TextUtils.isEmpty(contentLikeInput.getPostId()) || contentLikePresenter == null) {
            return;
        }
        // Only true is ever stored, so the presence of a key alone means a request is pending.
        if (likeStatusMap.containsKey(contentLikeInput.getPostId())
                && likeStatusMap.get(contentLikeInput.getPostId())) {
            return;
        }
        // The post is marked before the presenter is called, so a second call that arrives before
        // the callbacks returns at the check above.
        likeStatusMap.put(contentLikeInput.getPostId(), true);

        contentLikePresenter.requestDoLike(new AContentLikeView() {
            @Override
            public <T extends IContentLikeOutput,O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull T t,@NonNull O o,int listCount) {
                if (contentLikeView != null) {
                    contentLikeView.onDoLikeResponseSuccess(t,o,listCount);
                }
            }

            @Override
            public void onDoLikeResponseError(Throwable t) {
                // RxJava delivers either onError or onCompleted, not both, so the mark is cleared
                // here as well as in onResponseComplete.
                likeStatusMap.remove(contentLikeInput.getPostId());
                if (contentLikeView != null) {
                    contentLikeView.onDoLikeResponseError(t);
                }
            }

            @Override
            public void onResponseComplete() {
                // The base method is empty.
                super.onResponseComplete();
                likeStatusMap.remove(contentLikeInput.getPostId());
                if (contentLikeView != null) {
                    contentLikeView.onResponseComplete();
                }
            }
        }, contentLikeInput.getPostId(), contentLikeInput.getFeedId(), extraInputParams);
    }

    public void requestUndoLike(final AContentLikeView contentLikeView, final AContentLikePresenter contentLikePresenter,
                                final @NonNull IContentLikeInput contentLikeInput, @Nullable Map<String, Object> extraInputParams) {
        if (contentLikeInput == null || TextUtils.isEmpty(contentLikeInput.getPostId()) || contentLikePresenter == null) {
            return;
        }

        // This is the same map that requestDoLike uses, so an unlike for a post is dropped while a
        // like for it is pending, and the reverse.
        if (likeStatusMap.containsKey(contentLikeInput.getPostId())
                && likeStatusMap.get(contentLikeInput.getPostId())) {
            return;
        }
        likeStatusMap.put(contentLikeInput.getPostId(), true);

        contentLikePresenter.requestUndoLike(new AContentLikeView() {
            @Override
            public <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull T t,int listCount) {
                if (contentLikeView != null) {
                    contentLikeView.onUndoLikeResponseSuccess(t,listCount);
                }
            }

            @Override
            public void onUndoLikeResponseError(Throwable t) {
                likeStatusMap.remove(contentLikeInput.getPostId());
                if (contentLikeView != null) {
                    contentLikeView.onUndoLikeResponseError(t);
                }
            }

            @Override
            public void onResponseComplete() {
                super.onResponseComplete();
                likeStatusMap.remove(contentLikeInput.getPostId());
                if (contentLikeView != null) {
                    contentLikeView.onResponseComplete();
                }
            }
        }, contentLikeInput.getPostId(), contentLikeInput.getFeedId(), extraInputParams);
    }

    public void requestLikeList(final AContentLikeView contentLikeView, final AContentLikePresenter contentLikePresenter,
                                final @NonNull IContentLikeInput input) {
        // Only a null input or presenter is rejected here; the presenter applies its own check on
        // the post id.
        if (input == null || contentLikePresenter == null) {
            return;
        }

        if (likeListStatusMap.containsKey(input.getPostId())
                && likeListStatusMap.get(input.getPostId())) {
            return;
        }

        // List loads are tracked apart from likes, so a page can load while a like for the same
        // post is in flight.
        likeListStatusMap.put(input.getPostId(), true);
        contentLikePresenter.requestLikeList(new AContentLikeView() {
            @Override
            public <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull T tList) {
                if (contentLikeView != null) {
                    contentLikeView.onLikeListResponseSuccess(tList);
                }
            }

            @Override
            public void onLikeListResponseError(Throwable t) {
                likeListStatusMap.remove(input.getPostId());
                if (contentLikeView != null) {
                    contentLikeView.onLikeListResponseError(t);
                }
            }

            @Override
            public void onResponseComplete() {
                // This wrapper does not call super; the base method is empty either way.
                likeListStatusMap.remove(input.getPostId());
                if (contentLikeView != null) {
                    contentLikeView.onResponseComplete();
                }
            }

        }, input.getPostId());
    }

}
