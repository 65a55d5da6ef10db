/*
 * Tracks a transfer's byte progress and its own deadline, and picks the tighter of that deadline
 * and a caller's per-call one.
 */
package SAL;

public class SalAsyncInfo extends SalTimeInfo
{
  public boolean UseLocalTimeInfo = false;

  public int BytesTransferred = 0;
  public int BytesToTransfer = 0;

  public SalAsyncInfo(int bytesToTransfer, int timeoutTime) {
    Init(bytesToTransfer, timeoutTime);
  }

  public void Init(int bytesToTransfer, int timeoutTime) {
    super.Init(timeoutTime);

    UseLocalTimeInfo = false;
    BytesTransferred = 0;
    BytesToTransfer = bytesToTransfer;
  }

  /**
   * Starts either clock on first use, then returns the smaller nonzero time left, with 0 meaning
   * no limit. Example: a parent with 2000 left and an own deadline with 5000 left gives 2000 and
   * sets UseLocalTimeInfo; a parent with 0 gives the own value.
   */
  public int CalcTimeLeft(SalTimeInfo parentSti) {
    int timeLeft;
    long now = SalTimeInfo.GetCurrentTime();
    int timeLeftForParent;
    int timeLeftForMine;

    if (!parentSti.IsStartTimeValid())
      parentSti.SetStartTime(now);

    timeLeftForParent = parentSti.CalcTimeLeft(now);

    if(!IsStartTimeValid())
      SetStartTime(now);

    timeLeftForMine = super.CalcTimeLeft(now);

    if (timeLeftForParent != 0 && (timeLeftForMine == 0 || timeLeftForParent < timeLeftForMine))
    {
      timeLeft = timeLeftForParent;
      UseLocalTimeInfo = true;
    }
    else
    {
      timeLeft = timeLeftForMine;
      UseLocalTimeInfo = false;
    }

    return timeLeft;
  }
}
