/*
 * Builds GET requests whose response handling goes through a JsonResponseCallBack: the only change
 * from GetBuilder is the factory that wraps the caller's callback.
 */
package com.syvero.tuser.network.builder;

import com.syvero.tuser.network.CoreService;
import com.syvero.tuser.network.callback.TUserServiceCallback;
import com.syvero.tuser.network.response.IResponseCallback;
import com.syvero.tuser.network.response.JsonResponseCallBack;

public class JsonGetBuilder extends GetBuilder{


    public JsonGetBuilder(CoreService httpClient){
        super(httpClient);
    }

    @Override
    IResponseCallback getResponseCallBack(TUserServiceCallback callback) {
        return new JsonResponseCallBack(callback);
    }
}
