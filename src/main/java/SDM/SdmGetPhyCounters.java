package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/** Implements the PRITETIX GET PHY COUNTERS message. **/
public final class SdmGetPhyCounters extends SdmMessage
  {

  /** expander sas address. **/
  private final static byte EXPANDER_SAS_ADDRESS = 0;

  /** phy identifier. **/
  private final static byte PHY_IDENTIFIER = 1;

  /** invalid dword count. **/
  private final static byte INVALID_DWORD_COUNT = 2;

  /** running disparity error count. **/
  private final static byte RUNNING_DISPARITY_ERROR_COUNT = 3;

  /** loss of sync count. **/
  private final static byte LOSS_OF_SYNC_COUNT = 4;

  /** phy reset problem count. **/
  private final static byte PHY_RESET_PROBLEM_COUNT = 5;

  /** refresh flag. **/
  private final static byte REFRESH_FLAG = 6;

  /** The sas address we sent. **/
  private long expanderSASAddress = 0L;

  /** The phy identifier we sent. **/
  private int phyIdentifier = 0;

  /** invalid dword count. **/
  public long InvalidDwordCount = 0L;

  /** running disparity error count. **/
  public long RunningDisparityErrorCount = 0L;

  /** loss of sync count. **/
  public long LossOfDwordSynchronizationCount = 0L;

  /** phy reset problem count. **/
  public long PhyResetProblemCount = 0L;

  /** refresh flag. **/
  private int refreshflag = 1;

  /** Create and initialize ourselves. */
  public SdmGetPhyCounters(long sasAddress, int phyID, int refreshflag)
    {
    // The three values are stored as given and sent unchanged by GetRequestOperands. The refresh
    // flag default of 1 is always replaced here.
    expanderSASAddress = sasAddress;
    phyIdentifier = phyID;
    this.refreshflag = refreshflag;
    }

  /** Get Request Operands.
   * @return request operands. */
  @Override
  public PritetixMessageInfo GetRequestOperands()
    {
    // The request uses ids 0, 1 and 6 from the constants above, and the response uses 2 to 5, so
    // both directions share one id numbering.
    PritetixMessageInfo requestOperands = new PritetixMessageInfo();
    requestOperands.Function = PritetixFunction.GET_PHY_COUNTERS;
    requestOperands.NumOperands = 3;
    // The array length follows NumOperands, so adding an operand means raising that count too.
    requestOperands.Operands = new PritetixOperand[requestOperands.NumOperands];
    requestOperands.Operands[0] = new PritetixOperand();
    requestOperands.Operands[0].Id = EXPANDER_SAS_ADDRESS;
    requestOperands.Operands[0].Type = 4;
    requestOperands.Operands[0].Count = 1;
    requestOperands.Operands[0].Value = expanderSASAddress;
    requestOperands.Operands[1] = new PritetixOperand();
    requestOperands.Operands[1].Id = PHY_IDENTIFIER;
    requestOperands.Operands[1].Type = 1;
    requestOperands.Operands[1].Count = 1;
    requestOperands.Operands[1].Value = phyIdentifier;
    requestOperands.Operands[2] = new PritetixOperand();
    requestOperands.Operands[2].Id = REFRESH_FLAG;
    requestOperands.Operands[2].Type = 1;
    requestOperands.Operands[2].Count = 1;
    requestOperands.Operands[2].Value = refreshflag;
    return requestOperands;
    }

  /** Get Response Operands. */
  @Override
  public void GetResponseOperands()
    {
    // Each response operand points at this object and names one of its public long fields. The
    // FieldName strings must match those field names exactly, so renaming a counter field means
    // changing its string as well. Calling this again replaces the previous operand array.
    NumOperands = 4;
    Operands = new PritetixOperand[NumOperands];
    Operands[0] = new PritetixOperand();
    Operands[0].Id = INVALID_DWORD_COUNT;
    Operands[0].Type = 3;
    Operands[0].Count = 1;
    Operands[0].Value = this;
    Operands[0].FieldName = "InvalidDwordCount";
    Operands[1] = new PritetixOperand();
    Operands[1].Id = RUNNING_DISPARITY_ERROR_COUNT;
    Operands[1].Type = 3;
    Operands[1].Count = 1;
    Operands[1].Value = this;
    Operands[1].FieldName = "RunningDisparityErrorCount";
    Operands[2] = new PritetixOperand();
    Operands[2].Id = LOSS_OF_SYNC_COUNT;
    Operands[2].Type = 3;
    Operands[2].Count = 1;
    Operands[2].Value = this;
    Operands[2].FieldName = "LossOfDwordSynchronizationCount";
    Operands[3] = new PritetixOperand();
    Operands[3].Id = PHY_RESET_PROBLEM_COUNT;
    Operands[3].Type = 3;
    Operands[3].Count = 1;
    Operands[3].Value = this;
    Operands[3].FieldName = "PhyResetProblemCount";
    }
  }
