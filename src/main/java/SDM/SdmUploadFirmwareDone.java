/*
 * Builds the upload firmware done request, which carries only the function code: it sets no
 * operands and overrides no reply layout.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;

//
// This class represents an upload firmware done command.
//
public class SdmUploadFirmwareDone extends SdmMessage
{
    public SdmUploadFirmwareDone() {}

    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo message = new PritetixMessageInfo();

        message.Function = PritetixFunction.PRITETIX_FUNCTION_UPLOAD_FIRMWARE_DONE;

        return message;
    }
}
