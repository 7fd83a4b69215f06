/*
 * Holds the index and size constants for nested picture grids: where the placeholder goes in a
 * four-picture grid, the grid sizes with and without it, and the display caps.
 */
package com.syvero.content.business.list.impl.nested.pic;

/**
 * WRITE_PIC_MAX_LENGTH is defined as NORMAL_PIC_SIZE_FIVE, so both equal 5 and change together.
 */
public final class PicConstants {

    /**
     * 占位视图插入的索引
     */
    public static final int EMPTY_ADD_INDEX = 2;

    /**
     * 第一行最右边的索引
     */
    public static final int INDEX_OF_FIRST_LINE_RIGHT = 1;

    /**
     * 四张图片
     */
    public static final int NORMAL_PIC_SIZE_FOUR = 4;

    /**
     * 四张图片+占位视图
     */
    public static final int NORMAL_PIC_SIZE_FIVE = 5;

    /**
     * 正常展示图片最大张数
     */
    public static final int NORMAL_PIC_MAX_LENGTH = 9;

    /**
     * 发布页面图片展示最大个数
     */
    public static final int WRITE_PIC_MAX_LENGTH = NORMAL_PIC_SIZE_FIVE;

}
