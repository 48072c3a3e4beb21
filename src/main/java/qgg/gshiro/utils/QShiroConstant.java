/*
 * Holds one public, fixed string constant, named as a salt value.
 */
package qgg.gshiro.utils;

public class QShiroConstant {

    public static final String SALT_VALUE = "SALT_PLACEHOLDER";

}
