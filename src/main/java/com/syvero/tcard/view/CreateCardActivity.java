/*
 * Lets the user create a card by typing a title and picking an icon, then asks the presenter to
 * check and create it. A text watcher enables the ripple confirm button only while the trimmed
 * title is non-empty, and a one-shot flag lets one completed ripple send one create request. A
 * keyboard listener scrolls the content up by 46dp when the keyboard opens and back when it
 * closes, using flags so animations never overlap. Tapping the first icon opens a camera or album
 * popup whose clicks come back to onClick; the picture results go to the presenter through
 * onActivityResult.
 */
package com.syvero.tcard.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvero.card.R;
import com.syvero.card.router.ViewModuleRouter;
import com.syvero.card.router.bean.PhotoMouduleRouter;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.contract.CreateCardContract;
import com.syvero.tcard.presenter.CreateCardPresenter;
import com.syvero.tcard.utils.EditTextLengthFilter;
import com.syvero.tuser.common.base.view.camera.GetPhotoWay;
import com.syvero.tcard.utils.SoftKeyBoardListener;
import com.syvero.tcardcommon.listener.DialogViewListener;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcardcommon.utils.TCShape;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.tcardcommon.view.SelectPicPopupWindow;
import com.syvero.tuser.common.base.view.RippleView;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;

