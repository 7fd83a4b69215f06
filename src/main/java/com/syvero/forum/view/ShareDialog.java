/*
 * Builds a centred dialog that previews a share: a forum's logo and name above the shared item's
 * image, title and summary. The constructor inflates the layout and looks up its views once.
 * showDialog stores the presenter, forum and share bean, creates a router, fills the views through
 * setUI, then shows the dialog. setUI uses the router, so it only works after showDialog has
 * created one.
 */
package com.syvero.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.router.share.bean.ShareContentBean;
import com.syvero.forum.R;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.view.ShapeImageView;

/**
 *分享廣場動態彈窗
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Looked up once in the constructor; only the two buttons are null-checked before use, while
     * setUI uses the other views directly.
     */
    private TextView cancelbtn, shardbtn,forumtext, titletext, subtitletext;
    private SelectForumContract.Presenter mPresenter;
    private ForumFeedModuleRouter mFeedModuleRouter;
    private ShapeImageView imageview, avatar_image;
    private MyForum feed;
    private ShareContentBean bean;
    /**
     * style is handed to Dialog as its theme; the layout is inflated with no parent, so the window
     * attributes set below decide its placement.
     */
    public ShareDialog(Context context, int style) {
        super(context, style);
        View view = View.inflate(context, R.layout.popupwindow_share_forum, null);
        avatar_image = (ShapeImageView) view.findViewById(R.id.avatar_image);
        forumtext = (TextView) view.findViewById(R.id.forumtext);
        imageview = (ShapeImageView) view.findViewById(R.id.imageview);
        titletext = (TextView) view.findViewById(R.id.titletext);
        subtitletext = (TextView) view.findViewById(R.id.subtitletext);
        cancelbtn = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        shardbtn = (TextView) view.findViewById(R.id.tv_dialog_confirm);

        if (cancelbtn != null) {
            cancelbtn.setOnClickListener(this);
        }
        if (shardbtn != null) {
            shardbtn.setOnClickListener(this);
        }
        setContentView(view);
        // Read after setContentView so the gravity change lands on the window that now holds the
        // inflated layout.
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // 设置显示位置
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    /**
     * Every call replaces the stored presenter, forum and bean and creates a fresh router, so a
     * reused dialog shows the latest data; the router must exist before setUI runs.
     */
    public void showDialog(SelectForumContract.Presenter mPresenter,ShareContentBean bean,MyForum feed) {
        this.mPresenter = mPresenter;
        mFeedModuleRouter = new ForumFeedModuleRouter();
        this.feed = feed;
        this.bean = bean;
        setUI();
        this.show();
    }

    private void setUI() {
        // With a null forum or bean the views keep whatever they showed before, and the dialog
        // still opens.
        if (feed == null|| bean == null) {
            return;
        }
        // The card type derived from the forum's feed id tells showAvatar how to render the group
        // logo; the share image gets its own card type from the bean's feed id below.
        String myCardTye = mFeedModuleRouter.getCardType(feed.getFeedId(), null);

        mFeedModuleRouter.showAvatar("", myCardTye, feed.getGroupLogo(), avatar_image);
        forumtext.setText(feed.getGroupName());
        String card = new ForumFeedModuleRouter().getCardType(bean.getFeedId(), null);
        mFeedModuleRouter.showAvatar("", card, bean.getShareImageUrl(), imageview);
        titletext.setText(bean.getShareTitle());
        subtitletext.setText(bean.getShareContent());
    }
    @Override
    public void onClick(View v) {

    }

}
