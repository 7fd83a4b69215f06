/*
 * Holds one entry of the font XML, whose content is a comma-separated list of per-level slots,
 * each "value" or "value@type". The getters take the slot at FontConvertUtil.mLevel, parse it
 * lazily and cache the result in realData, realFloatData or realStringData. Type 0 uses the value
 * as is, type 1 multiplies it by the caller's default, and type 3 marks string values. Example:
 * content "12@0,14@1" at level 1 gives slot "14@1", so getRealFloatData(2) returns 28.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;

import java.io.Serializable;

public class FontXmlEntity implements Serializable{

    private String key; //key值，唯一标识，如 dfsdf_fsdfsdf
    /**
     * -1 means not yet parsed; getType fills it in on first call.
     */
    private int type=-1;//type= 0,表示用原始数据；type=1，表示用原始数据乘以defaultValue得到。
    private String content;//title标签对
    private String realData;//realData
    private float realFloatData;//float格式的值
    /**
     * "0" means not yet resolved; getRealStringData replaces it on first use.
     */
    private String realStringData="0";//String格式的值

    public FontXmlEntity() {

    }
    public FontXmlEntity(String content) {
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        if(type==-1){
            if(!TextUtils.isEmpty(content)){
                type=0;
                String[] c=content.split(",");
                if(c.length>0&&c.length>FontConvertUtil.mLevel){
                    String[] real=c[FontConvertUtil.mLevel].split("@");
                    realData=real[0];
                    if(real.length>1){
                      type=Integer.parseInt(real[1]);
                    }
                }
            }
        }
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // String.replace matches literal text, so the first call strips the two characters
        // backslash and s, and the second strips line feeds.
        this.content = content.replace("\\s", "").replace("\n","");
    }
    public float getRealFloatData(float defaultValue) {
        // 0 means not computed, so a value that really is zero is parsed again on each call. An
        // unknown type or an out-of-range level yields 1, and a slot with no "@" is parsed as a
        // plain number.
        if(realFloatData==0&&!TextUtils.isEmpty(content)){
            String[] c=content.split(",");
            if(c.length>0&&c.length>FontConvertUtil.mLevel){
                String[] real=c[FontConvertUtil.mLevel].split("@");
                if(real.length>1){
                    realData=real[0];
                    if(TextUtils.equals(real[1],"0")){
                        realFloatData=Float.parseFloat(real[0]);
                    }else if(TextUtils.equals(real[1],"1")){
                        realFloatData=Float.parseFloat(real[0])*defaultValue;
                    }else{
                        realFloatData=1;
                    }
                }else{
                    realFloatData= Float.parseFloat(real[0]);
                }
            }else{
                realFloatData=1;
            }
        }else{
            // Once cached, a type-1 value is recomputed from realData × defaultValue on each call,
            // so a different default gives a new result.
            if(TextUtils.equals(getType()+"","1")){
                realFloatData=Float.parseFloat(realData)*defaultValue;
            }
        }
        return realFloatData;
    }

    public int getRealIntData(float defaultValue) {
        // Same slot rules as getRealFloatData but rounds with Math.round, e.g. "14.6@0" gives 15.
        // It shares the realFloatData cache, so after a float call the cached non-type-1 value is
        // reused as is.
        if(realFloatData==0&&!TextUtils.isEmpty(content)){
            String[] c=content.split(",");
            if(c.length>0&&c.length>FontConvertUtil.mLevel){
                String[] real=c[FontConvertUtil.mLevel].split("@");
                if(real.length>1){
                    realData=real[0];
                    if(TextUtils.equals(real[1],"0")){
                        realFloatData= Math.round(Float.parseFloat(real[0]));
                    }else if(TextUtils.equals(real[1],"1")){
                        realFloatData=Math.round(Float.parseFloat(real[0])*defaultValue);
                    }else{
                        realFloatData=1;
                    }
                }else{
                    realFloatData= Math.round(Float.parseFloat(real[0]));
                }
            }else{
                realFloatData=1;
            }
        }else{
            if(TextUtils.equals(getType()+"","1")){
                realFloatData=Math.round(Float.parseFloat(realData)*defaultValue);
            }
        }
        return (int)realFloatData;
    }

    public void setRealFloatData(float realFloatData) {
        this.realFloatData = realFloatData;
    }
    public String getRealStringData(String defaultValue) {
        // Only a type-3 slot or a slot without "@" yields text, e.g. "hello@3" gives hello and
        // "12@0" gives "". The result is cached, so an empty result is returned instead of the
        // default on later calls.
        if(  TextUtils.equals(realStringData,"0") &&!TextUtils.isEmpty(content)){
            String[] c=content.split(",");
            if(c.length>0&&c.length>FontConvertUtil.mLevel){
                String[] real=c[FontConvertUtil.mLevel].split("@");
                if(real.length>1){
                    realStringData=TextUtils.equals(real[1],"3")?real[0]:"";
                }else{
                    realStringData=real[0];
                }
                defaultValue=realStringData;
            }else{
                // An out-of-range level returns the caller's default this time, but caches "", so
                // later calls return "".
                realStringData="";
            }
        }else if(!TextUtils.equals(realStringData,"0")){
            defaultValue=realStringData;
        }
        return defaultValue;
    }

    public void setRealStringData(String realStringData) {
        this.realStringData = realStringData;
    }

    public String getRealData(String defaultValue) {
        // Returns the text before "@" in the level slot, cached in realData; an out-of-range level
        // returns "" rather than the default.
        if(TextUtils.isEmpty(realData)&&!TextUtils.isEmpty(content)){
            String[] c=content.split(",");
            if(c.length>0&&c.length>FontConvertUtil.mLevel){
                realData=c[FontConvertUtil.mLevel].split("@")[0];
            }else{
                realData="";
            }
            defaultValue=realData;
        }else if(!TextUtils.isEmpty(realData)){
            defaultValue=realData;
        }
        return defaultValue;
    }
}
