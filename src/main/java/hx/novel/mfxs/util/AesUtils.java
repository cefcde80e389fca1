/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, using one fixed key and
 * IV. encrypt turns the text into UTF-8 bytes, encrypts them and encodes the result with
 * toUrlSafeBase64. decrypt reverses each step with fromUrlSafeBase64 and the same key and IV. Both
 * directions build the key the same way from the key constant, so text made by encrypt can be read
 * back by decrypt.
 */
package hx.novel.mfxs.util;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class AesUtils {

    /**
     * Its UTF-8 bytes, fitted to 16 bytes, are the key in both directions, so changing it leaves
     * earlier ciphertext unreadable.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";
    /**
     * Used as the CBC initialization vector in both directions; its bytes must number exactly 16
     * or cipher init throws.
     */
    private static final String AES_IV = "AES_IV_PLACEHOLD";

    // AES是加密方式 CBC是工作模式 PKCS7Padding是填充模式
    private static final String CBC_PKCS7_PADDING = "AES/CBC/PKCS7Padding";

    // 加密
    public static String encrypt(String content) throws Exception {

        Cipher cipher = Cipher.getInstance(CBC_PKCS7_PADDING);  //创建密码器

        byte[] keyBytes = AES_KEY.getBytes("utf-8");
        // A new array starts zero-filled, so a key shorter than 16 bytes is padded with zeros and
        // a longer one is cut to its first 16 bytes; decrypt must repeat this exactly.
        byte[] keyBytes1 = new byte[16];     // AES固定格式
        int len = keyBytes.length;          // 截取
        if (len > keyBytes1.length) {
            len = keyBytes1.length;
        }
        System.arraycopy(keyBytes, 0, keyBytes1, 0, len);

        SecretKeySpec keySpec = new SecretKeySpec(keyBytes1, "AES");    //生成密钥

        IvParameterSpec iv = new IvParameterSpec(AES_IV.getBytes());    //使用CBC模式，需要一个向量iv，可增加加密算法的强度

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);    //初始化

        byte[] encryptBytes = cipher.doFinal(content.getBytes("utf-8"));

        return toUrlSafeBase64(encryptBytes);
    }

    /**
     * 字节码转String(安全)
     */
    private static String toUrlSafeBase64(byte[] binaryData) {
        String encodeBase64 = null;
        if(binaryData != null ) {
            // NO_WRAP keeps the output on one line, and the three replacements swap out characters
            // that carry meaning in URLs and form bodies; a null input returns null.
            encodeBase64 = new String(Base64.encode(binaryData, Base64.NO_WRAP));
            encodeBase64 = encodeBase64.replace('+', '-');
            encodeBase64 = encodeBase64.replace('/', '_');
            encodeBase64 = encodeBase64.replace('=', '.');
        }
        return encodeBase64;
    }

    /**
     * Base64解码
     */
    private static byte[] fromUrlSafeBase64(String base64) {
        byte[] decodeBase64 = null;
        if (base64 != null) {
            // Undoes the swap made by toUrlSafeBase64 before standard decoding; a null input
            // returns null.
            base64 = base64.replace('-', '+');
            base64 = base64.replace('_', '/');
            base64 = base64.replace('.', '=');
            try {
                decodeBase64 = Base64.decode(base64.getBytes("utf-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return decodeBase64;
    }

    // 解密
    public static String decrypt(String content) throws Exception {

        Cipher cipher = Cipher.getInstance(CBC_PKCS7_PADDING);

        byte[] srcBytes = fromUrlSafeBase64(content);

        byte[] keyBytes = AES_KEY.getBytes("utf-8");
        byte[] keyBytes1 = new byte[16];     // AES固定格式
        int len = keyBytes.length;          // 截取
        if (len > keyBytes1.length) {
            len = keyBytes1.length;
        }
        System.arraycopy(keyBytes, 0, keyBytes1, 0, len);

        SecretKeySpec keySpec = new SecretKeySpec(keyBytes1, "AES");    //生成密钥

        IvParameterSpec iv = new IvParameterSpec(AES_IV.getBytes());   //使用CBC模式，需要一个向量iv，可增加加密算法的强度

        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);    //初始化

        // Throws on input whose length is not a whole number of 16-byte blocks or whose padding
        // does not check out.
        byte[] bytes = cipher.doFinal(srcBytes);

        return new String(bytes);
    }
}
