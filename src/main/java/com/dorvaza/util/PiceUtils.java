/*
 * Holds two helpers for price strings. One formats a price to two decimals inside a localized
 * template. The other checks whether a price is at least 0.01. Input that cannot be parsed never
 * throws: the formatter falls back to the raw text, and the check returns false.
 */
package com.dorvaza.util;

import android.content.Context;

import com.dorvaza.R;

import java.text.DecimalFormat;

public class PiceUtils {

    /**
     * Keeps at least one integer digit and exactly two decimals: 5 becomes "5.00", 0.5 becomes
     * "0.50" and 3.456 becomes "3.46".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#######################0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
    /**
     * 按两位小数格式化价格,解析失败时返回"￥ "加原字符串
     *
     * @param price
     */
    public static String getPiceStr(Context context, String price) {
        String str = "";
        try {
            try {
                str = context.getString(R.string.order_total_price, decimalFormat.format(Double.valueOf(price)));
            } catch (Exception e) {
                str = "￥ " + price;
            }
        } catch (Throwable throwable) {

        }

        return str;

    }
    /**
     * Null or non-numeric input lands in the catch and gives false. "0.009" gives false and "0.01"
     * gives true.
     */
    public static boolean getPice001(String price){
        boolean atLeastOneCent = false;
        try{
            double pic = Double.valueOf(price);
            if(pic>=0.01){
                atLeastOneCent = true;
            }
        }catch (Exception e){

        }

        return atLeastOneCent;
    }
}
