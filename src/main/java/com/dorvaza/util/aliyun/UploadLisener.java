/*
 * Callbacks for one upload: progress updates, then either the stored object key or a failure
 * message.
 */
package com.dorvaza.util.aliyun;

/******************************************************************
 *  @description  上传图片监听器
 *****************************************************************/
public interface UploadLisener {
	void success(String objectKey);
	void fail(String message);
	void loading(long currentSize ,long totalSize );
}
