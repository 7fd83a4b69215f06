/*
 * Wrapper that Gson turns into the tnPage request body for the app library.
 */
package syvero.com.appmanager.bean;

public class AppLibParam {
    private TnPage tnPage;

    public void setTnPage(TnPage tnPage) {
        this.tnPage = tnPage;
    }

    public TnPage getTnPage() {
        return tnPage;
    }

}
