/*
 * Adds a temperature to the status label, read from bits 16 to 23 and stored offset by 20, so a
 * byte of 45 shows 25°C (77.0°F). A zero byte gives the plain label.
 */
package SDM;

import Utils.Resource;

public final class SesElementTemperatureStatus extends SesElementStatusCode
{
	private static int TEMPERATURE_MASK=0xff;
	private static int TEMPERATURE_SHIFTS=16;
	private static int TEMPERATURE_OFFSET=20;
	
	public String GetString(int status)
	{
		String s;
		int code,temp;
		
		if((code=getTemperatureCode(status))!=0)
		{
			temp=code-TEMPERATURE_OFFSET;
			s=String.format(Resource.getString("ELEMENT_TEMPERATURE_STATUS_FORMAT","<html>%1$s, %2$d&deg;C (%3$.1f&deg;F)</html>"),
				super.GetString(status),temp,temp*9.0/5.0+32.0);
		}			
		else
			s=super.GetString(status);
		return s;
	}
	
	private int getTemperatureCode(int status)
	{
		return (status >> TEMPERATURE_SHIFTS) & TEMPERATURE_MASK;
	}
}
