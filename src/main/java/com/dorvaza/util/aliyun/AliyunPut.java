/*
 * Uploads a local image file to Alibaba Cloud OSS with temporary STS credentials held by
 * OSSTokenServer. Progress, success with the stored object key, or failure goes to an
 * UploadLisener on the main thread. Each put builds a fresh client from the current token, so a
 * refreshed token is used by the next upload. When there is no token yet, put starts a fetch
 * through ServerOSSToken and fails at once; the caller must retry after the fetch completes.
 */
package com.dorvaza.util.aliyun;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorvaza.AppLogger;
import com.dorvaza.net.NetManager;

/******************************************************************
 *  @description  上传图片
 *****************************************************************/
public class AliyunPut {

	private Context context;
	
	/**
	 * Used only when NetManager.server() returns null.
	 */
	private static final String	endpoint = "http://oss-cn-hangzhou.aliyuncs.com";
	private static final String bucket = "dorvaza"; // Bucket名字
	/**
	 * Prefix of every object key.
	 */
	private String head = "gallop/";
	private OSS mOSS;
	// The SDK calls back on its own threads; the listener is called on the main thread.
	private final Handler main = new Handler(Looper.getMainLooper());
	
	public AliyunPut(Context context) {
		this.context= context;
	}
	
	/**
	 * Reads the token from the singleton three times, so it must only run after a non-null token
	 * check, as put does.
	 */
	private void init(Context context){
		OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
				OSSTokenServer.getInstance().getmOSSToken().getAccess_key_id()	
				,OSSTokenServer.getInstance().getmOSSToken().getAccess_key_secret()	
				,OSSTokenServer.getInstance().getmOSSToken().getSecurity_token());
		
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
		conf.setSocketTimeout(15 * 1000); // socket超时15秒
		conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
		conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
		
		OSSLog.enableLog();
		// A non-null NetManager.server() replaces the default endpoint.
		mOSS = new OSSClient(context,NetManager.server() != null ? NetManager.server() : endpoint,credentialProvider,conf);
	}
	
	public void put(String user_id ,int type ,String filePath,final UploadLisener uploadLisener){

		// The token fetch is asynchronous, so this upload fails synchronously on the caller's
		// thread, not through the main-thread handler.
		if(OSSTokenServer.getInstance().getmOSSToken() == null){
			ServerOSSToken.getOSSToken();
			uploadLisener.fail("上传失败!");
		return;
		}
		
		init(context);
		
		// 每次上传单独生成对象路径，避免多次上传时路径累加
		final String objectKey = head + (user_id+"/") + type +"/" + System.currentTimeMillis()+".jpg";
		
		AppLogger.e(objectKey);
		PutObjectRequest put = new PutObjectRequest(bucket, objectKey , filePath);

		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
		    @Override
		    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
		    	AppLogger.e("currentSize: " + currentSize + " totalSize: " + totalSize);
		    	main.post(() -> uploadLisener.loading(currentSize ,totalSize ));
		    }
		});

		// Asynchronous, so put returns before the upload ends.
		mOSS.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
		    @Override
		    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
		    	AppLogger.e("UploadSuccess");
		    	main.post(() -> uploadLisener.success(objectKey));
		    }

		    @Override
		    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
		        // 请求异常
		        if (clientExcepion != null) {
		        	clientExcepion.printStackTrace();		      
		        }
		        if (serviceException != null) {
		        	AppLogger.e(serviceException.getErrorCode());
		        	AppLogger.e(serviceException.getRequestId());
		        	AppLogger.e(serviceException.getHostId());
		        	AppLogger.e(serviceException.getRawMessage());
		        	// A service-side error refreshes the token for the next attempt; this upload
		        	// still fails.
		        	ServerOSSToken.getOSSToken();
		        }
		        // Posted for client and service failures alike.
		        main.post(() -> uploadLisener.fail("上传失败!"));
		    }
		});
		
	}
}
