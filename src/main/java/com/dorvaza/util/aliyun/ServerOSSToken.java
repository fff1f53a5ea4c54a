/*
 * Fetches STS credentials from the app's API and stores them in OSSTokenServer. The token appears
 * only after the request succeeds.
 */
package com.dorvaza.util.aliyun;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;

public class ServerOSSToken {
	
	
	public static void getOSSToken(){
	
		XApiMethod.get_sts_token().subscribe(new HttpObserver() {
						@Override
						public void onStart() {
		
						}

						@Override
						public void onSuccess(String data) {
							OSSTokenServer.getInstance().setmOSSToken(JSONObject.parseObject(data, OSSToken.class));
						}

						// Errors are ignored, so the previous token, or null, stays.
						@Override
						public void onError(String err) {
						}
					});
		}
}
