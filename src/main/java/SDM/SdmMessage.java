/*
 * Base for the message classes. It supplies defaults that subclasses override as needed: no count
 * request, a count of 1, no reply operands and no validation. Every subclass must supply
 * GetRequestOperands.
 */
package SDM;

import PRITETIX.PritetixException;
import PRITETIX.PritetixMessageInfo;

public abstract class SdmMessage extends PritetixMessageInfo
{
  public PritetixMessageInfo GetCountOperands()
  {
    return null;
  }

  public int GetCount()
  {
    return 1;
  }

  public abstract PritetixMessageInfo GetRequestOperands();

  public void GetResponseOperands() {
    this.NumOperands = 0;
  }

  public void ValidateResponse() throws PritetixException {
  }
}
