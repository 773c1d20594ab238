/*
 * Three helpers turn a string into the lowercase 32-character hex form of its MD5 digest. They
 * differ in how the input is encoded to bytes and in how failures are handled.
 */
package com.android.jsbcmasterapp.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static final String get32MD5(String str) {
        char[] md5String = null;
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            // Uses the platform default charset, so non-ASCII input can hash differently from
            // get32MD5Str, which always encodes as UTF-8.
            byte[] btInput = str.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            md5String = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The & 0xf mask is needed because the byte is sign-extended to int before
                // shifting: byte 0xA5 gives 0x0FFFFFFA after >>> 4, which masks to 10 and maps to
                // 'a', while 0xA5 & 0xf maps to '5'.
                md5String[k++] = hexDigits[byte0 >>> 4 & 0xf];
                md5String[k++] = hexDigits[byte0 & 0xf];
            }
        } catch (Exception e) {
            // Any failure, including a null str, gives null rather than an exception.
            return null;
        }
        return new String(md5String);
    }

    public final static String get32MD5Str(String s) {
        MessageDigest mdTemp = null;
        try {
            mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.reset();
            mdTemp.update(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] md = mdTemp.digest();
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < md.length; i++) {
            // Pads single-digit bytes so each byte gives two characters; 0x0F becomes "0f" rather
            // than "f".
            if (Integer.toHexString(0xFF & md[i]).length() == 1) {
                hexString.append("0")
                        .append(Integer.toHexString(0xFF & md[i]));
            } else {
                hexString.append(Integer.toHexString(0xFF & md[i]));
            }
        }
        return hexString.toString();
    }

    public static String Md5(String plainText) {
        StringBuffer buf = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();
            int i;
            buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Converts the signed byte to the range 0 to 255, so -91 becomes 165 and prints as
                // "a5"; values below 16 get a leading zero.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return buf.toString();
    }
}
