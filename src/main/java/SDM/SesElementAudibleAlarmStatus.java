/*
 * Turns the combined status of audible alarm elements into a label and an icon.
 * UpdateOverallStatus folds one element's status into a running overall status, starting from
 * GetInitOverallStatus. The alarm severity bits are OR-ed in, while the muted bit survives only if
 * every element folded in has it set. getIndex then reads the alarm-on and muted bits as a two-bit
 * index into the parallel string and icon tables.
 */
package SDM;

import Utils.Resource;

import javax.swing.ImageIcon;

//
// This class handles audible alarm element status codes.
//
public final class SesElementAudibleAlarmStatus extends SesElementStatusCode
{
    private static int UNRECOVERABLE_BIT = 0x01000000;
    private static int CRITICAL_BIT = 0x02000000;
    private static int NON_CRITICAL_BIT = 0x04000000;
    private static int INFO_BIT = 0x08000000;
    private static int MUTED_BIT = 0x40000000;

    /**
     * Equals 0x0F000000, so any of the four severity bits means the alarm is on.
     */
    public static int AUDIBLE_ALARM_ON_MASK = UNRECOVERABLE_BIT | CRITICAL_BIT | NON_CRITICAL_BIT | INFO_BIT;

    /**
     * Order matters: the index adds 2 when on and 1 when muted, so entries run off, off muted, on,
     * on muted, and the icon table follows the same order.
     */
    private static String[] audibleAlarmStatusStrings =
    {
        Resource.getString("ELEMENT_AUDIBLE_ALARM_STATUS_OFF_LABEL", "OK"),
        Resource.getString("ELEMENT_AUDIBLE_ALARM_STATUS_OFF_MUTED_LABEL", "OK/Muted"),
        Resource.getString("ELEMENT_AUDIBLE_ALARM_STATUS_ON_LABEL", "Active"),
        Resource.getString("ELEMENT_AUDIBLE_ALARM_STATUS_ON_MUTED_LABEL", "Active/Muted")
    };

    private static ImageIcon[] audibleAlarmStatusImages =
    {
        Resource.getImage("ELEMENT_AUDIBLE_ALARM_STATUS_OFF_ICON", "alarm_enabled.gif"),
        Resource.getImage("ELEMENT_AUDIBLE_ALARM_STATUS_OFF_MUTED_ICON", "alarm_disabled.gif"),
        Resource.getImage("ELEMENT_AUDIBLE_ALARM_STATUS_ON_ICON", "alarm_activated.gif"),
        Resource.getImage("ELEMENT_AUDIBLE_ALARM_STATUS_ON_MUTED_ICON", "alarm_silenced.gif")
    };

    public SesElementAudibleAlarmStatus() {}

    //
    // SesElementInterface methods.
    //
    @Override
    public String GetString(int overallStatus)
    {
        return audibleAlarmStatusStrings[getIndex(overallStatus)];
    }

    @Override
    public ImageIcon GetImage(int overallStatus)
    {
        return audibleAlarmStatusImages[getIndex(overallStatus)];
    }

    @Override
    public int GetInitOverallStatus()
    {
        // Starts with the muted bit set, so the clearing in UpdateOverallStatus leaves it set only
        // when all elements report muted.
        return 1 | MUTED_BIT;
    }

    @Override
    public int UpdateOverallStatus(int overallStatus, int elementStatus)
    {
        // Checks run from unrecoverable down to info, so only the highest severity present
        // rewrites the element's status code before the superclass merge; the info bit changes
        // only the overall status.
        if ((elementStatus & UNRECOVERABLE_BIT) != 0)
        {
            elementStatus = setElementStatusCode(elementStatus, 4);
            overallStatus |= UNRECOVERABLE_BIT;
        }
        else if ((elementStatus & CRITICAL_BIT) != 0)
        {
            elementStatus = setElementStatusCode(elementStatus, 2);
            overallStatus |= CRITICAL_BIT;
        }
        else if ((elementStatus & NON_CRITICAL_BIT) != 0)
        {
            elementStatus = setElementStatusCode(elementStatus, 3);
            overallStatus |= NON_CRITICAL_BIT;
        }
        else if ((elementStatus & INFO_BIT) != 0)
        {
            overallStatus |= INFO_BIT;
        }

        overallStatus = super.UpdateOverallStatus(overallStatus, elementStatus);

        // Runs after the superclass call, so the clearing applies to the value that call returns.
        if ((elementStatus & MUTED_BIT) == 0)
        {
            overallStatus &= ~MUTED_BIT;
        }

        return overallStatus;
    }

    //
    // Private methods.
    //
    private int getIndex(int overallStatus)
    {
        int index = 0;

        // For example, overall status 0x42000000 has CRITICAL_BIT and MUTED_BIT, giving 2 + 1 = 3,
        // which is Active/Muted.
        if ((overallStatus & AUDIBLE_ALARM_ON_MASK) != 0)
        {
            index += 2;
        }

        if ((overallStatus & MUTED_BIT) != 0)
        {
            index += 1;
        }

        return index;
    }

    //
    // Public methods.
    //
    public int CopyMutedBit(int overallStatus, int newOverallStatus)
    {
        // Keeps every bit of overallStatus except the muted bit, which comes from
        // newOverallStatus; for example, 0x02000000 and 0x40000000 give 0x42000000.
        return (overallStatus & ~MUTED_BIT) | (newOverallStatus & MUTED_BIT);
    }
}
