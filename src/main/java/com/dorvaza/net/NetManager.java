/*
 * Sends the app's HTTP requests through one shared OkHttp client and reports each outcome to an
 * RxJava Observer as a NextModel. The three request methods add the same devicetype, timestamp and
 * sign fields, then differ in how they send them: a GET query string, a URL-encoded JSON body, or
 * a multipart form. Outcomes arrive through onNext on an OkHttp callback thread. Network failures
 * and non-2xx codes arrive as type 0 with a message; otherwise the raw body arrives with type left
 * at 1. HttpObservableOnSubscribe interprets that body further.
 */
package com.dorvaza.net;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.util.TimeUtils;

import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetManager {
    /**
     * Built once in the constructor, so every request made through getInstance shares its timeout
     * and interceptors.
     */
    private final OkHttpClient client;
    public NetManager() {
        // Application interceptors run in the order added, so the host rewrite through toServer
        // happens first and both cookie interceptors see the rewritten URL; reads time out after
        // 10 seconds.
        client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(toServer(chain.request().url().toString())).build()))
                .addInterceptor(new AddCookiesInterceptor())//添加cookie
                .addInterceptor(new ReceivedCookiesInterceptor())
                .build();
    }
    /**
     * Created lazily by getInstance and guarded by that method's lock.
     */
    private static NetManager netManager;

    /**
     * The setting that points the app at another server: when the system property dorvaza.server
     * is set (scheme, host and port, e.g. http://127.0.0.1:8080), requests for the code's hosts go
     * there with their paths unchanged (and AliyunPut uploads there); the picture host's keys go to
     * the bucket there ("/dorvaza/<key>", where AliyunPut puts them). Unset, the code's URLs stay.
     */
    public static String server() {
        return System.getProperty("dorvaza.server");
    }

    /**
     * Rewrites only a URL that begins with one of the two hosts, over http or https. Anything
     * else, or any URL when server() is null, is returned unchanged. The main host is swapped for
     * the server with its path kept, so a main-host path /a.inf becomes <server>/a.inf. A
     * picture-host key k becomes <server>/dorvaza/k.
     */
    public static String toServer(String url) {
        String server = server();
        if (server == null) {
            return url;
        }
        return url.replaceFirst("^https?://www\\.autoparts\\.example", server)
                .replaceFirst("^https?://assets\\.example/", server + "/dorvaza/");
    }

    /**
     * Synchronized so that concurrent first calls create a single instance and a single client.
     */
    public static synchronized NetManager getInstance() {
        if (netManager == null) {
            netManager = new NetManager();
        }
        return netManager;
    }

    /**
     * Adds devicetype, timestamp and sign to params, creating a map when null and otherwise
     * writing into the caller's map. It then sends them as the query string of a GET. Outcomes
     * reach the observer only through onNext, never onError.
     */
    public void getNormal(String url, Map<String, Object> params, final Observer observer) {
        AppLogger.e("=="+url);
        if (params==null){
            params=new HashMap<>();
        }
        params.put("devicetype","2");
        String tims=TimeUtils.getTimeStamp();
        params.put("timestamp",tims);
        // The sign is the MD5 hex of the timestamp followed by the fixed key, so it changes with
        // every timestamp.
        params.put("sign",md5(tims,"SIGN_KEY_PLACEHOLDER"));

        Request request = new Request.Builder()
                .url(getUrl(url,params))
                .build();

        // Starts with type 1, so the success path only sets data; the failure paths set type 0
        // first.
        final NextModel nextModel=new NextModel();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                AppLogger.e(e.getMessage());
                nextModel.type=0;
                nextModel.data="网络链接失败，请稍后重试";
                observer.onNext(nextModel);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is reported to the observer before the response is closed and
                // the IOException is thrown, so the caller still receives a type 0 model with the
                // status code.
                if (!response.isSuccessful()) {
                    nextModel.type=0;
                    nextModel.data="错误代码"+response.code();
                    observer.onNext(nextModel);
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                // Headers are only printed to standard output; nothing below depends on this loop.
                Headers responseHeaders = response.headers();
                for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }


                // Cookie values in the response are only logged, cut at their first semicolon;
                // storing cookies is left to ReceivedCookiesInterceptor.
                List<String> list=responseHeaders.values("Cookie");
                if (list.size()>0){
                    for (int i = 0,m=list.size();i<m;i++){
                        String value= list.get(i);
                        String token=value.substring(0,value.indexOf(";"));
                        AppLogger.e("Cookie--: "+value+"-------------- ----" +token);
                    }
                }

                // The body is read fully as a string and passed on unparsed, with type still 1.
                String result=response.body().string();
                AppLogger.e(result);
                nextModel.data=result;
                observer.onNext(nextModel);
            }
        });
    }



    /**
     * Unlike the other two methods, this one leaves params untouched and builds a new wrapper map
     * of devicetype, data, timestamp and sign. The wrapper is serialized to JSON and URL-encoded
     * as the body.
     */
    public void postNormal(String url, Map<String, Object> params, final Observer observer) {
        AppLogger.e("=="+url);
        if (params==null){
            params=new HashMap<>();
        }

        Map<String,Object> map=new HashMap<>();
        map.put("devicetype","2");
        // Endpoints are matched by the exact URL string, so a URL with another scheme or a query
        // string falls to the default branch. For these four endpoints, data is the single named
        // parameter, and a missing one throws NullPointerException once toString is called on it.
        if (url.equals("https://www.autoparts.example/add_shopcar.inf")){//添加购物车
            map.put("data",params.get("addShopcart"));
        }   else if (url.equals("https://www.autoparts.example/get_nick_head.inf")){//根据id获取昵称和头像
            map.put("data",params.get("user_id"));
        } else if (url.equals("https://www.autoparts.example/del_message.inf")){//删除消息
            map.put("data",params.get("msg_id"));
        } else if (url.equals("https://www.autoparts.example/del_user_addr.inf")){//删除收货地址
            map.put("data",params.get("user_addr_id").toString());
        } else {
            // Default: the whole params map becomes a JSON object nested as data, e.g. {a=1} is
            // sent as "data":{"a":1}.
            map.put("data",JSON.toJSON(params));
        }

        AppLogger.e(map.get("data").toString());
        String tims=TimeUtils.getTimeStamp();
        map.put("timestamp",tims);
        map.put("sign",md5(tims,"SIGN_KEY_PLACEHOLDER"));
        String json= JSON.toJSONString(map);

        try {
            AppLogger.e(json);
           // The JSON text is percent-encoded as UTF-8, with spaces becoming '+', so the body is
           // encoded text despite the JSON media type; if encoding fails, the plain JSON is sent.
           json= URLEncoder.encode(json,"UTF-8");
            json=json.replace("\\","");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AppLogger.e(json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        AppLogger.e(body.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        final NextModel nextModel=new NextModel();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                AppLogger.e(e.getMessage());
                nextModel.type=0;
                nextModel.data="网络链接失败，请稍后重试";
                observer.onNext(nextModel);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    nextModel.type=0;
                    nextModel.data="错误代码"+response.code();
                    observer.onNext(nextModel);
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                Headers responseHeaders = response.headers();
                for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }
                String result=response.body().string();
                AppLogger.e(result);
                nextModel.data=result;
                observer.onNext(nextModel);
            }
        });
    }


    /**
     * Adds the same three fields into params, using the caller's map when not null. Every non-null
     * entry is sent as a multipart form field; null values are dropped.
     */
    public void postNormalFile(String url, Map<String, Object> params, final Observer observer) {
        AppLogger.e("=="+url);
        if (params==null){
            params=new HashMap<>();
        }
        params.put("devicetype","2");

        String tims=TimeUtils.getTimeStamp();
        params.put("timestamp",tims);
        params.put("sign",md5(tims,"SIGN_KEY_PLACEHOLDER"));

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (params != null) {
            for (String key : params.keySet()) {
                Object object = params.get(key);
                if (object != null) {
                    // Non-file values are sent as their toString text; File values become file
                    // parts named after the file and always labelled image/png, whatever their
                    // content.
                    if (!(object instanceof File)) {
                        builder.addFormDataPart(key, object.toString());
                    } else {
                        File file = (File) object;
                        builder.addFormDataPart(key, file.getName(),
                                RequestBody.create(MediaType.parse("image/png"), file));
                    }
                }
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();

        final NextModel nextModel=new NextModel();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                AppLogger.e(e.getMessage());
                nextModel.type=0;
                // Unlike the other methods, this failure message also carries the URL and the
                // exception text.
                nextModel.data="网络链接失败，请稍后重试"+url+e.getMessage();
                observer.onNext(nextModel);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    nextModel.type=0;
                    nextModel.data="错误代码"+response.code();
                    observer.onNext(nextModel);
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                Headers responseHeaders = response.headers();
                for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }

                String result=response.body().string();
                AppLogger.e(result);
                nextModel.data=result;
                observer.onNext(nextModel);
            }
        });
    }

    /**
     * Appends '?' and then each entry as key=value&, URL-encoding only the value, e.g.
     * {devicetype=2} gives url?devicetype=2& with the trailing '&' kept. Entries follow the map's
     * iteration order, a null value becomes the text null, and an entry whose encoding fails is
     * left out.
     */
    private String getUrl(String url,Map<String, Object> params){
        if (params!=null){
            Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
            StringBuffer buffer=new StringBuffer();
            buffer.append("?");
            while (entries.hasNext()) {
                Map.Entry<String, Object> entry = entries.next();
                try {
                    buffer.append(entry.getKey()+"="+URLEncoder.encode(String.valueOf(entry.getValue()),"UTF-8")+"&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            url=url+buffer.toString();
            AppLogger.e(url);
        }

        return url;
    }

    /**
     * Returns the lowercase hex MD5 of string+key, taken over bytes in the platform default
     * charset. Each byte is masked with 0xff and padded to two digits, so 0x0a gives 0a and -1
     * gives ff, 32 characters in all. If MD5 is unavailable, it returns an empty string.
     */
    private String md5(String string,String key) {
        MessageDigest messageDigest;
        String result="";
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest((string+key).getBytes());

            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }


}
