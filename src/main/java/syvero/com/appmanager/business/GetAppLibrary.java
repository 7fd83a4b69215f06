/*
 * Posts a paged query to the app-library URL and reduces the response to the JSON text of its
 * data.content array. The TnPage carries page number, page size, installed app ids to exclude, and
 * a single filter toonEngine <= the given value. The Observable emits the response meta paired
 * with that array text: null when the body is null, or "[]" when the body cannot be parsed.
 */
package syvero.com.appmanager.business;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

import syvero.com.appmanager.bean.AppLibParam;
import syvero.com.appmanager.bean.Filter;
import syvero.com.appmanager.bean.TnPage;
import syvero.com.appmanager.request.callback.bean.MetaBean;
import syvero.com.appmanager.request.util.OkHttpUtils;

/**
 * 发送网路请求，获取应用市场的json串
 */

public class GetAppLibrary {
	/**
	 * Sent in place of the array whenever data.content cannot be read, so callers still receive a
	 * parseable empty list.
	 */
	private static final String EMPTY_LIST = "[]";

	public Observable<Pair<MetaBean, String>> getGetAppLibrary(Activity activity, String applibUrl,
			int pageNum,int pageSize, ArrayList<String> installAppList,String toonEngine) {
		AppLibParam appLibParam = new AppLibParam();
		TnPage tnPage = new TnPage();
		tnPage.setPageNo(pageNum);  //分页查询页码参数
		tnPage.setPageSize(pageSize); //分页查询每页条数
		tnPage.setExclusive(installAppList);
		ArrayList<Filter> filterList = new ArrayList<>();
		Filter filter = new Filter();
		filter.setField("toonEngine");
		filter.setOperator("<=");
		filter.setValue(toonEngine);
		filterList.add(filter);
		tnPage.setFilter(filterList);
		appLibParam.setTnPage(tnPage);
		Gson gson = new Gson();
		// The body takes the form {"tnPage":{...}}. No schedulers are set here, so the subscriber
		// decides which threads the request and the map run on.
		String param = gson.toJson(appLibParam);
		return OkHttpUtils
				.postString()
				.url(applibUrl)
				.content(param.toString())
				.build()
				.execute()
				.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
					@Override
					public Pair<MetaBean, String> call(Pair<MetaBean, Object> pair) {
						Pair<MetaBean, String> pair1;
						if (pair.second == null) {
							pair1 = new Pair<>(pair.first, null);
						} else {
							JSONArray result=null;
							try {
								// Any other shape throws and lands in the catch: a body that is
								// not an object, data that is not an object, content that is not
								// an array, or a missing key.
								result = (JSONArray)((JSONObject)new JSONObject((String)pair.second).get("data")).get("content");
							} catch (Exception e) {
								e.printStackTrace();
								return new Pair<>(pair.first, GetAppLibrary.EMPTY_LIST);
							}
							pair1 = new Pair<>(pair.first, result.toString());
						}
						return pair1;
					}
				});
	}

}
