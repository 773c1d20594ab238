/*
 * String helpers that treat null as empty, plus number formatting. getNoZeroTrailNum strips
 * trailing zeros through BigDecimal, and getPrettyFansNum shows counts of 10000 or more in units
 * of ten thousand with a w suffix.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.util;

import java.math.BigDecimal;
import java.util.Locale;

public class StringUtils {

    private static final int TEN_THOUSAND = 10000;

    public static boolean isEmpty(String targetString) {
        return null == targetString || targetString.length() <= 0;
    }

    public static boolean isNotEmpty(String targetString) {
        return !isEmpty(targetString);
    }

    /**
     * Two null or empty strings are not equal here; only two non-empty strings with equal contents
     * return true.
     */
    public static boolean isEqual(String str1,String str2){
        if(isNotEmpty(str1) && isNotEmpty(str2)){
            return str1.equals(str2);
        }
        return false;
    }

    /**
     * 去除 没有用的 后置0
     * 例如 "1.00"  "0.100"
     *
     * @return 传入 1.00 返回 "1"
     * 传入 0.100 返回 "0.1"
     */
    public static String getNoZeroTrailNum(Object number) {
        // BigDecimal parses the argument's text, so 0.100 gives "0.1". toPlainString keeps 100 as
        // "100" where the stripped value would otherwise print as "1E+2".
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(number));
        return bigDecimal.stripTrailingZeros().toPlainString();
    }

    /**
     * 10000-->1w
     */
    public static String getPrettyFansNum(long fanNum) {
        // Example: 9999 is returned unchanged as "9999", and 20000 divides evenly to 2.0, giving
        // "2w". 12345 gives 1.2345, which the decimal branch rounds down to "1.2w". 10001 rounds
        // down to 1.0, whose zero is stripped, giving "1w".
        float beforeNum = (fanNum * 1.0f) / TEN_THOUSAND;
        int beforeInt = (int) beforeNum;
        //粉丝不足1w
        if (beforeInt < 1) {
            return String.valueOf(fanNum);
        }
        String resultNumStr;
        //整数
        if (beforeInt == beforeNum) {
            resultNumStr = String.valueOf(beforeInt);
        } else {
            // Division by 10000 always ends after a finite number of digits, so divide without a
            // scale or rounding mode does not throw here.
            BigDecimal bigDecimal = BigDecimal.valueOf(fanNum).divide(BigDecimal.valueOf(TEN_THOUSAND));
            float fanWithScale = bigDecimal.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
            resultNumStr = String.valueOf(getNoZeroTrailNum(fanWithScale));
        }
        return String.format(Locale.CHINA, "%1$sw", resultNumStr);
    }
}
