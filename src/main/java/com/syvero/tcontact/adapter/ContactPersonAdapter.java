/*
 * Binds contacts into one row layout and builds an alphabetical section index from each contact's
 * first pinyin letter. The index is built in the constructor and rebuilt in replaceList, and
 * getSectionIndexer hands it out. Each bind runs setupUI, then the base class bind, then hides the
 * three tagged divider lines and sets the short divider. Flags set before binding decide whether
 * the star, background and search-keyword highlight appear.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.router.ImageModuleRouter;
import com.syvero.tcontact.utils.AddressBookToolUtil;
import com.syvero.tcontactcommon.base.BaseViewHolder;
import com.syvero.tcontactcommon.base.ClassifyBaseAdapter;
import com.syvero.tcontactcommon.utils.SearchResultUtil;
import com.syvero.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人通用适配器，用于展示好友. 适用于进行样式统一
 */

public class ContactPersonAdapter extends ClassifyBaseAdapter<ContactPersonBean> {
    private static final int ASCII_A_UPPERCASE = 65;     //A的ACSII码值
    private static final int ASCII_Z_UPPERCASE = 90;     //Z的ACSII码值
    private static final int MAXVALUE = 255;             //当前cell不属于有效索引

    protected boolean mSearchHighLight;//是否进行高亮搜索，默认false
    protected boolean mChangeBackground;//是否更换背景，默认false
    protected String mSearchContent;//搜索内容关键字
    /**
     * Null whenever the current list is null or empty.
     */
    private ContactsSectionIndexer mSectionIndex;
    private ImageModuleRouter imageModuleRouter;
    private boolean mShowStar;
    /**
     * When true, every section position is shifted down by one to make room for a leading header
     * row.
     */
    private boolean mAddHeaderFlag;

    /**
     * Tags looked up in each row so those lines can be hidden after the base bind.
     */
    private String mTopLongLine = "topLongLine";
    private String mNormalLine = "normalLine";
    private String mBelowLongLine = "belowLongLine";

    public ContactPersonAdapter(Context context, List<ContactPersonBean> data, boolean showStar, boolean addHeaderFlag) {
        super(context, data);
        this.mSectionIndex = createContactsSectionIndexer(data);
        this.imageModuleRouter = new ImageModuleRouter();
        this.mShowStar = showStar;
        this.mAddHeaderFlag = addHeaderFlag;
    }

    /**
     * 设置高亮搜索属性，该方法开放给外部进行赋值
     *
     * @param searchHighLight 是否进行高亮搜索，默认为false
     * @param content         搜索内容关键字
     */
    public void setSearchOption(boolean searchHighLight, String content) {
        this.mSearchHighLight = searchHighLight;
        this.mSearchContent = content;
    }

    public void setSearchHighLight(boolean searchHighLight) {
        this.mSearchHighLight = searchHighLight;
    }

    public void setChangeBackground(boolean changeBackground) {
        this.mChangeBackground = changeBackground;
    }

    @Override
    public void replaceList(List<ContactPersonBean> list) {
        // Rebuilt before the list is swapped so getSectionIndexer never returns sections for the
        // old list.
        this.mSectionIndex = createContactsSectionIndexer(list);
        super.replaceList(list);
    }

