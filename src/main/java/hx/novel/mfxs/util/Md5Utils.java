/*
 * Hashes a string with MD5 in the platform's default charset and returns lowercase hex, either all
 * 32 characters or the middle 16 (characters 8 to 23).
 */
package hx.novel.mfxs.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密
 */
public class Md5Utils {
    public static String md5(String sourceStr) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] byteDigest = md.digest(sourceStr.getBytes());
            StringBuffer buf = new StringBuffer();
            for (int buffer:byteDigest){
                // Masking turns the signed byte into 0-255, and values under 16 get a leading 0:
                // byte 10 gives 0a, byte -1 gives ff.
                int val=buffer&0xff;
                if (val<16)
                    buf.append(0);
                buf.append(Integer.toHexString(val));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String md5Sixteen(String str) {
        String tempStr = null;
        tempStr = md5(str);
        if (tempStr != null) {
            return tempStr.substring(8, 24);
        }
        return tempStr;
    }
}