public class CreateCardActivity extends BaseStyleTitleActivity
        implements CreateCardContract.View, RippleView.OnRippleCompleteListener, View.OnClickListener {

    private CreateCardContract.Presenter mPresenter;

    private RippleView mConfirmBtn;
    protected LinearLayout mRootView;
    protected EditText mTitleET;
    private IconSelectorView mIconSelectorView;
    private String mTitle;

    /**
     * Set while a scroll animation runs; needAnimate refuses new animations until onAnimationEnd
     * clears it.
     */
    private boolean isAnimating = false;
    /**
     * One-shot flag: onComplete clears it before calling the presenter, and the text watcher or
     * setButtonEnable sets it again.
     */
    private boolean isBtnEnter = false;
    /**
     * Updated only when an animation ends, so it reflects the finished scroll position, not the
     * one being animated to.
     */
    private boolean isTitleHided = false;
    /**
     * Decides whether a tap on the first icon only closes the keyboard or opens the picture popup.
     */
    private boolean isKeyboardShow = false;
    /**
     * How far the root content scrolls up, in pixels converted from 46dp.
     */
    private final static int END_TOP_MARGIN = ScreenUtil.dp2px(46);
    /**
     * Width and height requested from the camera capture.
     */
    private final static int AVATAR_SIZE = 600;

    protected View rootView;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder()
                .setBack("")
                .setTitle(getString(R.string.tcard_create_card))
                .setType(1)
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    /**
     * 设置显示内容View
     */
    @Override
    public View onCreateContentView() {
        return initView();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created here; onComplete and onActivityResult use it without a null
        // check.
        mPresenter = new CreateCardPresenter(this);
    }

    protected View initView() {
        // Protected, so a subclass can supply another layout, as long as it has the same ids and
        // view types the casts below expect.
        inflateView();
        mRootView = (LinearLayout) rootView.findViewById(R.id.new_create_card_layout);
        mIconSelectorView = (IconSelectorView) rootView.findViewById(R.id.new_create_card_selector);
        mTitleET = (EditText) rootView.findViewById(R.id.new_create_card_title);
        mTitleET.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mConfirmBtn = (RippleView) rootView.findViewById(R.id.new_create_card_button);
        //这个解决默认情况下键入明明有一个edittext却没有获取焦点的问题
        mRootView.setFocusable(true);
        // The root is made focusable so it can take focus away from the title field, here and in
        // makeAllEditLoseFocus.
        mRootView.setFocusableInTouchMode(true);
        mRootView.requestFocus();
        mRootView.requestFocusFromTouch();
        return rootView;
    }

    protected void inflateView() {
        rootView = View.inflate(this, R.layout.tcard_activity_create_card, null);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();


        // The filter caps the title length at 30, with the counting rule kept inside
        // EditTextLengthFilter.
        mTitleET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 30)});
        mTitleET.addTextChangedListener(new TextInputWatcher());
        mConfirmBtn.setRippleColor(R.color.c12);
        // The button starts disabled with the unable colour, and only the text watcher turns it
        // on.
        mConfirmBtn.setEnabled(false);
        mConfirmBtn.setRippleDuration(0);
        TCShape shape = new TCShape(this);
        shape.setCornersRadius(null, 2f);
        shape.setSolid(R.color.color_btn_unable);
        mConfirmBtn.setBackgroundDrawable(shape.createDrawable());

        //点击背景清除edittext焦点和隐藏软键盘
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //返回值决定是否拦截该事件
                boolean res = false;
                // Consumes the down only while the content is scrolled up; otherwise it returns
                // false so the touch goes on as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN && isTitleHided) {
                    makeAllEditLoseFocus();
                    res = true;
                }
                return res;
            }
        });

        //创建设置图片选择列表事件回调
        mIconSelectorView.setFirstItemClickListener(
                new IconSelectorView.OnFirstItemClickListener() {
                    @Override
                    public void onClick() {
                        // While the keyboard is open, the first tap only closes it, and a second
                        // tap is needed to open the popup.
                        if (isKeyboardShow) {
                            SysUtils.dismissKeyBoard(CreateCardActivity.this);
                        } else {
                            showPopWindowChangeIcon();
                        }
                    }
                });

        mConfirmBtn.setOnClickListener(this);
        mConfirmBtn.setOnRippleCompleteListener(this);

        // Scrolling the content up with the keyboard keeps the title field in view; needAnimate
        // drops requests that match the current state.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //软键盘弹出时隐藏icon等控件
                playAnimation(true);
                isKeyboardShow = true;
            }

            @Override
            public void keyBoardHide(int height) {
                //软键盘收起时展开icon等控件
                playAnimation(false);
                isKeyboardShow = false;
            }
        });

    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Listens only for the confirm button; the ripple duration is 0, so this follows the tap
        // directly.
        if (rippleView.getId() == R.id.new_create_card_button) {
            // Clearing the flag first means repeated completions send one request until the text
            // changes or setButtonEnable re-arms it.
            if (isBtnEnter) {
                isBtnEnter = false;
                //调用接口创建实体个人名片
                String cropPath = mIconSelectorView.getCurrentIconId();
                // The presenter checks the icon id and the title before creating anything; if the
                // check fails, the flag stays cleared.
                if (mPresenter.checkCard(cropPath, mTitle)) {
                    mPresenter.createPersonalCardOrNextStep(cropPath, mTitle);
                }
            }
        }
    }

    /**
     * 清空所有edittext的焦点
     */
    private void makeAllEditLoseFocus() {
        if (mTitleET.hasFocus()) {
            mTitleET.clearFocus();
        }
        // Giving focus to the focusable root takes it off the title field before the keyboard is
        // dismissed.
        mRootView.requestFocus();
        mRootView.requestFocusFromTouch();
        SysUtils.dismissKeyBoard(this);
    }

    /**
     * 判断是否需要动画
     *
     * @param isHide 要不要隐藏设置号头像
     */
    private boolean needAnimate(boolean isHide) {

        // True only when no animation is running and the requested state differs from the finished
        // one; e.g. keyboard shown with isTitleHided false gives true, shown again gives false.
        boolean result = false;
        if (!isAnimating) {
            if (isHide && !isTitleHided) {
                result = true;
            } else if (!isHide && isTitleHided) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 播放隐藏显示设置号头像动画
     *
     * @param isHide 要不要隐藏设置号头像
     */
    private void playAnimation(final boolean isHide) {
        if (needAnimate(isHide)) {
            isAnimating = true;
            // Hide scrolls from 0 to END_TOP_MARGIN, and show swaps the two, scrolling from
            // END_TOP_MARGIN back to 0 over 200 ms.
            int start = 0, end = END_TOP_MARGIN;
            //逻辑为按压editText的现身效果,keyboardshow的取消现身效果
            if (!isHide) {
                start = END_TOP_MARGIN;
                end = 0;
            }
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // scrollTo shifts the root's content, not its layout, so a positive y moves
                    // the children up without a new layout pass.
                    mRootView.scrollTo(0, (Integer) animation.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Requests that arrive during the 200 ms run are not queued; needAnimate
                    // rejected them while isAnimating was true.
                    isAnimating = false;
                    isTitleHided = isHide;
                }
            });
            animator.start();
        }
    }

    @Override
    public void setButtonEnable() {
        // Re-arms only the one-shot flag; the button's enabled state and background stay as the
        // text watcher left them.
        isBtnEnter = true;
    }

    @Override
    public void setIcons(List<String> iconIdList, int index) {
        // The first-item listener is set again with the same behaviour as in setViewListener,
        // after the images are replaced.
        mIconSelectorView.setImages(iconIdList, index);
        mIconSelectorView.setFirstItemClickListener(new IconSelectorView.OnFirstItemClickListener() {
            @Override
            public void onClick() {
                if (isKeyboardShow) {
                    SysUtils.dismissKeyBoard(CreateCardActivity.this);
                } else {
                    showPopWindowChangeIcon();
                }
            }
        });
    }

    @Override
    public void showHintErrorToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    public void showOneButtonNoticeDialog(String title, String message) {
        // Single-button dialog whose callbacks do nothing, so pressing the button only dismisses
        // the dialog.
        new ViewModuleRouter().dialogExistTitleOneBtn(CreateCardActivity.this, title, message, null, new DialogViewListener() {
            @Override
            public void btnRightConfirm() {

            }

            @Override
            public void btnLeftCancel() {
            }
        });
    }


    @Override
    public Context getContext() {
        return CreateCardActivity.this;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * 事件监听
     */
    @Override
    public void onClick(View v) {
        //这个放到前面，即使点击确定也会先让editText失去焦点
        makeAllEditLoseFocus();

        // The popup gets this activity as its click listener, so its camera and album buttons land
        // here; the confirm button matches neither id and only clears focus.
        if (v.getId() == R.id.btn_takepic) {

            // Captures a square 600 by 600 image; the result comes back through onActivityResult
            // with REQ_FROM_CAMERA.
            GetPhotoWay.getInstance().takePhoto(this, true,
                    AVATAR_SIZE, AVATAR_SIZE, 1, CardConfigs.REQ_FROM_CAMERA
            );

        } else if (v.getId() == R.id.btn_picalbum) {

            new PhotoMouduleRouter().openGalleryActivity(CreateCardActivity.this, null, true, 1, CardConfigs.REQ_FROM_PHOTO);

        }
    }

    /**
     * 展示底部二级弹出菜单
     */
    @Override
    public void showPopWindowChangeIcon() {
        // A new popup is built on every call, with this activity as its click listener.
        SelectPicPopupWindow cSelectPicPopupWindow = new SelectPicPopupWindow(CreateCardActivity.this, this);
        //设置字体颜色
        cSelectPicPopupWindow.setBtnColor(getResources().getColor(R.color.tc222222));
        cSelectPicPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, so the presenter has to tell camera, album and other requests
        // apart by their request codes.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            // Nulling it keeps a second onDestroy call from releasing the presenter again.
            mPresenter = null;
        }
    }

    private class TextInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field and trims it, so a title of only spaces becomes "" and leaves the
            // button disabled.
            mTitle = mTitleET.getText().toString().trim();
            if (!TextUtils.isEmpty(mTitle)) {
                // Typing a valid title re-arms the one-shot flag, so after a rejected create,
                // editing the title allows another try.
                isBtnEnter = true;
                mConfirmBtn.setEnabled(true);
                mConfirmBtn.setRippleDuration(0);
                TCShape shape = new TCShape(CreateCardActivity.this);
                shape.setCornersRadius(null, 2f);
                shape.setSolid(R.color.color_create_card_complete);
                mConfirmBtn.setBackgroundDrawable(shape.createDrawable());
            } else {
                // The flag is cleared and the button disabled together, so an empty title cannot
                // reach the presenter through onComplete.
                isBtnEnter = false;
                mConfirmBtn.setEnabled(false);
                mConfirmBtn.setRippleDuration(0);
                TCShape shape = new TCShape(CreateCardActivity.this);
                shape.setCornersRadius(null, 2f);
                shape.setSolid(R.color.color_btn_unable);
                mConfirmBtn.setBackgroundDrawable(shape.createDrawable());
            }
        }
    }
}
