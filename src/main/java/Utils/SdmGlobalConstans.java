/*
 * Global mutable flags and a host string, shared through static fields.
 */
package Utils;

public class SdmGlobalConstans {
    public static boolean IS_EMBEDDED_SDMD = false;
    public static boolean IS_GENERIC_IO_SDMD = false;
    public static boolean IS_EXPANDER_RESET = false;
    public static String JWSHOST = "";
}
