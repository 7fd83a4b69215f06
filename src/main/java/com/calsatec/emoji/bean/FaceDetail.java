/*
 * Mutable data holder for one face in a face bag: bag and face ids, name, a picture id plus
 * separate static and dynamic picture ids, URLs and file names, a sequence number, timestamps and
 * returnCode, returnStatus and total strings. Getters and setters copy references with no checks,
 * and toString prints only faceId, faceName and facePicId. TNPFaceDetailOutputForm carries a list
 * of these as its faceResultList.
 */
package com.calsatec.emoji.bean;

public class FaceDetail {

    /**
     * Held as a String here while TNPFaceDetailOutputForm.faceBagId is an int, so moving the id
     * between the two needs String.valueOf or Integer.parseInt, and the latter throws
     * NumberFormatException on null or non-numeric text.
     */
    private String faceBagId;
    private String faceId;
    private String faceName;
    private String facePicId;
    private String createTime;
    private String updateTime;
    /**
     * Status fields kept as raw text on each face; total is a String too, so it must be parsed
     * before any arithmetic.
     */
    private String returnCode;
    private String returnStatus;
    private String total;

    /**
     * The static and dynamic variants each have their own URL, picture id and file name, set
     * independently; setting one never fills in the other.
     */
    private String staticPicUrl;
    private String dynamicPicUrl;

    private String staticFacePicId;
    private String dynamicFacePicId;

    private String staticFileName;
    private String dynamicFileName;

    /**
     * Defaults to 0 when not set, the same value as a face explicitly given sequence 0.
     */
    private int sequence;

    /**
     * @return 创建时间
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime
     *            创建时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @return 更新时间
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * @param updateTime
     *            更新时间
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStaticFileName() {
        return staticFileName;
    }

    public void setStaticFileName(String staticFileName) {
        this.staticFileName = staticFileName;
    }

    public String getDynamicFileName() {
        return dynamicFileName;
    }

    public void setDynamicFileName(String dynamicFileName) {
        this.dynamicFileName = dynamicFileName;
    }

    public String getDynamicFacePicId() {
        return dynamicFacePicId;
    }

    public void setDynamicFacePicId(String dynamicFacePicId) {
        this.dynamicFacePicId = dynamicFacePicId;
    }

    public String getStaticFacePicId() {
        return staticFacePicId;
    }

    public void setStaticFacePicId(String staticFacePicId) {
        this.staticFacePicId = staticFacePicId;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStaticPicUrl() {
        return staticPicUrl;
    }

    public void setStaticPicUrl(String url) {
        this.staticPicUrl = url;
    }

    public String getDynamicPicUrl() {
        return dynamicPicUrl;
    }

    public void setDynamicPicUrl(String dynamicPicUrl) {
        this.dynamicPicUrl = dynamicPicUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getFaceBagId() {
        return faceBagId;
    }

    public void setFaceBagId(String faceBagId) {
        this.faceBagId = faceBagId;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public String getFacePicId() {
        return facePicId;
    }

    public void setFacePicId(String facePicId) {
        this.facePicId = facePicId;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes: faceId "7", faceName "smile" and
        // no facePicId give FaceDetail{faceId='7', faceName='smile', facePicId='null'}.
        return "FaceDetail{" +
                "faceId='" + faceId + '\'' +
                ", faceName='" + faceName + '\'' +
                ", facePicId='" + facePicId + '\'' +
                '}';
    }
}
