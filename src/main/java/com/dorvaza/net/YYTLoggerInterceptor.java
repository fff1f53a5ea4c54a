/*
 * Records each OkHttp call's request and response as one block of text and writes the block with a
 * single AppLogger.e call. intercept gives every in-flight call a unique key, tags the request
 * with it where needed, and opens a StringBuilder for it in logMap. logForRequest and
 * logForResponse find that builder through the request's tag string, and logForResponse prints it
 * and removes it. Text-type response bodies are read whole and replaced with an equal copy, so
 * later readers still get the content.
 */
package com.dorvaza.net;

import android.text.TextUtils;

import com.dorvaza.AppLogger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class YYTLoggerInterceptor implements Interceptor {
    public static final String TAG = "YYT_LOG";
    private String tag;
    /**
     * Shared by all calls through this interceptor and keyed by tag string; an entry lives from
     * intercept until the response is logged, or until proceed fails with IllegalStateException.
     */
    private Map<String, StringBuilder> logMap = new ConcurrentHashMap<>();
    public YYTLoggerInterceptor(String tag) {
        this.tag = TextUtils.isEmpty(tag) ? TAG : tag;
    }

    public YYTLoggerInterceptor() {
        this(TAG);
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String key = request != null && request.tag() != null ? request.tag().toString() : "";
        // append "1" until the key is not used by a pending log; one request at a time picks
        // and takes its key, as the calls run on several threads
        synchronized (logMap) {
        while (logMap.containsKey(key))
        {
            key = key + "1";
        }
        String requestTag = request != null && request.tag() != null ? request.tag().toString() : "";
          // Example with two calls tagged "home" in flight: the first keeps "home" and its request
          // is used as is. The second finds "home" taken, becomes "home1", and its request is
          // rebuilt with tag "home1", so later lookups by request.tag().toString() reach its own
          // builder. An empty tag also takes the else branch and is retagged.
          if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(requestTag)&&key.equals(requestTag)) {
              logMap.put(requestTag, new StringBuilder());
          }else {
              logMap.put(key, new StringBuilder());
              request= request.newBuilder().tag(key).build();
          }
        }




        logForRequest(request);
        Response response = null;
        try {
            response = chain.proceed(request);
        }catch (IllegalStateException ex){
            ex.printStackTrace();
            logMap.remove(key);
            throw new IOException(ex);
        }

        return logForResponse(response);
    }

    private void logForRequest(Request request) {
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("========request'log=======\n");
        try {
            String url = request.url().toString();
            Headers headers = request.headers();
            stringBuilder.append("method : ").append(request.method()).append("\n");

           // GET requests show only the URL; other methods add ? and the body text, so a POST form
           // reads like a query string.
           if("GET".equals(request.method())){
               stringBuilder.append("request : ").append(url).append("\n");
            }else{
               stringBuilder.append("request : ").append(url).append("?").append(bodyToString(request)).append("\n");

           }

            // process header
            if (headers != null && headers.size() > 0) {
                stringBuilder.append("headers : ").append(headers.toString());
            }

        } catch (Exception e) {

        } finally {
            // Looks up the builder by tag string, relying on intercept having stored it under
            // exactly that value.
            logMap.get(request.tag().toString()).append(stringBuilder);
        }

    }

    private Response logForResponse(Response response) throws IOException {
        StringBuilder stringBuilder=new StringBuilder();
               try {
            //clone 响应
            Response.Builder builder = response.newBuilder();
            Response clone = builder.build();

            stringBuilder.append("code : ").append(clone.code()).append(" protocol : ").append(clone.protocol()).append("\n");

            ResponseBody body = clone.body();

            // Both early returns still pass through finally, so the log is written even when no
            // body text is shown.
            if (body == null) return response;
            MediaType mediaType = body.contentType();
            // 打印服务器返回结果
            if (mediaType == null) {
                return response;
            }

            stringBuilder.append("response : ").append(mediaType.toString()).append("\n");
            if (isText(mediaType)) {
                   // string() consumes the body, so the body is rebuilt from the text just read,
                   // with the same media type; returning the original response would hand callers
                   // an exhausted body.
                   String resp = body.string();
                stringBuilder.append("response : ").append(resp).append("\n");
                body = ResponseBody.create(mediaType, resp);
                return response.newBuilder().body(body).build();
            } else {
                stringBuilder.append("responseBody's content :  maybe [file part] , too large too print , ignored!\n");

            }

        } catch (IOException e) {
            // the body is spent, so the caller gets the failure rather than this response
            throw e;
        } catch (Exception e) {

        }
        finally {
            stringBuilder.append("========response'log=======end");
            logMap.get(response.request().tag().toString()).append(stringBuilder);
            AppLogger.e(logMap.get(response.request().tag().toString()).toString());
            // Removing the entry frees the key, so a later call with the same tag gets it back
            // without a 1 suffix.
            logMap.remove(response.request().tag().toString());

        }
               return response;
    }
    /**
     * Example: application/json; charset=utf-8 has subtype json and counts as text, while
     * image/png matches neither test and is not read.
     */
    private boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            if (mediaType.subtype().equals("json") ||
                    mediaType.subtype().equals("xml") ||
                    mediaType.subtype().equals("html") ||
                    mediaType.subtype().equals("webviewhtml")
                    )
                return true;
        }
        return false;
    }
    private String bodyToString(final Request request){
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if(copy.body()!=null) {
                copy.body().writeTo(buffer);
            }else {
                return "";
            }
            return buffer.readUtf8();
        }
        catch (final IOException e) {
            return "something error when show requestBody.";
        }
    }
}
