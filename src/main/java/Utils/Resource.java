/*
 * Looks up localized strings and images from a properties file that is loaded on the first lookup.
 * The file comes from the classpath, in a Languages folder named after the default locale's
 * language (with the country added for Chinese), and falls back to the English folder. Image keys
 * map through those strings to file names under the Images folder. Two helpers split a label into
 * display text and a mnemonic, one for a letter in parentheses and one for a trailing letter in
 * brackets.
 */
package Utils;

import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ImageIcon;

public class Resource {
	private static Properties prop = null;

	public static String getString(String key) {
		if (prop == null)
			loadResource("resource.ini");

		// Returns null for a key that is absent; the two-argument form returns the default
		// instead.
		return prop.getProperty(key);
	}

	public static String getString(String key, String defVal) {
		if (prop == null)
			loadResource("resource.ini");

		return prop.getProperty(key, defVal);
	}

	public static String getImageFileName(String key) {
		// Only adds the prefix; it does not check that the file exists.
		return "Images/" + key;
	}

	public static ImageIcon getImage(String key) {
		URL tempUrl;
		String fn = getString(key);
		
		// A key with no value returns null, and so does a file that is missing from the classpath.
		if (fn == null)
			return null;

		tempUrl = Thread.currentThread().getContextClassLoader().getResource(getImageFileName(fn));

		if(tempUrl == null)
			return null;
		else
		    return new ImageIcon(Toolkit.getDefaultToolkit().getImage(tempUrl));
	}

	public static ImageIcon getImage(String key, String def) {
		URL tempUrl;
		String fn = getString(key, def);
		
		if (fn == null)
			return null;

		tempUrl = Thread.currentThread().getContextClassLoader().getResource(getImageFileName(fn));

		if(tempUrl == null)
			return null;
		else
		    return new ImageIcon(Toolkit.getDefaultToolkit().getImage(tempUrl));
	}

	public static String getImagePath(String key) {
		String fn = getString(key);
		
		if (fn == null)
			return null;

		// The named file must be on the classpath; otherwise getResource returns null and toString
		// throws.
		return Thread.currentThread().getContextClassLoader().getResource(getImageFileName(fn)).toString();
	}

	public static String getImagePath(String key, String def) {
		String fn = getString(key, def);
		
		if (fn == null)
			return null;

		return Thread.currentThread().getContextClassLoader().getResource(getImageFileName(fn)).toString();
	}

	/**
	 * Decodes with the platform charset and cuts at the first zero character. The zero is kept in
	 * the substring, but trim removes it; e.g. bytes "AB", 0, "C" give "AB".
	 */
	public static String zeroTrim(byte[] array) {
		if (array == null || array.length <= 0)
			return "";
		String str = new String(array);
		if (str == null || str.length() <= 0)
			return "";
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == 0)
				return str.substring(0, i + 1).trim();
		}
		return str.trim();
	}

	public static boolean isLocaleSupportedForOEM() {
                return true;
	}
		
	// Loads the resource file for the default locale, falling back to English.
	public static void loadResource(String fileName) {
		// prop is replaced before loading, so after a failed load lookups find an empty table and
		// return null or their defaults, with no retry.
		prop = new Properties();
		String langsDirName = "Languages/";	
		String lang = Locale.getDefault().getLanguage();
		if (lang.equals(Locale.CHINESE.getLanguage())) {
			// Chinese locales keep their country, e.g. folder "zh-CN".
			lang = lang + "-" + Locale.getDefault().getCountry();
		}
		String langDirName = lang + "/";
		try {
			InputStream strm = Thread.currentThread()
					.getContextClassLoader()
					.getResourceAsStream(langsDirName + langDirName + fileName);
			if (strm == null)
				strm = Thread.currentThread()
						.getContextClassLoader()
						.getResourceAsStream(langsDirName + "en/" + fileName);
			try (InputStream in = strm) {
				prop.load(in);
			}
		} catch (Exception e) {

		}
	}
	
	public static String[] getResourceMnemonic (String labelName)
	{
		String label = null;
		String mnemonic = null;
		
		// Only the first '(' and the first ')' count, and the label needs both or neither, because
		// substring throws with only one. Example: "(F)ile" gives label "File" and mnemonic "F".
		int leftLoc = labelName.indexOf("(");
		int rightLoc = labelName.indexOf(")");
		
		String [] strings;
		
		if ( (leftLoc == -1) && (rightLoc == -1) )
		{
			strings = new String[1];
			
			label = labelName;
			
			strings[0] = label;
		}
		else
		{
			strings = new String[2];
			
			mnemonic = labelName.substring(leftLoc + 1, rightLoc);
			
			label = labelName.substring(0, leftLoc) + labelName.substring(leftLoc + 1, rightLoc) + labelName.substring(rightLoc + 1);
			
			strings[0] = label;
			strings[1] = mnemonic;	
		}
		
		return strings;
	}
	
	public static String[] getStringWithMnemonic (String key)
	{
		String value[] = new String [2];
		
		value[0] = "";			// Display text
		value[1] = "";			// Mnemonic
		
		if (key == null || key.length() == 0)
		{
			return value;
		}
		
		// A key that starts with '[' yields empty text and an empty mnemonic.
		if(key.indexOf("[") == 0)
		{
			return value;
		}
		
		// Matches a single character in brackets at the end; e.g. "Open[O]" gives "Open" and "O".
		// Outside English the text becomes "Open(O)".
		if (key.lastIndexOf("]") == key.length() - 1 && key.lastIndexOf("[") == key.length() - 3)
		{
			value[1] = key.substring(key.length() - 2, key.length() - 1);
			value[0] = key.substring(0, key.length() - 3);
			
			if(!Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
				value[0] = value[0] + "(" + value[1] +")";
			}
		}		
                else
		{
		    value[0] = key;
		}
		
		return value;
	}
}
