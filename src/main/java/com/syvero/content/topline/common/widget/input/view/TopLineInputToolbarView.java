/*
 * Comment input bar that shows the author avatar, a text box, an optional attached image and a
 * send button, and writes changes back into a ContentCommentInput. initElement binds the child
 * views and hooks up the text watcher and the throttled click listener. initData stores a new
 * input and refreshes the avatar, text, image and send button from it. On an IO thread it then
 * deletes the previous local image file if the path changed. Clicks and doAction commands are
 * forwarded through mClickBack from the base class.
 */
package com.syvero.content.topline.common.widget.input.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.KeyboardUtils;
import com.syvero.content.business.util.file.SDCardHelper;
import com.syvero.content.business.widget.input.bean.ActionBean;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;
import com.syvero.content.business.widget.input.view.BaseInputToolbarView;
import com.syvero.content.topline.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.EditTextLengthFilter;

public class TopLineInputToolbarView extends BaseInputToolbarView {
    private ImageView comment_header;
    protected View comment_choose_img;
    private EditText comment_edt;
    private View comment_extra_img;
    private ImageView comment_img;
    private View comment_img_del_btn;
    private View comment_send_btn;

    private OnClickListenerThrottle clickListenerThrottle;
    private ToonDisplayImageConfig displayImageConfig;

    private View rootView;

    /**
     * Set from the pic_usable XML attribute, which defaults to true, and decides whether the
     * choose-image button is shown.
     */
    private boolean mPicUsable = true;

    public TopLineInputToolbarView(Context context) {
        this(context, null);
    }

