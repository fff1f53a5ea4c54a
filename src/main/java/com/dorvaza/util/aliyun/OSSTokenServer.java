/*
 * Lazily created process-wide holder for the current OSS token, null until ServerOSSToken stores a
 * fetched one.
 */
package com.dorvaza.util.aliyun;

public class OSSTokenServer {
	 private OSSToken mOSSToken = null;

	public OSSToken getmOSSToken() {
		return mOSSToken;
	}


	public void setmOSSToken(OSSToken mOSSToken) {
		this.mOSSToken = mOSSToken;
	}
	private OSSTokenServer(){
		
	}
	
	private static OSSTokenServer server;
	
	public static OSSTokenServer getInstance() {
		if (server == null) {
			server = new OSSTokenServer();
		} 
		return server;
	}
	
}
