/*
 * Request input pairing a photo string with a toonNo, both given at construction.
 */
package com.syvero.toonauth.authentication.bean;

public class RealNamePhotoInput {

    private String toonNo;

    private String photo;

    /**
     * Takes photo first, the reverse of field order; both are Strings, so a swap compiles.
     */
    public RealNamePhotoInput(String photo,String toonNo) {
        this.photo = photo;
        this.toonNo = toonNo;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
