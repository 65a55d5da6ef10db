/*
 * Adds a voltage to the status label, read from the upper 16 bits in hundredths of a volt, so 1200
 * shows as 12.00 Volts.
 */
package SDM;

import Utils.Resource;

public final class SesElementVoltageStatus extends SesElementStatusCode
{
	private static int VOLTAGE_SHIFTS=16;
	private static double VOLTAGE_OFFSET=100.0;
	
	public String GetString(int status)
	{
		double d=getVoltage(status)/VOLTAGE_OFFSET;
		return String.format(Resource.getString("ELEMENT_VOLTAGE_STATUS_FORMAT","%1$s, %2$.2f Volts"),super.GetString(status),d);
	}
	
	private int getVoltage(int status)
	{
		return status >> VOLTAGE_SHIFTS;
	}
}
