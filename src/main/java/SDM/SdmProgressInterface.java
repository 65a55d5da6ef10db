/*
 * Callback contract for reporting progress through message codes, a total, a progress value, extra
 * info and a new version string. SetProgress is the only method declared to throw
 * SdmOperationAbortException, so an implementation can raise it only there.
 */
package SDM;

public abstract interface SdmProgressInterface
{
  /**
   * Five codes, numbered 0 through 4.
   */
  public static final int TRANSFER_IN_PROGRESS = 0;
  public static final int TRANSFER_COMPLETE = 1;
  public static final int TRANSFER_MAPPING = 2;
  public static final int CALCULATE_CHECKSUM = 3;
  public static final int VERIFY_SIGNATURE = 4;

  public abstract void SetMessage(int paramInt);

  public abstract void SetTotal(int paramInt);

  public abstract void SetProgress(int paramInt) throws SdmOperationAbortException;

  public abstract void SetInfo(Object paramObject);

  public abstract void SetNewVersion(String paramString);
}
