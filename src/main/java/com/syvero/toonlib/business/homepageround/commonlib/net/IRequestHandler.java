package com.syvero.toonlib.business.homepageround.commonlib.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface IRequestHandler {
	/**
	 * Both hooks receive the interceptor chain, so a handler can send further requests through it.
	 */
	Request onBeforeRequest(Request request, Interceptor.Chain chain);

	/**
	 * @param response
	 * @param chain
	 * @return 一颗树会有三个返回值：1. 上层response ，2.修改过的response ，3. 借助retrofit继续请求request
	 */
	Response onAfterRequest(Response response, Interceptor.Chain chain);
}
