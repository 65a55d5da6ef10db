/*
 * Groups fixed length values for identification fields; the private constructor keeps the class
 * from being instantiated.
 */
package SDM;

public final class SasConstants
{
  public static final int  VEND_ID_LEN = 8;
  public static final int  PROD_ID_LEN = 16;
  public static final int  PROD_REV_LEN = 4;
  public static final int  VEND_SPEC_LEN = 8;
  public static final int  COMP_VEND_ID_LEN = 8;

  private SasConstants() {
  }

}
