package qgg.gshiro.utils;

import org.apache.shiro.crypto.hash.Md5Hash;

public class CryptographyUtil {

    /**
     * Hex MD5 of str with salt, as Shiro's HashedCredentialsMatcher (MD5, one iteration) computes it.
     */
    public static String encMD5(String str, String salt) {
        return new Md5Hash(str, salt).toHex();
    }
}
