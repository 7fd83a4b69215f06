/*
 * Shows a GIF message as a square image one third of the screen width; a tap passes the message to
 * onShowGif and a long press is wired through the base class. Binding only stores the body and
 * sizes the view; the image is loaded in onViewAttach, from an existing local file if possible,
 * otherwise through MessageModel, and onViewDetach recycles the view's GIF cache.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.email.t.message.R;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;
import com.toon.gif.GifImageView;

import java.io.File;

public class MessageGifItem extends MessageBaseItemFactory {

    private GifImageView mGifView;
    private CommonBody.GifBody mGifBody;

    public MessageGifItem(Context context) {
        this(context, null, 0);
    }

    /**
     * lisType -1 selects the left-hand layout; any other value the right-hand one.
     */
    public MessageGifItem(Context context, ChatActionListener actionListener, int lisType) {
        super(context, actionListener, lisType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View view;
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_gif_left, parent);
            mGifView = (GifImageView) view.findViewById(R.id.img_gif_left);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_gif_right, parent);
            mGifView = (GifImageView) view.findViewById(R.id.img_gif_right);
        }
        return view;
    }

    /**
     * Expects a non-null bean whose body is a GifBody; the image itself is not loaded here but on
     * attach.
     */
    @Override
    protected void showChatMessageView(CTNMessage bean) {
        mGifBody = (CommonBody.GifBody) bean.getMsgBody();

        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mGifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mChatActionListener) {
                    mChatActionListener.onShowGif(mChatMessageBean);
                }
            }
        });
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        if (mGifBody != null) {
            // A local path counts only if the file still exists; then it is loaded directly and
            // the MessageModel lookup is skipped.
            if (!TextUtils.isEmpty(mGifBody.getLocalPath())) {
                String path = mGifBody.getLocalPath();

                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    mGifView.setGifFromPath(path);

                    return;
                }
            }

            // Text containing ".png" goes to the still-image loader, any other text, including
            // empty, to the GIF loader; both get the body's getFbId value, text and URL.
            if (!TextUtils.isEmpty(mGifBody.getText()) && mGifBody.getText().contains
                    (".png")) {
                MessageModel.getInstance().showPicImage(mGifView, mGifBody.getFbId(),
                        mGifBody.getText(), mGifBody.getUrl());
            } else {
                MessageModel.getInstance().showGifImage(mGifView, mGifBody.getFbId(),
                        mGifBody.getText(), mGifBody.getUrl());
            }

        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();

        // Releases the view's GIF cache; onViewAttach loads the image again when the view returns.
        mGifView.recycleGifCache();
    }

    private void fillView() {

        setItemViewLongClick(mGifView);
        showGif();
    }


    private void showGif() {
        // Integer division, e.g. a 1080 px wide screen gives a 360 px square.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.widthPixels / 3,
                ScreenUtil.widthPixels / 3);
        mGifView.setLayoutParams(params);
    }

}
