/*
 * Fetches the full detail of one DF card through the ecard service and caches it. The request
 * carries the person token and app type as headers and a body built from the card code. A reply
 * with no data is filtered out before the cache write.
 */
package com.syvero.customhomepage.models;

import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.UserEcardDetailBean;
import com.syvero.customhomepage.bean.UserEcardDetailRequest;
import com.syvero.customhomepage.configs.ToonMetaData;
import com.syvero.customhomepage.util.HomepageCacheUtil;

import rx.Observable;
import rx.functions.Func1;

public class HPEcardModel {

    /**
     * 获取DF码详情接口
     */
    public Observable<BaseOutput<UserEcardDetailBean>> postUserEcardDetail(String cardCode) {
        // The same cardCode is used for both the ecard type code and the sample type code in the
        // request body.
        UserEcardDetailRequest map = new UserEcardDetailRequest();
        map.setEcardTypeCode(cardCode);
        map.setSampleTypeCode(cardCode);
        return Api.getHomepageEcardService()
                .postUserEcardDetail(AppConfig.newInstance().getPersonToken(), ToonMetaData.TOON_APP_TYPE + "", map)
                .filter(new Func1<BaseOutput<UserEcardDetailBean>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<UserEcardDetailBean> data) {
                        return (data != null && data.getData() != null);
                    }
                })
                .map(new Func1<BaseOutput<UserEcardDetailBean>, BaseOutput<UserEcardDetailBean>>() {
                    @Override
                    public BaseOutput<UserEcardDetailBean> call(BaseOutput<UserEcardDetailBean> result) {
                        // Only a response with a non-null payload reaches this point, so the
                        // cached detail is never null.
                        HomepageCacheUtil.setUserEcardDFDetail(result.getData());
                        return result;
                    }
                });
    }
}
