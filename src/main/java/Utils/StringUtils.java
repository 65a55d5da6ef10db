/*
 * Formatting helpers for showing device data. They turn zero-terminated byte buffers into text,
 * bytes into hex or printable ASCII, and lists of phy ids into dash-separated text that wraps as
 * HTML. Others give localized yes/no, on/off and domain labels. ByteArrayToString and
 * PhyIdsToString return a localized "Not Available" placeholder instead of an empty string.
 * AllPrintableChars is built once, from the printable ASCII range plus the box character that
 * ByteArrayToAsciiString uses for unprintable bytes.
 */
package Utils;

public final class StringUtils {
	private static byte MIN_PRINTABLE_ASCII = 0x20;
	private static byte MAX_PRINTABLE_ASCII = 0x7E;
	private static String BOX_CHARACTER = "\u2E0B";
	
	// Add <br> after every MAX_PHYS_PER_LINE, if there are more than this number of phys listed 
	public static int MAX_PHYS_PER_LINE = 8; 
	
	public static final String AllPrintableChars;
	
	static
	{
		// 0x7E - 0x20 + 1 = 95 bytes, from space through tilde.
		byte[] bytes = new byte[(MAX_PRINTABLE_ASCII & 0xFF) - (MIN_PRINTABLE_ASCII & 0xFF) + 1];
		
		for (int i = 0; i < bytes.length; i++) 
		{
			bytes[i] = (byte)((MIN_PRINTABLE_ASCII & 0xFF) + i); 
		}
		
		AllPrintableChars = new String(bytes) + BOX_CHARACTER;
	}
	
	/**
	 * Copies the bytes before the first zero; if there is no zero, the whole array is copied.
	 */
	public static byte[] ByteArrayToPrintableByteArray(byte[] bytes) 
	{
		int count = 0;
		
		while ((count < bytes.length && bytes[count] != 0)) 
		{
			count += 1;
		}
		
		byte[] arr = new byte[count];

		System.arraycopy(bytes,0,arr,0,count);
		
		return arr;

	}
	
	public static String ByteArrayToString(byte[] bytes)
	{
		int i=0;
		while(i < bytes.length && bytes[i] != 0)
			i++;
		// Cuts at the first zero and trims, then uses the placeholder if nothing is left;
		// ByteArrayToStringWithSpace returns an empty string instead.
		return convertEmptyString(new String(bytes,0,i).trim());
	}
	
	public static String ByteArrayToStringWithSpace(byte[] bytes)
	{
		int i=0;
		while(i < bytes.length && bytes[i] != 0)
			i++;
		return new String(bytes,0,i).trim();
	}
	
	
	public static String ByteArrayToHexString(byte[] bytes)
	{
		String buf = "";
		for(int i=0;i<bytes.length;i++)
		{
			if(i > 0) buf += " ";
			// Two lowercase hex digits per byte; negative bytes format as unsigned, e.g. -1 gives
			// "ff".
			buf += String.format("%1$02x",bytes[i]);			
		}
		return buf;
	}
	
	public static String ByteArrayToHexStringWithOutSpace(byte[] bytes)
	{
		String buf = "";
		for(int i=0;i<bytes.length;i++)
		{
			buf += String.format("%1$02x",bytes[i]);			
		}
		return buf;
	}
	
	public static String ByteArrayToAsciiString(byte[] bytes)
	{
		String buf = "";
		byte[] charByte = new byte[1];
		for(int i=0;i<bytes.length;i++)
		{
			// Bytes compare as signed, so any byte of 0x80 or more is negative and becomes the box
			// character.
			if(bytes[i] >= MIN_PRINTABLE_ASCII && bytes[i] <= MAX_PRINTABLE_ASCII)
			{
				charByte[0] = bytes[i];
				buf += new String(charByte);
			}
			else
				buf += BOX_CHARACTER;
				
		}
		return buf;
	}
	
	/**
	 * The result is exactly length long. Longer strings are cut and shorter ones are
	 * zero-padded.
	 */
	public static byte[] StringToByteArray(String s, int length) {
		byte[] bytes = new byte[length];
		// Encodes with the platform charset, so a non-ASCII character can take several bytes and
		// be cut part-way at length.
		byte[] asciiBytes = s.getBytes();
		for (int i = 0; i < length; i++) {
			if (i < asciiBytes.length) {
				bytes[i] = asciiBytes[i];
			} else {
				bytes[i] = 0;
			}
		}
		return bytes;
	}
	
