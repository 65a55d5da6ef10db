/*
 * Error raised by the SAL socket layer; the code constants below are passed to CustomException as
 * the resource id.
 */
package SAL;

import Utils.CustomException;

public class SalException extends CustomException
{
  private static final long serialVersionUID = -6933886553389972867L;

  public static final int FAILURE = 1;
  public static final int TIMEOUT = 2;
  public static final int INCOMPLETE = 3;
  public static final int CONNECT_FAILURE = 4;

  public SalException(int resourceId) {
    super(resourceId);
  }
  
  public SalException(int resourceId, String msg) {
    super(resourceId, msg);
  }
}
