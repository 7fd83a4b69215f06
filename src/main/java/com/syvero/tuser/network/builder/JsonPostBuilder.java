/*
 * POST counterpart of JsonGetBuilder: PostBuilder's request setup is reused, and only
 * getResponseCallBack is overridden so that the caller's callback is wrapped in a
 * JsonResponseCallBack.
 */
package com.syvero.tuser.network.builder;

import com.syvero.tuser.network.CoreService;
import com.syvero.tuser.network.callback.TUserServiceCallback;
import com.syvero.tuser.network.response.IResponseCallback;
import com.syvero.tuser.network.response.JsonResponseCallBack;

public class JsonPostBuilder extends PostBuilder{

    public JsonPostBuilder(CoreService httpClient){
        super(httpClient);
    }

    @Override
    IResponseCallback getResponseCallBack(final TUserServiceCallback callback) {
        return new JsonResponseCallBack(callback);
    }
}
