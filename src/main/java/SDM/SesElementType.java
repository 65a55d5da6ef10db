/*
 * Maps element-type codes to plural display labels and icons, looking each one up through Resource
 * with a built-in default. Nine of the 27 listed codes have a label and an icon, and every other
 * code yields an empty string and a null icon. The class offers the same aggregation methods as
 * the status decoders, but the overall value starts at UNSPECIFIED and is never changed.
 */
package SDM;

import Utils.Resource;

import javax.swing.ImageIcon;

public final class SesElementType implements SesElementInterface
{
	/**
	 * These constants are declared as byte, yet they still work as case labels when switching on
	 * an int argument, because each one widens to int.
	 */
	public static final byte UNSPECIFIED = 0x00,
		DEVICE = 0x01,
		POWER_SUPPLY = 0x02,
		COOLING = 0x03,
		TEMPERATURE_SENSOR = 0x04,
		DOOR_LOCK = 0x05,
		AUDIBLE_ALARM = 0x06,
		ENC_SVC_CONTROLLER_ELECTRONICS = 0x07,  // enclosure services controller electronics
		SCC_CONTROLLER_ELECTRONICS = 0x08,
		NON_VOLATILE_CACHE = 0x09,
		INVALID_OPERATION_REASON = 0x0A,
		UNINTERRUPTIBLE_POWER_SUPPLY = 0x0B,
		DISPLAY = 0x0C,
		KEYPAD_ENTRY = 0x0D,
		ENCLOSURE = 0x0E,
		SCSI_PORT_OR_TRANSCEIVER = 0x0F,
		LANGUAGE = 0x10,
		COMMUNICATION_PORT = 0x11,
		VOLTAGE_SENSOR = 0x12,
		CURRENT_SENSOR = 0x13,
		SCSI_TARGET_PORT = 0x14,
		SCSI_INITIATOR_PORT = 0x15,
		SIMPLE_SUBENCLOSURE = 0x16,
		ARRAY_DEVICE = 0x17,
		SAS_EXPANDER = 0x18,
		SAS_CONNECTOR = 0x19,
		SAS_ZEXPANDER = 0x1A;

	/**
	 * Returns a plural group heading, for example "Power Supplies" for 0x02. A code without a
	 * case, such as DEVICE (0x01), gets the empty string.
	 */
	public String GetString(int elementType)
	{
		String elementTypeString="";
		
		switch(elementType)
		{
			case POWER_SUPPLY:
				elementTypeString=Resource.getString("ELEMENT_TYPE_POWER_SUPPLY_LABEL","Power Supplies");
				break;
			case COOLING:
				elementTypeString=Resource.getString("ELEMENT_TYPE_COOLING_LABEL","Cooling Elements");
				break;
			case TEMPERATURE_SENSOR:
				elementTypeString=Resource.getString("ELEMENT_TYPE_TEMPERATURE_SENSOR_LABEL","Temperature Sensors");
				break;
			case AUDIBLE_ALARM:
				elementTypeString=Resource.getString("ELEMENT_TYPE_AUDIBLE_ALARM_LABEL","Audible Alarms");
				break;
			case ENCLOSURE:
				elementTypeString=Resource.getString("ELEMENT_TYPE_ENCLOSURE_LABEL","Enclosures");
				break;
			case VOLTAGE_SENSOR:
				elementTypeString=Resource.getString("ELEMENT_TYPE_VOLTAGE_SENSOR_LABEL","Voltage Sensors");
				break;
			case SAS_EXPANDER:
				elementTypeString=Resource.getString("ELEMENT_TYPE_EXPANDER_LABEL","Expanders");
				break;
			case SAS_CONNECTOR:
				elementTypeString=Resource.getString("ELEMENT_TYPE_CONNECTOR_LABEL","Connectors");
				break;
			case SAS_ZEXPANDER:
				elementTypeString=Resource.getString("ELEMENT_TYPE_ZEXPANDER_LABEL","Zoning Expanders");
				break;
				
		}

		return elementTypeString;
	}
	
	/**
	 * Matches GetString case for case, so every type that has a label also has an icon. Unmatched
	 * codes return null, which callers must allow for.
	 */
	public ImageIcon GetImage(int elementType)
	{
		ImageIcon i=null;
		
		switch(elementType)
		{
			case POWER_SUPPLY:
				i=Resource.getImage("ELEMENT_TYPE_POWER_SUPPLY_ICON","power_supply.jpg");
				break;
			case COOLING:
				i=Resource.getImage("ELEMENT_TYPE_COOLING_ICON","fan.jpg");
				break;
			case TEMPERATURE_SENSOR:
				i=Resource.getImage("ELEMENT_TYPE_TEMPERATURE_SENSOR_ICON","temperature.jpg");
				break;
			case AUDIBLE_ALARM:
				i=Resource.getImage("ELEMENT_TYPE_AUDIBLE_ALARM_ICON","alarm_activated.gif");
				break;
			case ENCLOSURE:
				i=Resource.getImage("ELEMENT_TYPE_ENCLOSURE_ICON","enclosure.gif");
				break;
			case VOLTAGE_SENSOR:
				i=Resource.getImage("ELEMENT_TYPE_VOLTAGE_SENSOR_ICON","voltage.gif");
				break;
			case SAS_EXPANDER:
				i=Resource.getImage("ELEMENT_TYPE_EXPANDER_ICON","icon_expander.gif");
				break;
			case SAS_CONNECTOR:
				i=Resource.getImage("ELEMENT_TYPE_CONNECTOR_ICON","icon_connector.gif");
				break;
			case SAS_ZEXPANDER:
				i=Resource.getImage("ELEMENT_TYPE_ZEXPANDER_ICON","icon_zexpander.gif");
				break;
		}
		
		return i;
	}
	
	public int GetInitOverallStatus()
	{
		return UNSPECIFIED;
	}
		
	/**
	 * An element type carries no severity, so the overall value is returned unchanged and stays at
	 * the UNSPECIFIED set by GetInitOverallStatus.
	 */
	public int UpdateOverallStatus(int overallStatus, int elementStatus)
	{
		return overallStatus;
	}
		
}
