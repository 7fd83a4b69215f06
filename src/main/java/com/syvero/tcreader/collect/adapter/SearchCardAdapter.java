/*
 * Renders the rows of a search over collected cards. Each row shows the card's avatar and its
 * title, with the part that matches the current search key highlighted by
 * TcReaderSearchResultUtil, which also matches by pinyin. The key is kept in the adapter and read
 * on every getView, so setSearchContent must be called before the list redraws for rows to show
 * the latest key.
 */
package com.syvero.tcreader.collect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcreader.R;
import com.syvero.tcreader.utils.TcReaderSearchResultUtil;
import com.syvero.customhomepage.adapter.ArrayListAdapter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;

/**
 * 收藏搜索的adapter
 */
public class SearchCardAdapter extends ArrayListAdapter<TCReaderCollection> {

    private ToonDisplayImageConfig mOptions;
    /**
     * Null until setSearchContent is called; it is passed unchanged to the highlighter for every
     * row.
     */
    private String mSearchKey;

    public SearchCardAdapter(Context context) {
        super(context);
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnLoading(R.drawable.default_head_person132)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Only stores the key; rows already drawn keep their old highlight until the list redraws
     * them.
     */
    public void setSearchContent(String key){
        mSearchKey = key;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewData(position, convertView);
    }

    /**
     * Looks children up with findViewById on every call instead of through a holder, so each bind
     * pays for two view searches.
     */
    private View getViewData(int position, View convertView) {
        TCReaderCollection item;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_item, null);
        }
        item = getItem(position);
        ShapeImageView tcardLogoImageView = convertView.findViewById(R.id.item_search_icon);
        TextView tcardTitleTextView = convertView.findViewById(R.id.item_search_title);
        //获取名片数据
        if (item != null) {
            //设置名称
            TcReaderSearchResultUtil.hightLightKeyWordsWithPinyin(tcardTitleTextView, !TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "" ,
                    mSearchKey, "", 12);
            //设置logo
            String logoUrl = item.getAvatar();
            // Goes through the shared config, so a null or empty avatar URL shows the default head
            // image.
            ToonImageLoader.getInstance().displayImage(logoUrl, tcardLogoImageView, mOptions);
        }
        return convertView;
    }
}
