/*
 * Measures the milliseconds left before a timeout whose clock starts when SetStartTime is called,
 * with 0 standing for no limit.
 */
package SAL;

public class SalTimeInfo
{
  private boolean startTimeValid = false;
  private long startTime = 0;
  private long elapsedTime = 0;
  private int timeoutTime = 0;

  public SalTimeInfo() {
  }

  public SalTimeInfo(int timeoutTime) {
    Init(timeoutTime);
  }

  public void Init(int timeoutTime) {
    startTimeValid = false;
    this.timeoutTime = timeoutTime;
    elapsedTime = 0;
  }

  public boolean IsStartTimeValid() {
    return startTimeValid;
  }

  public void SetStartTime(long startTime) {
    this.startTime = startTime;
    startTimeValid = true;
    elapsedTime = 0;
  }

  public static long GetCurrentTime() {
    return System.currentTimeMillis();
  }

  /**
   * Example: with a timeout of 5000, started at 1000, a now of 3500 leaves 2500. Once overdue it
   * returns 1, not 0, so a socket still times out instead of blocking forever.
   */
  public int CalcTimeLeft(long now) {
    long timeLeft;
    elapsedTime = now - startTime;

    if (timeoutTime == 0) //no timeout value. Wait indefinitely
      timeLeft = 0;
    else if (elapsedTime > timeoutTime) //elapsed time > timeout time
      timeLeft = 1; //1ms to wait
    else
    {
      timeLeft = timeoutTime - elapsedTime;

      // Clamps the value so the int cast below cannot wrap.
      if (timeLeft > Integer.MAX_VALUE)
        timeLeft = Integer.MAX_VALUE;
    }

    return (int) timeLeft;
  }
}
