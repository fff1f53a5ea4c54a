/*
 * Attaches every saved cookie to each outgoing request as its own Cookie header, then passes the
 * request down the OkHttp chain.
 */
package com.dorvaza.net;

import com.dorvaza.util.PreferenceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends back the cookies that ReceivedCookiesInterceptor saved.
 */
public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Each stored cookie string becomes a separate header; an empty saved set leaves the
        // request unchanged.
        for (String cookie : PreferenceUtil.getStringSet(PreferenceUtil.COOKIES)) {
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