    public TopLineInputToolbarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopLineInputToolbarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray is recycled right after the one value is read.
        TypedArray a =context.obtainStyledAttributes(attrs, R.styleable.TopLineInputToolbarView);
        mPicUsable = a.getBoolean(R.styleable.TopLineInputToolbarView_pic_usable, true);
        a.recycle();
        // This takes effect only if comment_choose_img is already bound when the constructor body
        // runs; otherwise the null check skips it.
        initChooseBtnVisibility();
    }

    @Override
    public LinearLayout getRootView() {
        if (mContext != null) {
            if (rootView == null){
                // The two-argument inflate attaches the layout to this view and returns this view,
                // so the check below tests this view's own type.
                rootView = LayoutInflater.from(mContext).inflate(R.layout.topline_comment_toolbar, TopLineInputToolbarView.this);
            }
            if (rootView instanceof LinearLayout) {
                return (LinearLayout) rootView;
            }
        }
        return null;
    }

    /**
     * Makes sure the LayoutTransition is installed only once, on the first initData call.
     */
    private boolean isSetViewAnim = false;

    protected void setViewAnim(ViewGroup view) {
        if (view != null) {
            // The LayoutTransition animates children as they appear or disappear, so showing or
            // hiding the send button inside its block is animated.
            LayoutTransition mTransitioner = new LayoutTransition();
            view.setLayoutTransition(mTransitioner);
        }
    }

    @Override
    public void initElement() {
        // Images are cached neither in memory nor on disk and are decoded as RGB_565. An empty URI
        // or a failed load shows the fail drawable.
        displayImageConfig = new ToonDisplayImageConfig.Builder().cacheInMemory(false).cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.content_loading_fail_img).showImageOnFail(R.drawable.content_loading_fail_img)
                .build();
        // Every clickable child shares this listener, and each click it passes on lands in
        // onClickEvent.
        clickListenerThrottle = new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                onClickEvent(v);
            }
        };

        comment_header = (ImageView) findViewById(R.id.comment_header);
        comment_choose_img = findViewById(R.id.comment_choose_img);
        comment_edt = (EditText) findViewById(R.id.comment_edt);
        comment_extra_img = findViewById(R.id.comment_extra_img);
        comment_img = (ImageView) findViewById(R.id.comment_img);
        comment_img_del_btn = findViewById(R.id.comment_img_del_btn);
        comment_send_btn = findViewById(R.id.comment_send_btn);

        // This must run after the finds above, because listenEvent skips any view that is still
        // null.
        listenEvent();
    }

    public void initChooseBtnVisibility() {
        if (comment_choose_img != null) {
            if (mPicUsable) {
                comment_choose_img.setVisibility(View.VISIBLE);
            } else {
                comment_choose_img.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData(ContentCommentInput mContentCommentInput) {
        // The old path is captured before the field is replaced, so the cleanup task can compare
        // the old and new paths. A null input counts as "".
        final String oldImgPath = this.mContentCommentInput == null ? "" : this.mContentCommentInput.getmImgPath();
        final String newImgPath = mContentCommentInput == null ? "" : mContentCommentInput.getmImgPath();
        this.mContentCommentInput = mContentCommentInput;

        initAuthorData();
        initContentData();
        // initImgData must run before toggleSendBtn, because toggleImg turns an empty path into
        // null, and the button checks the path.
        initImgData();
        toggleSendBtn();

        if (!isSetViewAnim) {
            setViewAnim((ViewGroup) this.findViewById(R.id.comment_send_btn_block));
            isSetViewAnim = true;
        }

        // 图片被替换或删除后，清理旧的本地图片文件
        ThreadPool.postIOThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // isNeedtransfer returns true here. The old file is deleted only if it existed and
                // differs from the new path: replacing a.jpg with b.jpg deletes a.jpg, while the
                // same path keeps it.
                if (isNeedtransfer()){
                    if (!TextUtils.isEmpty(oldImgPath) && !TextUtils.equals(oldImgPath, newImgPath)) {
                        SDCardHelper.removeFileFromSDCard(oldImgPath);
                    }
                }
            }
        }, 0);

    }

    protected void initImgData() {
        if (getmContentCommentInput() != null) {
            String imgPath = getmContentCommentInput().getmImgPath();
            toggleImg(imgPath);
        }
    }

    protected void initContentData() {
        if (getmContentCommentInput() != null && comment_edt != null) {
            String contentTxt = getmContentCommentInput().getmTxt();
            String contentHint = getmContentCommentInput().getmHint();
            // Non-empty text is shown as it is; otherwise the box is cleared and the input's hint
            // is displayed.
            if (!TextUtils.isEmpty(contentTxt)) {
                comment_edt.setText(contentTxt);
            } else {
                comment_edt.setText("");
                comment_edt.setHint(contentHint);
            }
        }
    }

    protected void initAuthorData() {
        if (getmContentCommentInput() != null) {
            AuthorBean authorBean = getmContentCommentInput().getmAuthorBean();
            // With no avatar the image view is not touched, so an earlier avatar stays visible.
            if (authorBean != null && !TextUtils.isEmpty(authorBean.getAvatar()) && comment_header != null) {
                loadImg(authorBean.getAvatar(), comment_header);
            }
        }
    }

    /**
     * Clearing the image path before initData makes the old image file count as replaced, so it is
     * deleted.
     */
    public void resetContent() {
        if (mContentCommentInput != null) {
            mContentCommentInput.setmTxt("");
            mContentCommentInput.setmImgPath("");
            initData(mContentCommentInput);
        }
    }

    @Override
    public void doAction(ActionBean actionBean) {
        // A null action opens the keyboard; -1 falls through to placing the cursor at the end of
        // the text.
        if (actionBean == null) {
            openEdt(-1);
            return;
        }
        String action = actionBean.getAction();
        if (!TextUtils.isEmpty(action)) {
            int cursorIndex = actionBean.getCursorIndex();
            // The action strings are first mapped to an index; an unknown action stays at -1 and
            // does nothing.
            final String openEdt = "contentCommentActionOpenEdt";
            final String openChooseImg = "contentCommentActionOpenChooseImg";
            final String clickSend = "contentCommentActionClickSend";
            int index = -1;
            switch(action){
                case openEdt:
                    index = 0;
                    break;
                case openChooseImg:
                    index = 1;
                    break;
                case clickSend:
                    index = 2;
                    break;
            }

            switch (index) {
                case 0:
                    openEdt(cursorIndex);
                    break;
                case 1:
                    if (comment_choose_img != null) {
                        chooseImg(comment_choose_img);
                    }
                    break;
                case 2:
                    clickSend();
                    break;
            }

        }
    }

    @Override
    public boolean isNeedtransfer() {
        return true;
    }

    private void openEdt(int cursorIndex) {
        if (comment_edt != null) {
            int txtLen = comment_edt.getText().toString().length();
            // Only positions from 1 to the text length are honoured. With text length 5, index 3
            // gives 3, while 0 or 9 gives 5.
            if (cursorIndex > 0 && cursorIndex <= txtLen ) {//光标对准至指定位置
                comment_edt.setSelection(cursorIndex);
            } else {
                //光标对准输入框文字最后
                comment_edt.setSelection(txtLen);
            }
            KeyboardUtils.openSoftKeyboard(this.comment_edt);
        }
    }

    protected void toggleSendBtn() {
        if (getmContentCommentInput() != null && comment_send_btn != null) {
            // The button shows if there is text or an image, and hides only when both are empty.
            boolean isTxtEmpty = TextUtils.isEmpty(getmContentCommentInput().getmTxt());
            boolean isImgEmpty = TextUtils.isEmpty(getmContentCommentInput().getmImgPath());
            comment_send_btn.setVisibility(isTxtEmpty && isImgEmpty ? View.GONE : View.VISIBLE);
        }
    }

    private void toggleImg(String imgPath) {
        if (comment_extra_img != null && comment_img != null && getmContentCommentInput() != null) {
            // An empty path clears the preview and stores null, not "", back into the input.
            if (TextUtils.isEmpty(imgPath)) {
                comment_img.setImageBitmap(null);
                comment_extra_img.setVisibility(View.GONE);
                getmContentCommentInput().setmImgPath(null);
            } else {
                comment_extra_img.setVisibility(View.VISIBLE);
                loadImg(imgPath, comment_img);
                getmContentCommentInput().setmImgPath(imgPath);
            }
        }
    }

    private void loadImg(String path, ImageView imageView) {
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            path = "file://" + path;
        }
        ToonImageLoader.getInstance().displayImage(path, imageView, displayImageConfig);
    }

    protected void listenEvent() {
        if (comment_edt != null) {
            // Input is capped at 600 characters, and the comment_content_hint_length string is
            // passed to the filter along with the cap.
            InputFilter[] filters = {new EditTextLengthFilter(getContext(), 600, getContext().getString(R.string.comment_content_hint_length))};
            comment_edt.setFilters(filters);
            comment_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (getmContentCommentInput() != null && s != null) {
                        // The text is stored trimmed, so whitespace-only input counts as empty and
                        // the send button hides.
                        getmContentCommentInput().setmTxt(s.toString().trim());
                    }
                    toggleSendBtn();
                }
            });
        }
        if (comment_choose_img != null) {
            comment_choose_img.setOnClickListener(clickListenerThrottle);
        }
        if (comment_img != null) {
            comment_img.setOnClickListener(clickListenerThrottle);
        }
        if (comment_img_del_btn != null) {
            comment_img_del_btn.setOnClickListener(clickListenerThrottle);
        }
        if (comment_send_btn != null) {
            comment_send_btn.setOnClickListener(clickListenerThrottle);
        }
    }

    /**
     * Dispatches by view id; clicks from any other id are ignored.
     */
    public void onClickEvent(View v) {
        int vId = v.getId();
        if (vId == R.id.comment_choose_img) {
            chooseImg(v);
        } else if (vId == R.id.comment_img) {
            clickImg();
        } else if (vId == R.id.comment_img_del_btn) {
            clickDelImg();
        } else if (vId == R.id.comment_send_btn) {
            clickSend();
        }
    }

    protected void chooseImg(View v) {
        if (mClickBack != null) {
            mClickBack.clickPhoto(v);
        }
    }

    private void clickImg() {
        if (mClickBack != null && getmContentCommentInput() != null) {
            mClickBack.clickCommentImg(getmContentCommentInput().getmImgPath());
        }
    }

    private void clickDelImg() {
        if (getmContentCommentInput() != null) {
            // Clearing the path and running initData hides the preview and schedules deletion of
            // the old file before the callback is told.
            getmContentCommentInput().setmImgPath(null);
            initData(getmContentCommentInput());
        }
        if (mClickBack != null) {
            mClickBack.clickDelImg();
        }
    }

    protected void clickSend() {
        if (mClickBack != null && getmContentCommentInput() != null) {
            // The raw Editable from the box is sent, not the trimmed text stored in the input.
            mClickBack.clickSend(comment_edt.getText(), getmContentCommentInput().getmImgPath(), getmContentCommentInput().getmAuthorBean());
        }
    }

    /**
     * TopLineCommentEdtActivity uses this to hand the text box to its base class.
     */
    public EditText getComment_edt() {
        return comment_edt;
    }
}
