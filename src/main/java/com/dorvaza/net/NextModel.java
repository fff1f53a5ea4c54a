package com.dorvaza.net;

/**
 * 说明：网络请求返回model
 */
public class NextModel<T> {
    public int type=1;//数值：1 表示成功
    public String data;//notice:成功数据，type=0 的时候data是错误信息
}
