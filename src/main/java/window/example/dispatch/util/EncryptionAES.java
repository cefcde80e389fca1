/*
 * Encrypts and decrypts strings with AES/CBC/PKCS7Padding, using a fixed key and IV held as
 * constants, and carries ciphertext as Base64 text with three characters swapped. Encrypt turns
 * UTF-8 bytes into ciphertext and passes it to toBase64. Decrypt reverses these steps through
 * Base64ToByte. Both build the key the same way, so Decrypt can read any text that Encrypt
 * produced.
 */
package window.example.dispatch.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密
 */
public class EncryptionAES {

    private static final String secretKey = "YOUR_SECRET_KEY";  //密钥
    private static final String vector = "IV_PLACEHOLDER16"; // 向量
    /**
     * Throws if the cipher is unavailable or if init rejects the key or IV. A null content throws
     * before any encryption happens.
     */
    public static String Encrypt(String content) throws  Exception  {
        //   1.获取 AES/CBC/PKCS7Padding 加密器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        //2.根据密钥定义byte数组
        byte[] bytsKey = secretKey.getBytes("utf-8");
        // The key bytes are zero-padded or cut to exactly 16 bytes, which gives AES-128. A 10-byte
        // key leaves the last 6 bytes zero, and a 20-byte key keeps only its first 16.
        byte[] KYB = new byte[16]; //创建一个空的16位字节数组（默认值为0）
        int l  = bytsKey.length < KYB.length ? bytsKey.length: KYB.length;
        System.arraycopy(bytsKey, 0, KYB, 0,l);
        //3.根据密钥创建AES密钥
        SecretKeySpec key = new SecretKeySpec(KYB,"AES");
        //3.生成IV
        IvParameterSpec iv=new IvParameterSpec(vector.getBytes());
        //4.初始化，Cipher.ENCRYPT_MODE 指定加密模式
        //第三个参数为向量 IV
        cipher.init(Cipher.ENCRYPT_MODE, key,iv);
        //   5.定义待加密的数据内容
        byte[] byteContent = content.getBytes("utf-8");
        //   6.执行加密
        byteContent = cipher.doFinal(byteContent);
        String base64En = toBase64(byteContent);
        return base64En;

    }

    /**
     * Base64 编码，并替换为 URL 安全字符
     */
    private static String toBase64(byte[] ssource) {
        String ret = null;
        if (null != ssource) {
            ret = new String(Base64.encode(ssource, Base64.NO_WRAP));
            // Example: Base64 "a+b/c==" becomes "a-b_c..". NO_WRAP keeps the output on one line
            // with no line breaks.
            ret = ret.replace('+', '-').replace('/', '_').replace('=', '.');
        }
        return ret;
    }

    /**
     * 还原 URL 安全字符后进行 Base64 解码
     */
    private static byte[] Base64ToByte(String ssource) {
        byte[] ret = null;
        if (null != ssource) {
            // Undoes the swap made in toBase64 before decoding. A null input returns null, which
            // Decrypt then hands to doFinal.
            String encode = ssource.replace('-', '+').replace('_', '/').replace('.', '=');
            try {
                ret= Base64.decode(encode.getBytes("utf-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * The key and IV must match the ones Encrypt used, or doFinal fails the padding check and
     * throws.
     */
    public static String Decrypt(String content) throws Exception {
        //   1.获取 AES/CBC/PKCS7Padding 加密器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // Decoding happens before the key is built. Malformed Base64 makes Base64.decode throw an
        // IllegalArgumentException.
        byte[]byteContent = Base64ToByte(content);
        //2.根据密钥定义byte数组
        byte[] bytsKey = secretKey.getBytes("utf-8");
        byte[] KYB = new byte[16]; //创建一个空的16位字节数组（默认值为0）

        int l  = bytsKey.length < KYB.length ? bytsKey.length: KYB.length;
        System.arraycopy(bytsKey, 0, KYB, 0,l);

        //3.根据密钥创建AES密钥
        SecretKeySpec key = new SecretKeySpec(KYB,"AES");
        //3.生成IV
        IvParameterSpec iv=new IvParameterSpec(vector.getBytes());
        //4.初始化，Cipher.DECRYPT_MODE 指定解密模式
        //第三个参数为向量 IV
        cipher.init(Cipher.DECRYPT_MODE, key,iv);
        //   6.执行解密
        byte[] result = cipher.doFinal(byteContent);
        String strResult = new String(result);
        return strResult;
    }

}
