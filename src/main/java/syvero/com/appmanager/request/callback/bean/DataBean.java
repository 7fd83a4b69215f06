package syvero.com.appmanager.request.callback.bean;

public class DataBean {
    private String data;
    /**
     * Stores the single string value; getData returns it, or null if setData was never called.
     */
    public void setData(String data) {
        this.data = data;
    }
    public String getData() {
        return data;
    }
}
