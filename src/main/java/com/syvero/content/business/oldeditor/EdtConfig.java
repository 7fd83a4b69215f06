/*
 * Holds shared constants for the rich-text editor: view-type codes for list items, normal and
 * write mode flags, activity request and result codes, panel and title-bar sizes, intent extra
 * keys, an emoji pattern, sync flags, and picture and title limits. They are compile-time
 * constants, so code that compares against them relies on the values within each group staying
 * distinct.
 */
package com.syvero.content.business.oldeditor;

/**
 * 说明: 富文本编辑间用到的全局参数
 */

public class EdtConfig {
    //listview中items的布局类型
    public static final  int VIEW_TYPE_TEXT=0;
    public static final  int VIEW_TYPE_IMAGE=1;
    public static final  int VIEW_TYPE_MAP=2;
    public static final  int VIEW_TYPE_VIDEO=3;
    public static final  int VIEW_TYPE_VOICE=4;

    public static final  int VIEW_TYPE_TITLE=5;

    //编辑和编写模式
    public static final int NORMALMODE=0;
    public static final int WRITEMODE=1;

    //activity自定义的请求
    public static final  int REQUEST_RICHCAMERA=0X300;
    /**
     * Request codes must differ from one another so that each returned result can be matched to
     * the screen that was started.
     */
    public static final  int REQUEST_MAP_LOCATION=0X302;
    public static final  int REQUEST_LOCATION=0X303;
    public static final  int REQUEST_ITEM_LOCATION=0X304;
    public static final  int REQUEST_PICBROWSER=0X306;

    //activity自定义的返回
    public static final int RESULT_MAP_LOC=2;
    public static final int RESULT_MAP_PICANDLOC=4;

    //pannels height
    public static final int EMOJIE_PANNEL_HEIGHT=180;
    public static final int EDT_VOICE_PANNEL_HEIGHT=225;
    public static final float EDT_TAB_VERTICAL_LINE_WIDTH=0.5f;
    public static final float EDT_TAB_VERTICAL_LINE_HEIGHT=18f;
    public static final String EDT_SAVE_DATA="dataContent";

    //摄像还是拍照
    public static final int CAMERA_VIDEO=2;
    public static final int JUDGE_KEYBORD_HEIGHT=200;
    /**
     * Matches a square-bracketed token of one to three characters that are not brackets: "[ab]"
     * matches, while "[]" and "[abcd]" do not.
     */
    public static final String EMOJIRAGULAR = "\\[[^\\[\\]]{1,3}\\]";

    //视频标志位
    public static final String ZERO = "0";

    public static final  String RETRYPOLICY="RetryPolicy";

    //启动编辑页面所携带的参数标志
    public static final String GROUP_FEED_ID = "groupFeedId";
    public static final String CLASSIFY_ID = "classifyId";
    public static final String TOPIC_ID = "topicId";
    public static final String IMAGE_URL_LISTBEAN = "imageUrlListBean";
    public static final String KEY_MAP_LOCATION_BEAN = "mapLocationBean";

    //发表类型
    public static final String PUBLISH_TYPE = "publish_type";


    //同步动态（0：不同步；1：同步）
    public static final int TRENDSSYNCHRONIZED_NOT = 0;
    public static final int TRENDSSYNCHRONIZED_YES = 1;
    //提示确定操作标志位
    public static final int CONFIRM_YES = 1;
    //富文本额外高度
    public static final int EDT_EXTRA_TITLEBAR_HEIGHT = 86;

    public static final String DATA_TITLE= "basetitle";

    //普通发表最多的图片张数
    public static final int NORMAL_MAX_PICTURE_COUNT = 9;

    /**
     * Title limit of 60 for the forum case, against the default of 40 below.
     */
    public static final int TITLE_FORUM_NUM_LIMIT = 60;


    public static final int TITLE_DEFAULT_NUM_LIMIT = 40;

    public static final int EDT_TAB_HEIGHT = 56;
}
