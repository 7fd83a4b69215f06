/*
 * Gathers the card module's shared constants: string keys, request and status codes, card type
 * numbers, default image addresses and one prebuilt image display config. Most entries are static
 * final primitives or strings, which Java copies into the classes that use them, so changing a
 * value means rebuilding those classes. config and ENTER_TYPE are not final and
 * DEFAULT_CARD_AVATAR is an array, so these three can change at run time and every reader sees the
 * change.
 */
package com.syvero.tcard.configs;

import com.syvero.card.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CardConfigs {

     public static final String CODE = "code";
     public static final String DATA = "data";
     public static final String VCARD_ISREMARK = "isRemark";
     public static final String VCARD_REMARK_VCARD_URL = "vcardUrl";
     /**
      * Built once when the class loads. The same default head drawable shows for an empty address,
      * while loading and on failure, and images are cached in memory and on disk with EXIF data
      * respected.
      */
     public static ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
             .showImageForEmptyUri(R.drawable.default_head_person132)
             .showImageOnLoading(R.drawable.default_head_person132)
             .showImageOnFail(R.drawable.default_head_person132)
             .cacheInMemory(true)
             .cacheOnDisk(true)
             .considerExifParams(true)
             .build();
     public static final String REFRESH_TYPE = "refreshType";
     public static final String TITLE = "title";
     public static final String JOIN_METHOD = "joinMethod";
     public static final String CARD_ID = "cardId";
     public static final String BROADCAST_TCARD_UPDATE = "com.syvero.tcard.update";
     public static final String FEED_ID = "feedId";
     public static final String USER_DOMAIN = "userDomain";
     public static final String TCARD_URL = "tcardUrl";
     /**
      * Holds the same string as VCardConfigs.VCARD_EXTENDS_IS_REMARK.
      */
     public static final String VCARD_EXTENDS_IS_REMARK = "X-TOON-IS-REMARK";
     public static final String DEFAULT_LINK_ICON = "http://cards.example/dfs/group1/M00/00/40/wKgQrFsd5JiAVoNcAAAEwTcW9YE206.png";
     public static final int CLICK_DELAY = 200;
     public static final String LINK_INFO = "linkInfo";
     public static final int MAX_LINK_NUM = 16;
     /**
      * Distinct codes 1 to 3, so one result handler can tell photo picking, camera and photo
      * editing apart.
      */
     public static final int REQ_FROM_PHOTO = 1;
     public static final int REQ_FROM_CAMERA = 2;
     public static final int REQ_FROM_PHOTOEDIT = 3;
     /**
      * Eight entries at indexes 0 to 7. The reference is final, but any element can still be
      * overwritten.
      */
     public static final String DEFAULT_CARD_AVATAR[] = {"http://cards.example/tcard-file/images/default01.png",
             "http://cards.example/tcard-file/images/default02.png",
             "http://cards.example/tcard-file/images/default03.png",
             "http://cards.example/tcard-file/images/default04.png",
             "http://cards.example/tcard-file/images/default05.png",
             "http://cards.example/tcard-file/images/default06.png",
             "http://cards.example/tcard-file/images/default07.png",
             "http://cards.example/tcard-file/images/default08.png"};
     public static final int CARD_EDIT_STATUS = 18;
     public static final int CARD_CREATE_STATUS = 17;
     public static final int CARD_REVIEW_STATUS = 19;
     public static final int CARD_HOLDER_RETURN_CODE = 999;
     /**
      * 如需覆盖名片的底部白色按钮点击事件 需要传入此参数
      */
     public static String ENTER_TYPE = "enterType";

     /**
      * 二维码、分享、添加朋友设置按钮的显示状态
      */
     @Retention(RetentionPolicy.SOURCE)
     public @interface CardViewStatus {

     }

     /**
      * Status values 1 to 3 overlap the card type values below, so only the field that holds a
      * number tells which group it belongs to.
      */
     public static final int CARD_STATUS_MY = 1;
     public static final int CARD_STATUS_TAG = 2;
     public static final int CARD_STATUS_MULTI_ACCOUNT = 3;


     public static final int CARD_TYPE_PERSON = 1;
     public static final int CARD_TYPE_ORG = 2;
     public static final int CARD_TYPE_STAFF = 3;

     public static final String CARD_TYPE = "cardType";

     /**
      * The key is spelled "vCardIndo", so readers and writers must share this constant rather than
      * retype it.
      */
     public static final String VCARD_INFO = "vCardIndo";
     public static final String VCARD_ISFRIEND = "isfriend";
     public static final String EDIT_OR_CREATE_CARD = "edit_or_create_card";
     public static final String LOCAL_IMAGE_PREFIX = "drawable://";

     /**
      * A different number from CardErrorCode.SENSITIVE_WORD (10301001), so the two cannot replace
      * each other.
      */
     public static final int ERRORCODE_SENSITIVEWORD = 101005;
     public static final String ERROR_DATA = "名片数据不存在";

     //创建名片传参key
     public static final String CREATE_CARD_PAARM = "mTmail";

     //可直接点击进行申请链接icon
     public static final String LINK_ICON = "link_icon";

}
