/*
 * Holds one self-introduction label as a mutable bean with four nullable fields: a color code, a
 * label id, the label text and a sex flag. equals and hashCode both read all four fields and treat
 * null as a value, so two labels match only when every field matches. A label can act as a hash
 * key as long as it is not changed while stored. clone makes a field-by-field copy, and because
 * each field holds an immutable String or Integer, the copy and the original share no changeable
 * state.
 */
package com.syvero.tcard.bean.net;

import java.io.Serializable;

/**
 * description：个人卡，个人自我介绍的标签
 */
public class TNPCardSelfDescriptionLabel implements Cloneable, Serializable {
    /**
     * 标签颜色，0001蓝，0002粉，0003黄，0004浅绿，0005淡紫，0006浅橙，0007深蓝，0008灰色，0009紫红，0010深绿，0011深紫，0012深橙，0013橙色
     */
    private String color;
    /**
     * 标签id 个人不传，机构认证卡传1位
     */
    private Integer selfIntroLabelId;
    /**
     * 标签语 5字符+1位系统添加的#号
     */
    private String name;
    /**
     * 标签性别 1男 0女 （只针对机构卡有效）
     */
    private Integer sex;

    public Integer getSex() {
        return sex;
    }

    /**
     * 标签性别 1男 0女 （只针对机构卡有效）
     */
    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getColor() {
        return color;
    }

    /**
     * 标签颜色，0001蓝，0002粉，0003黄，0004浅绿，0005淡紫，0006浅橙，0007深蓝，0008灰色，0009紫红，0010深绿，0011深紫，0012深橙，0013橙色
     */

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getSelfIntroLabelId() {
        return selfIntroLabelId;
    }

    /**
     * 标签id 个人不传，机构认证卡传1位
     */

    public void setSelfIntroLabelId(Integer selfIntroLabelId) {
        this.selfIntroLabelId = selfIntroLabelId;
    }

    public String getName() {
        return name;
    }

    /**
     * 标签语 5字符+1位系统添加的#号
     */

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain label. Two
     * nulls in the same field count as equal, so two labels with only name "#abc" set are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TNPCardSelfDescriptionLabel that = (TNPCardSelfDescriptionLabel) o;

        if (color != null ? !color.equals(that.color) : that.color != null) return false;
        if (selfIntroLabelId != null ? !selfIntroLabelId.equals(that.selfIntroLabelId) : that.selfIntroLabelId != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return sex != null ? sex.equals(that.sex) : that.sex == null;

    }

    /**
     * Folds the fields in the same order equals checks them, with null counted as 0 and a
     * multiplier of 31. A label with every field null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = color != null ? color.hashCode() : 0;
        result = 31 * result + (selfIntroLabelId != null ? selfIntroLabelId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (sex != null ? sex.hashCode() : 0);
        return result;
    }

    /**
     * Object.clone does the shallow copy. The class implements Cloneable, so the catch branch is
     * not reached, and the method returns the copy rather than null.
     */
    @Override
    public Object clone() {
        TNPCardSelfDescriptionLabel selfIntrolLabel = null;
        try {
            selfIntrolLabel = (TNPCardSelfDescriptionLabel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return selfIntrolLabel;
    }
}
