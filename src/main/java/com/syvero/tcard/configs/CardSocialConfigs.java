package com.syvero.tcard.configs;

public class CardSocialConfigs {
    public static final String INDEX_MALE = "0";
    public static final String INDEX_FEMALE = "1";
    //官方介绍的vcard数据里面参数type为性别的标签位置
    public static String[] SOCIAL_SIGNAL_ITEM_SEX = {"男", "女"};

    /**
     * Maps "男" to "0" and "女" to "1"; any other input, null included, gives null. equals runs on
     * the array entry, so a null input does not throw.
     */
    public static String genderNum(String sex) {
        if(SOCIAL_SIGNAL_ITEM_SEX[0].equals(sex)){
            return INDEX_MALE;
        }else if(SOCIAL_SIGNAL_ITEM_SEX[1].equals(sex)){
            return INDEX_FEMALE;
        }
        return null;
    }

}
