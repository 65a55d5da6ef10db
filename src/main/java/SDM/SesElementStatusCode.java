/*
 * Decodes the status code in the low four bits of an element status word into a label and an icon,
 * and folds many element statuses into one overall status. The string, image and priority tables
 * are parallel and are indexed by the code values 0 to 8. GetElementStatusCode turns codes 9 to 15
 * into -1, and GetString and GetImage answer that with an empty string or null. To aggregate,
 * start from GetInitOverallStatus and pass the result through UpdateOverallStatus once per
 * element.
 */
package SDM;

import Utils.Resource;

import javax.swing.ImageIcon;

public class SesElementStatusCode implements SesElementInterface
{

	public static final int UNSUPPORTED=0;
	public static final int OK=1;
	public static final int CRITICAL=2;
	public static final int NON_CRITICAL=3;
	public static final int UNRECOVERABLE=4;
	public static final int NOT_INSTALLED=5;
	public static final int UNKNOWN=6;
	public static final int NOT_AVAILABLE=7;
	public static final int NO_ACCESS=8;

	private static final int STATUS_CODE_MASK=0xf;
	private static final int STATUS_CODE_SHIFTS=0;
	
	/**
	 * The order must match the constants above, and the array length also sets the highest code
	 * that GetElementStatusCode accepts.
	 */
	private static final String[] statusCodeStrings={Resource.getString("ELEMENT_STATUS_CODE_UNSUPPORTED_LABEL","No Information"),
		Resource.getString("ELEMENT_STATUS_CODE_OK_LABEL","OK"),Resource.getString("ELEMENT_STATUS_CODE_CRITICAL_LABEL","Critical"),
		Resource.getString("ELEMENT_STATUS_CODE_NON_CRITICAL_LABEL","Non-Critical"),Resource.getString("ELEMENT_STATUS_CODE_UNRECOVERABLE_LABEL","Unrecoverable"),
		Resource.getString("ELEMENT_STATUS_CODE_NOT_INSTALLED_LABEL","Not Installed"),Resource.getString("ELEMENT_STATUS_CODE_UNKNOWN_LABEL","Unknown"),
		Resource.getString("ELEMENT_STATUS_CODE_NOT_AVAILABLE_LABEL","Not Available"),Resource.getString("ELEMENT_STATUS_CODE_NO_ACCESS_LABEL","No Access")
	};
		
	public static ImageIcon[] statusCodeImages={Resource.getImage("STATUS_DISABLED_IMAGE","status_disabled.gif"),Resource.getImage("STATUS_OPTIMAL_IMAGE","status_optimal.gif"),
		Resource.getImage("STATUS_FAILED_IMAGE","status_failed.gif"),Resource.getImage("STATUS_WARNING_IMAGE","status_warning.gif"),
		Resource.getImage("STATUS_FAILED_IMAGE","status_failed.gif"),Resource.getImage("STATUS_DISABLED_IMAGE","status_disabled.gif"),
		Resource.getImage("STATUS_WARNING_IMAGE","status_warning.gif"),Resource.getImage("STATUS_DISABLED_IMAGE","status_disabled.gif"),
		Resource.getImage("STATUS_DISABLED_IMAGE","status_disabled.gif")
	};
                                        	
	/**
	 * A lower value wins in UpdateOverallStatus, so UNRECOVERABLE (0) beats CRITICAL (1), which
	 * beats OK (4). NO_ACCESS through UNSUPPORTED (5 to 8) never replace OK.
	 */
	public static int[] statusCodePriorities={8,4,1,2,0,7,3,6,5};

	public String GetString(int statusCode)
	{
		int code=GetElementStatusCode(statusCode);
		return (code>=0)?statusCodeStrings[code]:"";
	}
	
	public ImageIcon GetImage(int statusCode)
	{
		int code=GetElementStatusCode(statusCode);
		return (code>=0)?statusCodeImages[code]:null;
	}
	
	public int GetInitOverallStatus()
	{
		return OK;
	}
	
	public int UpdateOverallStatus(int overallStatus, int elementStatus)
	{
		int elementCode=GetElementStatusCode(elementStatus);
		int overallCode=GetElementStatusCode(overallStatus);
		
		// Keeps the more severe of the two. Element codes above NO_ACCESS are ignored. Only the
		// code bits are replaced, so the flags already in overallStatus are kept.
		if(elementCode>=0 && statusCodePriorities[elementCode] < statusCodePriorities[overallCode])
			overallStatus=setElementStatusCode(overallStatus, elementCode);
			
		return overallStatus;
	}
	
	public int GetElementStatusCode(int  status) 
	{
		// Example: 0x00190002 yields 2 (CRITICAL). The upper bits are ignored here and are read
		// only by the temperature and voltage subclasses.
		int code=(status >> STATUS_CODE_SHIFTS) & STATUS_CODE_MASK;
		if(code>=statusCodeStrings.length)
			code=-1;
		return code;
	}
	
	protected int setElementStatusCode(int status,int status_code)
	{
		int mask=STATUS_CODE_MASK;
		int shifts=STATUS_CODE_SHIFTS;
		// Example: status 0x00190001 with code 2 gives 0x00190002. A code wider than four bits is
		// cut by the mask.
		return (status & ~mask) | ((status_code << shifts) & mask);
	}
}
