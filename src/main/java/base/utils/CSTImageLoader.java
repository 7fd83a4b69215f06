/*
 * Eagerly created singleton that loads an image path into an ImageView with Glide, using the
 * application context from CSTAuthModuleAppContextUtils.
 */
package base.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class CSTImageLoader {
    private static final CSTImageLoader ourInstance = new CSTImageLoader();

    public static CSTImageLoader getInstance() {
        return ourInstance;
    }

    private CSTImageLoader() {
    }

    /**
     * 展示圖片
     */
    public void displayImage(String path, ImageView imageView) {
        // The application context ties the request to the application's lifecycle, not the hosting
        // activity's.
        Glide.with(CSTAuthModuleAppContextUtils.getAppContext()).load(path).into(imageView);
    }


}
