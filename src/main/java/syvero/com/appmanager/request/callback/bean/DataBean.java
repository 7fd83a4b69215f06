package syvero.com.appmanager.request.callback.bean;

public class DataBean {
    private String data;
    /**
     * Stores the single string value; get1 returns it, or null if set1 was never called.
     */
    public void set1(String name) {
        this.data = name;
    }
    public String get1() {
        return data;
    }
}
