/*
 * Renders search results over TCReaderCollection items and marks the current search key inside
 * each title. setSearchContent stores the key that later getView calls read, so it must be set
 * before the list is refreshed for a new query. getView delegates to getViewData, which reuses or
 * inflates the row, passes the title to TcReaderSearchResultUtil for highlighting and loads the
 * avatar with the shared image config. getViewEmpty sizes a no-data row to the screen height left
 * below the status bar and two fixed bars.
 */
package com.syvero.tcreader.vcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcontactcommon.utils.ScreenUtil;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcreader.R;
import com.syvero.tcreader.utils.TcReaderSearchResultUtil;
import com.syvero.customhomepage.adapter.ArrayListAdapter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;

public class SearchCardAdapter extends ArrayListAdapter<TCReaderCollection> {

    private ToonDisplayImageConfig mOptions;

    {
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnLoading(R.drawable.default_head_person132)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.default_head_person132).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }
    public SearchCardAdapter(Context context) {
        super(context);
    }

    /**
     * The current query. It is null until setSearchContent runs and is passed unchanged to the
     * highlight call for every row.
     */
    private String mSearchKey;

    /**
     * 设置搜索的内容
     * @param content
     */
    public void setSearchContent(String content){
        this.mSearchKey =content;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewData(position, convertView);
    }

    private View getViewData(int position, View convertView){
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_search_item, null);
        }

        TCReaderCollection collection = getItem(position);
        ShapeImageView imageView =  (ShapeImageView) convertView.findViewById(R.id.item_search_icon);
        TextView collectTitle =(TextView) convertView.findViewById(R.id.item_search_title);
        if (collection != null){
            // A null or empty title becomes "" so the highlight utility always receives a non-null
            // string.
            String str = !TextUtils.isEmpty(collection.getTitle())?collection.getTitle():"";
            // Writes the title into collectTitle with matches of mSearchKey marked, passing the
            // fixed extra arguments shown.
            TcReaderSearchResultUtil.hightLightKeyWordsWithPinyin(collectTitle, str, mSearchKey,  "", 12);
            ToonImageLoader.getInstance().displayImage(collection.getAvatar(), imageView, mOptions);
        }
        return  convertView;
    }

    private View getViewEmpty(View convertView){
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_no_data, null);
        }
        // The status bar height in pixels, read from the platform's "status_bar_height" dimen
        // resource. It stays 0 when getIdentifier returns 0, meaning the resource was not found.
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0){
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int startBara = ScreenUtil.dp2px(44);
        int searchVeiw = ScreenUtil.dp2px(66);
        // Remaining height is the screen height minus the status bar, 44dp and 66dp. For example,
        // a 1920px screen with a 72px status bar, where dp2px gives 132 and 198, yields 1920 - 72
        // - 132 - 198 = 1518px.
        height = height - result - startBara - searchVeiw;
        // New RelativeLayout params replace any params the view already had: full parent width and
        // the computed height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        convertView.setLayoutParams(lp);
        return  convertView;
    }
}
