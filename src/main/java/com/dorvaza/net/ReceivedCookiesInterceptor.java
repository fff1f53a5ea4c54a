/*
 * Merges cookies from Set-Cookie response headers into the stored cookie set and saves the value
 * of any header that contains Token separately; the response itself is returned unchanged.
 */
package com.dorvaza.net;

import com.dorvaza.AppLogger;
import com.dorvaza.util.PreferenceUtil;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 说明：接收到服务端返回的cookie
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        AppLogger.e("ReceivedCookiesInterceptor: == +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            // Starts from the stored cookies: a received cookie replaces only the one of its name.
            HashSet<String> cookies = new HashSet<>(PreferenceUtil.getStringSet(PreferenceUtil.COOKIES));
            for ( String header : originalResponse.headers("Set-Cookie")) {
                AppLogger.e("ReceivedCookiesInterceptor: == Set-Cookie received+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                // Names are matched by prefix up to and including '=': header sid=new; Path=/
                // removes stored sid=old; Path=/ and is then added whole. A header without '='
                // gives an empty prefix, which removes every stored entry.
                if (!header.contains("Token")){
                    for (String old : new HashSet<>(cookies)) {
                        if (old.startsWith(header.substring(0, header.indexOf("=") + 1))) {
                            cookies.remove(old);
                        }
                    }
                    cookies.add(header);
                }else {
                    // Token headers are not stored as cookies: the last ;-separated segment
                    // containing Token is split on double quotes, so Token="abc" stores abc, and a
                    // segment without quotes stores an empty string.
                    String tokens="";
                    String[] sessions=header.split(";");
                    for (String s:sessions){
                        if (s.contains("Token")){
                            tokens=s;
                        }
                    }
                    String[] keys=tokens.split("\"");
                    if (keys.length>1){
                        tokens=keys[1];
                    }else{
                        tokens="";
                    }

                    AppLogger.e("ReceivedCookiesInterceptor: Token received+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                    AppLogger.e("ReceivedCookiesInterceptor: Token received+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                    PreferenceUtil.put(PreferenceUtil.RONG_TOKEN, tokens);
                }

            }
                // Written whenever any Set-Cookie header arrived, even when all of them were Token
                // headers and the set is unchanged.
                PreferenceUtil.put(PreferenceUtil.COOKIES, cookies);
        }
        return originalResponse;
    }
}
