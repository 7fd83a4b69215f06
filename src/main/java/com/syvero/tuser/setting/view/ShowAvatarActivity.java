/*
 * Shows the user's stored avatar as a square image as wide as the screen, under a navigation bar
 * whose back button closes the page. The image URL comes from UserSharedPreferenceUtils and the
 * image provider reached through AndroidRouter draws it. When no URL is stored, a default drawable
 * is shown.
 */
package com.syvero.tuser.setting.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ShowAvatarActivity extends BaseTitleActivity {

    private ImageView ivAvatar;

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_show_avatar, null);
        NavigationBar navigationBar = (NavigationBar) view.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder()
                .setTitle(getResources().getString(R.string.setting_avatar))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                }));
        ivAvatar = (ImageView) view.findViewById(R.id.iv_show_avatar);
        // FIT_XY stretches the image to fill the square without keeping its aspect ratio.
        ivAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        // Width and height both take the screen width in pixels, which makes the view square; for
        // example, a 1080-pixel-wide screen gives a 1080 by 1080 view.
        params.width = ScreenUtil.widthPixels;
        params.height = ScreenUtil.widthPixels;
        showAvatar();
        return view;
    }

    /**
     * 显示头像
     */
    public void showAvatar() {
        // A null or empty avatar URL falls back to the bundled default icon; otherwise the view
        // and the URL go to the router's displayImage route.
        if (!TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getAvatar())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("view", ivAvatar);
            map.put("url", UserSharedPreferenceUtils.getInstance().getAvatar());
            AndroidRouter.open("toon", "imageProvider", "/displayImage", map).call();
        } else {
            ivAvatar.setImageResource(R.drawable.user_default_icon);
        }
    }
}
