/*
 * Adds fan speed to the common element status text. getFanSpeed builds an 11-bit value: bits 8 to
 * 10 of the status stay in place as its high bits, and bits 16 to 23 are shifted down as its low
 * bits. The value is then multiplied by 10 to give rpm.
 */
package SDM;

import Utils.Resource;

//
// This class handles cooling element status codes.
//
public final class SesElementCoolingStatus extends SesElementStatusCode
{
    private static int FAN_SPEED_UPPER_MASK = 0x700;
    private static int FAN_SPEED_UPPER_SHIFTS = 0;
    private static int FAN_SPEED_LOWER_MASK = 0xff;
    private static int FAN_SPEED_LOWER_SHIFTS = 16;
    private static int FAN_SPEED_MULTIPLIER = 10;

    public SesElementCoolingStatus() {}

    //
    // SesElementInterface methods.
    //
    @Override
    public String GetString(int overallStatus)
    {
        String commonString = super.GetString(overallStatus);

        return String.format(Resource.getString("ELEMENT_COOLING_STATUS_FORMAT", "%1$s, %2$d rpm"), commonString, getFanSpeed(overallStatus));
    }

    //
    // Private methods.
    //
    private int getFanSpeed(int overallStatus)
    {
        // For example, 0x00AB0300 gives 0x300 | 0xAB = 939, shown as 9390 rpm; the largest result
        // is 2047 * 10 = 20470.
        return (((overallStatus >> FAN_SPEED_UPPER_SHIFTS) & FAN_SPEED_UPPER_MASK) | ((overallStatus >> FAN_SPEED_LOWER_SHIFTS) & FAN_SPEED_LOWER_MASK)) * FAN_SPEED_MULTIPLIER;
    }
}
