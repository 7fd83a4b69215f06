/*
 * Renders one voice message in a chat list as a left or right bubble, depending on the list type.
 * The bubble's width comes from the clip length, and it can show a duration label and an unplayed
 * marker. Its icon switches between a static image, a looping frame animation and a blinking fade,
 * according to the body status. buildItemView binds the child views once, and showChatMessageView
 * stores the voice body and fills those views. onViewAttach and onViewDetach add and remove an
 * upload-failure callback that opens an error dialog, sharing the stored body and upload id with
 * the render step.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.chat.utils.IMCustomizationUtils;
import com.calsatec.chat.utils.dialog.ChatErrorDialog;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.ICloudManager;
import com.calsatec.sdk.message.CTNMessage;

public class MessageVoiceItem extends MessageBaseItemFactory {

    /**
     * Body of the bound message, null until showChatMessageView runs; the render and attach/detach
     * steps skip their work while it is null.
     */
    private CommonBody.VoiceBody mVoiceBody;
    /**
     * Upload reference id registered with the attachment manager, with -1 meaning none; detach
     * reads this stored value instead of repeating the lookup.
     */
    private int mUploadListenerKey = -1;

    private ImageView mVoiceBg;
    private ImageView mVoiceIconImg;
    private TextView mVoiceTimeTxt;
    private TextView mUnPlayTxt;
    private FrameLayout mVoiceWidthLayout;

    public MessageVoiceItem(Context context) {
        // Passes no listener and list type 0, which takes the right-hand branch below because only
        // -1 selects the left layout.
        this(context, null, 0);
    }

    public MessageVoiceItem(Context context, ChatActionListener chatActionListener, int mListType) {
        super(context, chatActionListener, mListType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View view;
        // Only the left layout binds the unplayed marker, so mUnPlayTxt stays null for right-hand
        // items; only the right layout runs customization.
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_voice_left, parent);
            mVoiceBg = view.findViewById(R.id.img_voiceicon_left_bg);
            mVoiceIconImg = view.findViewById(R.id.img_voiceicon_left);
            mVoiceTimeTxt = view.findViewById(R.id.txt_voicetime_left);
            mVoiceWidthLayout = view.findViewById(R.id.rl_layout_voice_left);
            mUnPlayTxt = view.findViewById(R.id.txt_unplay);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_voice_right, parent);
            mVoiceBg = view.findViewById(R.id.img_voiceicon_right_bg);
            mVoiceIconImg = view.findViewById(R.id.img_voiceicon_right);
            mVoiceTimeTxt = view.findViewById(R.id.txt_voicetime_right);
            mVoiceWidthLayout = view.findViewById(R.id.rl_layout_voice_right);
            initCustomization();
        }
        return view;
    }

    /**
     * Resets the icon to the static third frame, then applies configurable text and background
     * styling. Any exception is logged and swallowed, so the inflated defaults stay in place.
     */
    private void initCustomization() {
        try {
            mVoiceIconImg.setImageDrawable(mListType == -1
                    ? mContext.getResources().getDrawable(R.drawable.chat_voice_left3)
                    : TAppManager.getContext().getResources().getDrawable(R.drawable.chat_voice_right3));
            IMCustomizationUtils.customizationTextConfig(mVoiceTimeTxt, "36_0_text_color", R.color.c9, "36_0_text_font", 16);
            IMCustomizationUtils.customizationViewBG(mVoiceBg, "m192", R.drawable.chat_voice_bg_right);
        } catch (Exception e) {
            IMLog.log_w("MessageVoiceItem", "initCustomization is failed");
        }
    }

    @Override
    protected void showChatMessageView(final CTNMessage bean) {
        // Assumes the message body is a VoiceBody; any other body type throws ClassCastException
        // here.
        mVoiceBody = (CommonBody.VoiceBody) bean.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        // A tap anywhere on the bubble hands the bound message to the action listener; with no
        // listener, taps do nothing.
        mVoiceWidthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mChatActionListener) {
                    mChatActionListener.onPlayVoiceListener(mChatMessageBean);
                }
            }
        });
    }


    /**
     * Long-click is wired first, then size and text, then the icon state, which reads the drawable
     * the earlier steps left in place.
     */
    private void fillView() {
        setItemViewLongClick(mVoiceWidthLayout);
        showVoice();
        showVoiceAnimation();
    }

    /**
     * Status 1 swaps in a looping frame animation, status 2 starts the fade blink, and any other
     * value restores the static icon.
     */
    private void showVoiceAnimation() {
        if (mVoiceBody != null) {
            Drawable voice = mVoiceIconImg.getDrawable();
            if (mVoiceBody.getStatus() == 1) {
                cancelTwinkleVoice();
                // The swap is skipped when an animation is already set, so rebinding with status 1
                // does not restart it; a null drawable also skips it.
                if (voice != null && !(voice instanceof AnimationDrawable)) {
                    mVoiceIconImg.setImageDrawable(mListType == -1
                            ? mContext.getResources().getDrawable(R.drawable.voice_left_playanimation)
                            : createRightAnimation());
                    // The right branch builds its animation in createRightAnimation; the left
                    // resource has to resolve to an AnimationDrawable for this cast to succeed.
                    AnimationDrawable voiceAnimation = (AnimationDrawable) mVoiceIconImg.getDrawable();
                    voiceAnimation.start();
                }
            } else if (mVoiceBody.getStatus() == 2) {
                twinkleVoice();
            } else {
                cancelTwinkleVoice();
                if (voice != null) {
                    try {
                        // Only an animated drawable is stopped and replaced with the static frame;
                        // a static icon is left as it is.
                        if (voice instanceof AnimationDrawable) {
                            ((AnimationDrawable) voice).stop();
                            mVoiceIconImg.setImageDrawable(mListType == -1
                                    ? mContext.getResources().getDrawable(R.drawable.chat_voice_left3)
                                    : TAppManager.getContext().getResources().getDrawable(R.drawable.chat_voice_right3));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Three frames of 150 ms each, looping, so one full cycle takes 450 ms.
     */
    private Drawable createRightAnimation() {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        String[] ss = {"m26_1_right", "m26_2_right", "m26_3_right"};
        int[] defValue = {
                R.drawable.chat_voice_right1,
                R.drawable.chat_voice_right2,
                R.drawable.chat_voice_right3
        };
        for (int ii : defValue) {
            animationDrawable.addFrame(TAppManager.getContext().getResources().getDrawable(ii), 150);
        }
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }


    /**
     * A zero duration hides the label. List type 1 shows it only when the send status is 2, and
     * other list types show it whenever the duration is non-zero.
     */
    private void showVoice() {
        if (null != mChatMessageBean && null != mVoiceBody) {
            int voiceTime = mVoiceBody.getTime();
            if (voiceTime != 0) {
                if (mListType == 1) {
                    if (mChatMessageBean.getSendStatus() == 2) {
                        mVoiceTimeTxt.setVisibility(View.VISIBLE);
                        mVoiceTimeTxt.setText(voiceTime + "''");
                    } else {
                        mVoiceTimeTxt.setVisibility(View.GONE);
                    }
                } else {
                    mVoiceTimeTxt.setVisibility(View.VISIBLE);
                    mVoiceTimeTxt.setText(voiceTime + "''");
                }
            } else {
                mVoiceTimeTxt.setVisibility(View.GONE);
            }
            // Width grows 1 dp per second of audio from a 78 dp base; for example, 10 s gives 88
            // dp, and 118 s or more reaches the 196 dp cap.
            int width = ScreenUtil.dp2px(78 + 1 * voiceTime);
            if (width > ScreenUtil.dp2px(196)) {
                width = ScreenUtil.dp2px(196);
            }
            // Height is fixed at 41 dp, and these params replace whatever the inflated layout gave
            // the bubble.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ScreenUtil.dp2px(41));
            mVoiceWidthLayout.setLayoutParams(params);

            // The unplayed marker exists only on the left layout and is visible only when the
            // status is 0.
            if (mListType == -1 && mUnPlayTxt != null) {
                if (mVoiceBody.getStatus() == 0) {
                    mUnPlayTxt.setVisibility(View.VISIBLE);
                } else {
                    mUnPlayTxt.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * twinkle
     */
    private void twinkleVoice() {
        // Acts only on non-left items. It hides the icon and the base class's sending indicator,
        // then fades the bubble between full and 20% opacity every second, reversing, until
        // cancelTwinkleVoice clears it.
        if (mListType != -1) {
            mVoiceIconImg.setVisibility(View.INVISIBLE);
            mSendingImg.setVisibility(View.GONE);
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.2f);
            animation.setDuration(1000);
            animation.setFillAfter(false);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            mVoiceWidthLayout.setAnimation(animation);
            animation.start();
        }
    }

    /**
     * cancel
     */
    private void cancelTwinkleVoice() {
        // Mirrors twinkleVoice: it acts only on non-left items, making the icon visible and
        // clearing any running animation.
        if (mListType != -1) {
            mVoiceIconImg.setVisibility(View.VISIBLE);
            if (mVoiceWidthLayout.getAnimation() != null) {
                mVoiceWidthLayout.clearAnimation();
            }
        }
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        // Registration happens only once a body has been bound; an unbound item attaches with no
        // callback.
        if (null != mVoiceBody) {
            registerListener(mVoiceBody);
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (null != mVoiceBody) {
            unRegisterListener(mVoiceBody);
        }
    }

    /**
     * Only the failure hook is overridden; it turns a failed transfer into an error dialog showing
     * the code and message.
     */
    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onDetailFail(int referenceId, int errCode, String errMsg) {
            showErrorDialog(errCode, errMsg);
        }
    };

    private void showErrorDialog(int errCode, String errMsg) {
        // mContext must be an Activity here, or the cast throws.
        ChatErrorDialog.newInstance("Error Code :" + errCode, errMsg).showDialog((Activity) mContext);
    }

    private void registerListener(CommonBody.VoiceBody data) {
        if (null == data) {
            IMLog.log_i("MessageVoiceItem", "registerListener data is null");
            return;
        }
        // The upload is looked up by the file's local path; -1 means no upload is tracked, so
        // nothing is registered.
        int uploadRefId = ICloudManager.getInstance().getUploadIdentifier(data.getLocalPath());
        if (uploadRefId != -1) {
            // Stored so that unRegisterListener removes the same id even if the path lookup later
            // returns something else.
            mUploadListenerKey = uploadRefId;
            ChatAttachmentManager.peekInstance().registerListener(uploadRefId, callback);
        }
    }

    private void unRegisterListener(CommonBody.VoiceBody data) {
        if (null == data) {
            IMLog.log_i("MessageVoiceItem", "unRegisterListener data is null");
            return;
        }
        // The id stored at registration is used, since the lookup may no longer resolve.
        int uploadReferenceId = mUploadListenerKey;
        if (uploadReferenceId != -1) {
            ChatAttachmentManager.peekInstance().unRegisterListener(uploadReferenceId, callback);
        }
    }

}