	public static String PhyIdsToString(int numPhyIds, byte[] phyIds)
	{
		return PhyIdsToString(numPhyIds, phyIds, MAX_PHYS_PER_LINE);
	}
	
	
	public static String PhyIdsToString(int numPhyIds, byte[] phyIds, int maxPhysPerLine)
	{
		String retVal = "";
		int countPerLine = 0;
		if(numPhyIds > maxPhysPerLine)
		{
			// Add html tag to allow line wrap
			retVal += "<html>";		
		}
		
		for(int i=0;i<numPhyIds;i++)
		{
			if(i > 0 ) retVal += "-";
			countPerLine += 1;
			// With 10 ids and 8 per line, the ninth id is preceded by "-<br>", giving
			// "01-...-08-<br>09-10" inside html tags.
			if(countPerLine > maxPhysPerLine)
			{
				retVal += "<br>";
				// the phy written below starts the new line
				countPerLine = 1;
			}
			// Masking shows ids as 0 to 255, padded to at least two digits.
			retVal +=  String.format("%1$02d",(phyIds[i] & 0xFF));
		}
		if(numPhyIds > maxPhysPerLine)
		{
			// Add html tag to allow line wrap
			retVal += "</html>";		
		}
		return convertEmptyString(retVal);
	}
	
	public static String YesNoToString(boolean val)
	{
		return val ? Resource.getString("YES_LABEL", "Yes") : Resource.getString("NO_LABEL", "No");
	}

	
	public static String OnOffToString(boolean val)
	{
		return val ? Resource.getString("ON_LABEL", "On") : Resource.getString("OFF_LABEL", "Off");
	}
	
	public static String DomainIdToString(int subDomain)
	{
		return DomainIdToString(subDomain, Resource.getString("UNBOUND_LABEL", "Unbound"));
	}
	
	public static String DomainIdToString(int subDomain, String unboundStr)
	{
		// Zero or a negative number counts as unbound.
		return subDomain < 1 ? unboundStr : "" + subDomain;  
	}
	
	
	private static String convertEmptyString(String inStr)
	{
		return inStr.length() > 0 ? inStr : Resource.getString("EMPTY_TEXT", "Not Available");
	}
	
	public static String FixHtmlTags(String inStr)
	{		
		String outStr = inStr;
		
		// Removes every html and /html tag in any letter case. Only if something was removed is
		// the result wrapped once, so repeated tags become one pair; e.g. "<html>a</html>b"
		// becomes "<html>ab</html>".
		outStr = inStr.replaceAll("</?[hH][tT][mM][lL]>", "");
		
		if(inStr.equals(outStr) == false)
			outStr = "<html>" + outStr + "</html>";		
		
		return outStr;		
	}
	
	public static boolean IsValidSasAddress (String sasAddrStr) {
        	// Exactly sixteen hex digits, the first of which is 5.
        	return sasAddrStr.matches("^5[0-9a-fA-F]{15}$");
	}
	
	public static String printSpace (int count)
	{
		// Starts with one space, so the result has count + 1 spaces; e.g. 2 gives three.
		String space = " ";
		
		for (int i = 0; i < count; i++)
			space += " ";
		
		return space;
	}

	public static int byteArrayToInt (byte [] byteArray) 
	{
	    int num = 0;
	    
	    for(int i = 3; i >= 0; i--)
	    {
	    	// Reads the first four bytes with byteArray[0] as the lowest byte; e.g. {1,0,0,0}
	    	// gives 1.
	    	num += ((int) byteArray[3 - i] & 0x000000ff) << (3 - i) * 8;
	    }
	    
	    return num;
	}
	
	public static String byteArrayToHex (byte [] byteArray) 
	{
		final String hexChars = "0123456789ABCDEF";
		
	    final StringBuilder hexStr = new StringBuilder(2 * byteArray.length);
	    
	    // Writes bytes 3 down to 0 and needs at least four bytes, so {1,0,0,0} gives "00000001",
	    // matching byteArrayToInt.
	    for (int i = 3; i >= 0; --i) 
	    {
	        hexStr.append(hexChars.charAt((byteArray[i] & 0xF0) >> 4)).append(hexChars.charAt(byteArray[i] & 0x0F));
	    }
	    
	    return hexStr.toString();
	}
}
