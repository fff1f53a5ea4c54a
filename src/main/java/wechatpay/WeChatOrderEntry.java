/*
 * Holds a prepay answer as plain string properties that fastjson maps to and from JSON. Only
 * packageV is renamed: it appears as "package" in JSON because package is a reserved word in Java.
 * toString prints every field, the sign included.
 */
package wechatpay;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The prepay order that unifiedorder.inf answers, with the fields WeChat's PayReq takes.
 */
public class WeChatOrderEntry {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The same annotation sits on the getter and the setter below, so both serializing and parsing
     * through the accessors use the JSON name "package" and not "packageV".
     */
    @JSONField(name = "package")
    private String packageV;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @JSONField(name = "package")
    public String getPackageV() {
        return packageV;
    }

    @JSONField(name = "package")
    public void setPackageV(String packageV) {
        this.packageV = packageV;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "WeChatOrderEntry{appid='" + appid + "', partnerid='" + partnerid + "', prepayid='" + prepayid
                + "', noncestr='" + noncestr + "', timestamp='" + timestamp + "', package='" + packageV
                + "', sign='" + sign + "'}";
    }
}
