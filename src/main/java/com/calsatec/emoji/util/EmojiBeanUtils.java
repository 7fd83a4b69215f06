/*
 * Static converters between the server forms, the SDK beans and the database entity. Each returns
 * null for a null source and fills a new object field by field, with some fields forced to fixed
 * values in place of the source's.
 */
package com.calsatec.emoji.util;

import com.syvero.db.dao.entity.EmojiGroup;
import com.calsatec.emoji.bean.FaceDetail;
import com.calsatec.emoji.bean.TNPFaceDetailOutputForm;
import com.calsatec.emoji.bean.TNPFaceShopOutputForm;
import com.calsatec.emoji.sdk.bean.CTNExpressionDetail;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;

public class EmojiBeanUtils {

    /**
     * convert CTNExpressionModel model to EmojiGroup
     * @return
     */
    public static EmojiGroup expressionModel2EmojiGroup(CTNExpressionModel source){
        if(source == null){
            return null;
        }

        EmojiGroup packageBean = new EmojiGroup();
        packageBean.setPackId(source.getFaceBagId() + "");
        packageBean.setPackName(source.getName());
        packageBean.setPackDesc(source.getIntro());
        packageBean.setPackSlogan(source.getSlogan());
        packageBean.setPackType((short) 0);//默认0：表情包
        // Casting to short keeps only the low 16 bits: an orderBy of 70000 becomes 70000 - 65536 =
        // 4464.
        packageBean.setPackStatus((short) source.getStatus());
        packageBean.setSort((short) source.getOrderBy());//用于排序
        packageBean.setIsShow((short) 0);
        packageBean.setPackIconUrl(source.getPicUrl());
        packageBean.setIsRecommand((short)0);
        packageBean.setZipId(source.getZipId());
        packageBean.setZipUrl(source.getZipUrl());

        return packageBean;
    }

    /**
     * convert CTNExpressionModel model to TNPFaceShopOutputForm
     * @return
     */
    public static TNPFaceShopOutputForm expressionModel2FaceShop(CTNExpressionModel source){
        if(source == null){
            return null;
        }

        TNPFaceShopOutputForm faceShopOutputForm = new TNPFaceShopOutputForm();
        // Concatenating with "" turns the int id into its decimal text, for example 15 becomes
        // "15".
        faceShopOutputForm.setFaceBagId(source.getFaceBagId() + "");
        faceShopOutputForm.setName(source.getName());
        faceShopOutputForm.setIntro(source.getIntro());
        faceShopOutputForm.setSlogan(source.getSlogan());
        faceShopOutputForm.setStatus(0);
        faceShopOutputForm.setOrderBy((short) source.getOrderBy());//用于排序
        faceShopOutputForm.setPicUrl(source.getPicUrl());
        faceShopOutputForm.setRecommend(0);
        faceShopOutputForm.setZipId(source.getZipId());
        faceShopOutputForm.setZipUrl(source.getZipUrl());

        return faceShopOutputForm;
    }

    /**
     * 表情包详情
     * @param source
     * @return
     */
    public static CTNExpressionDetail faceDetail2EmojiDetail(FaceDetail source){
        if(source == null){
            return null;
        }

        CTNExpressionDetail packageDetailBean = new CTNExpressionDetail();
        packageDetailBean.setFaceName(source.getFaceName());
        packageDetailBean.setStaticFileName(source.getStaticFileName());
        packageDetailBean.setStaticPicUrl(source.getStaticPicUrl());
        packageDetailBean.setDynamicFileName(source.getDynamicFileName());
        packageDetailBean.setDynamicPicUrl(source.getDynamicPicUrl());
        packageDetailBean.setFaceId(Integer.valueOf(source.getFaceId()));//唯一标识
        packageDetailBean.setFaceBagId(Integer.valueOf(source.getFaceBagId()));//所属表情包Id
        packageDetailBean.setSequence(source.getSequence());

        return packageDetailBean;
    }

    /**
     * 根据表情包详情，转化为表情包
     * @param source
     * @return
     */
    public static CTNExpressionModel faceDetail2EmojiGroup(TNPFaceDetailOutputForm source){
        if(source == null){
            return null;
        }

        CTNExpressionModel packageBean = new CTNExpressionModel();
        packageBean.setFaceBagId(source.getFaceBagId());
        packageBean.setName(source.getName());
        packageBean.setIntro(source.getIntro());
        packageBean.setSlogan(source.getSlogan());
        packageBean.setIsDownload(source.getIsDownload());
        packageBean.setOrderBy(source.getOrderBy());//用于排序
        packageBean.setStatus(source.getStatus());
        packageBean.setPicUrl(source.getPicUrl());
        packageBean.setZipId(source.getZipId());
        packageBean.setZipUrl(source.getZipUrl());
        packageBean.setRecommend(0);

        return packageBean;
    }





}