    private ContactsSectionIndexer createContactsSectionIndexer(List<ContactPersonBean> list) {
        // No list means no index, so callers of getSectionIndexer have to handle null.
        if (list == null || list.size() == 0) {
            return null;
        }
        List<Integer> sectionsList = new ArrayList<>();
        List<Integer> countsForSection = new ArrayList<>();
        // Groups contacts by first letter in order of first appearance; counts add up every member
        // of a letter wherever it sits, and sections are not sorted.
        for (ContactPersonBean contactFeed : list) {
            int wellNumber = 0;
            // Anything outside 'A' to 'Z', including lowercase letters and digits, falls into the
            // 255 bucket; for example 'b' (98) becomes 255 and is later shown as "#".
            if (contactFeed.getFirstPinYin() < ASCII_A_UPPERCASE || contactFeed.getFirstPinYin() > ASCII_Z_UPPERCASE) {
                wellNumber = MAXVALUE;
            } else {
                wellNumber = contactFeed.getFirstPinYin();
            }
            // wellNumber is boxed to an Integer, and indexOf compares it by equals, so matching is
            // by value.
            int i = sectionsList.indexOf(wellNumber);
            if (i == -1) {
                // not in the list
                sectionsList.add(wellNumber);
                // start a new section
                countsForSection.add(1);
            } else {
                countsForSection.set(i, countsForSection.get(i) + 1);
            }
        }
        List<String> sectionsStr = new ArrayList<String>();
        for (int i = 0; i < sectionsList.size(); i++) {
            if (sectionsList.get(i) == MAXVALUE) {
                sectionsStr.add("#");
            } else {
                // Turns the stored code back into its letter, for example 72 becomes "H"; first
                // letters A, A, B, '1' give sections ["A","B","#"] with counts [2,1,1].
                char letter = (char) sectionsList.get(i).intValue();
                sectionsStr.add(String.valueOf(letter));
            }
        }
        String[] sectionsArray = new String[sectionsStr.size()];
        int[] countsForSectionArray = new int[countsForSection.size()];
        sectionsStr.toArray(sectionsArray);
        for (int i = 0; i < countsForSectionArray.length; i++) {
            countsForSectionArray[i] = countsForSection.get(i);
        }
        // Adds one to each found position when mAddHeaderFlag is set, for example a section
        // starting at 2 becomes 3, while -1 for a missing section is kept.
        return new ContactsSectionIndexer(sectionsArray, countsForSectionArray) {
            @Override
            public int getPositionForSection(int section) {
                int position = super.getPositionForSection(section);
                if (position != -1 && mAddHeaderFlag) {
                    position++;
                }
                return position;
            }
        };
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_view_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView avatarImage = holder.get(R.id.iv_item_view_feed_contact_avatar);
        View dividerShort = holder.get(R.id.v_item_contact_divider_short);
        TextView nameText = holder.get(R.id.tv_item_view_feed_contact_basic_name);
        TextView subtitleText = holder.get(R.id.tv_item_view_feed_contact_basic_subtitle);
        ImageView imageView = holder.get(R.id.t_contact_star_iv);
        ContactPersonBean feed = getItem(position);
        // A null item returns before any view is changed.
        if (null == feed)
            return;
        // Row content is set before the base class bind, and the tagged lines are hidden after it.
        setupUI(holder, avatarImage, nameText, subtitleText, imageView, feed);
        super.onBindViewHolder(holder, position);
        // Each tagged line is hidden only when the row contains it; a missing tag is skipped.
        if (holder.getConvertView().findViewWithTag(mTopLongLine) != null) {
            holder.getConvertView().findViewWithTag(mTopLongLine).setVisibility(View.GONE);
        }
        if (holder.getConvertView().findViewWithTag(mNormalLine) != null) {
            holder.getConvertView().findViewWithTag(mNormalLine).setVisibility(View.GONE);
        }
        if (holder.getConvertView().findViewWithTag(mBelowLongLine) != null) {
            holder.getConvertView().findViewWithTag(mBelowLongLine).setVisibility(View.GONE);
        }
        commonDividerLine(position, dividerShort);
    }

    private void setupUI(BaseViewHolder holder, ShapeImageView avatarImage, TextView nameText, TextView subtitleText, ImageView imageView, ContactPersonBean contactPerson) {
        // A photo stored as bytes takes priority; otherwise the avatar is loaded through the
        // router, with the default header drawable as the fallback.
        Bitmap avatarPhoto = AddressBookToolUtil.Bytes2Bimap(contactPerson.getPhoto());
        if (avatarPhoto != null) {
            avatarImage.setImageBitmap(avatarPhoto);
        } else {
            imageModuleRouter.displayImageWithEmpty(avatarImage, contactPerson.getAvatar(), R.drawable.t_contact_header_default);
        }
        // The background is only ever set, never reset, so a recycled row keeps it once the flag
        // has been true.
        if (mChangeBackground) {
            holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
        }
        // Empty values are written as "" so a recycled row never shows the previous contact's
        // text.
        if (!TextUtils.isEmpty(contactPerson.getTitle())) {
            nameText.setText(contactPerson.getTitle());
        } else {
            nameText.setText("");
        }
        if (!TextUtils.isEmpty(contactPerson.getSubTitle())) {
            subtitleText.setText(contactPerson.getSubTitle());
        } else {
            subtitleText.setText("");
        }
        // The star appears only when showStar was passed as true and the contact is starred.
        if (mShowStar && contactPerson.isStar()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        //备注
        String remark = contactPerson.getRemark();
        // A remark replaces the title, and highlighting applies to whichever of the two is
        // displayed.
        if (!TextUtils.isEmpty(remark)) {
            nameText.setText(remark);
            if (mSearchHighLight) {
                changeTextColor(remark, nameText);
            }
        } else {
            if (mSearchHighLight) {
                changeTextColor(contactPerson.getTitle(), nameText);
            }
        }
    }

    private void commonDividerLine(int i, View dividerShort) {
        // When isShowHeader is true, every row hides the short divider; otherwise only the last
        // row does, for example position 4 of 5 items.
        if (isShowHeader) {
            dividerShort.setVisibility(View.GONE);
        } else if (i == getItemCount() - 1) {
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerShort.setVisibility(View.VISIBLE);
        }
    }

    private void changeTextColor(String str, TextView textView) {
        // Uses mSearchContent, which stays null until setSearchOption sets it; setSearchHighLight
        // alone changes only the flag.
        SearchResultUtil.hightLightKeyWordsWithPinyin(textView, str, mSearchContent, "", 12);
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return this.mSectionIndex;
    }
}
