/*
 * Fetches the share content for a request and turns the raw response into a TNBShareContentItem.
 * getShareInfo sends a GET string request through PhenixRxWrapper using the request's domain and
 * path, parses the second element of each response pair as JSON into the item, then drops the
 * PhenixMeta so subscribers receive the item alone.
 */
package com.syvero.content.business.router.share;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.content.business.router.share.bean.TNBShareContentItem;
import com.syvero.content.business.router.share.params.IGetShareInfoInput;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class ShareModel {

	public static Observable<TNBShareContentItem> getShareInfo(IGetShareInfoInput request) {
		if (request == null) {
			// A null request yields a stream that emits a single null item instead of an error, so
			// downstream mapping receives null.
			return Observable.just(null);
		}

		return PhenixRxWrapper.addGetStringRequest(request.getDomain(), request.getPath(), request)
				.map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNBShareContentItem>>() {
					@Override
					public Pair<PhenixMeta, TNBShareContentItem> call(Pair<PhenixMeta, Object> pair) {
						// A missing pair or missing body maps to null rather than being parsed.
						if (pair == null || pair.second == null) {
							return null;
						}
						// The body arrives typed as Object; its string form is what gets parsed as
						// JSON.
						TNBShareContentItem result = JsonConversionUtil.fromJson(pair.second.toString(),
								TNBShareContentItem.class);
						return new Pair<PhenixMeta, TNBShareContentItem>(pair.first, result);
					}
				}).map(new Func1<Pair<PhenixMeta, TNBShareContentItem>, TNBShareContentItem>() {
					@Override
					public TNBShareContentItem call(Pair<PhenixMeta, TNBShareContentItem> pair) {
						return pair.second;
					}
				});
	}
}
