/*
 * Posts new trends content as JSON to the given host and path through PhenixRxWrapper. It then
 * turns the reply into an Observable of the response body as a string, or into an error when the
 * reply has no metadata or a nonzero code.
 */
package com.syvero.content.business.oldeditor;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;

import rx.Observable;
import rx.functions.Func1;

public class TrendsRichEditModel implements RichEditContract.Model {

    @Override
    public Observable<String> addTrendsContent(TrendsAddContentInput input, String domain, String path) {

        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(domain, path, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, String>>() {
                    @Override
                    public Pair<PhenixMeta, String> call(Pair<PhenixMeta, Object> data) {
                        // A null reply becomes a pair of nulls, which TrendsModelUtil.toObservable
                        // turns into the -1 error. A null body becomes the empty string.
                        if (data == null) {
                            return new Pair<>(null, null);
                        } else {
                            return new Pair<>(data.first, data.second == null ? "" : data.second.toString());
                        }
                    }

                })
                .flatMap(new Func1<Pair<PhenixMeta, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<PhenixMeta, String> data) {
                        return TrendsModelUtil.toObservable(data);
                    }
                });
    }

}
