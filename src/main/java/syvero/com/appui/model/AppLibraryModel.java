/*
 * Supplies pages of the app library by forwarding each request to
 * AppManagerProvider.getAppLibrary. Each request also carries the engine build number, which is
 * read from ToongineProvider's SDK info.
 */
package syvero.com.appui.model;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.syvero.toongine.adapter.provider.ToongineProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import syvero.com.appmanager.provider.AppManagerProvider;
import syvero.com.appmanager.request.callback.bean.MetaBean;
import syvero.com.appui.contract.PluginAppLibraryContract;

public class AppLibraryModel implements PluginAppLibraryContract.Model {
    private static final String TAG = AppLibraryModel.class.getSimpleName();

    public AppLibraryModel() {
    }

    /**
     * The unchecked warning comes from passing the value from getAppLibrary straight through as an
     * Observable of MetaBean and String pairs, with no conversion.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Observable<Pair<MetaBean, String>> getListAppFh(Activity activity, String applibUrl, int pageNum, int maxNum, ArrayList<String> appIds) {
        return AppManagerProvider.getAppLibrary(activity, applibUrl, pageNum, maxNum, appIds, getToonEngine(activity));
    }

    /**
     * Parses the SDK info as JSON and reads its buildNo field; for example, {"buildNo":"12"} gives
     * "12". Unparsable info or a missing buildNo raises a JSONException, which is printed and
     * leaves null, and getAppLibrary then receives null.
     */
    private String getToonEngine(Activity activity) {
        String result = ToongineProvider.getsdkinfo(activity);
        String resultVersion = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            resultVersion = (String) jsonObject.get("buildNo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultVersion;
    }


}
