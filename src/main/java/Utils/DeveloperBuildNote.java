package Utils;

import Dialogs.SdmGui;

import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * This class is used to determine if the current application build is a developer build or not.  The decision as to whether or not a particular
 * build is a developer build or a general release is determined from the version number of the build.
 * @see Dialogs.SdmGui#VERSION
 */
public class DeveloperBuildNote
{
	/**
	 * The flag indicating if the current build is a general release or a build intended only for the developers.
	 */
	private static boolean generalRelease;
	/**
	 * The note to be displayed as a reminder on prominent locations on the interface indicate that this is a developer-only build.
	 */
	public static String Note;
	
	// --- static initializer ----------------------------------------
	static
	{
		// The version is checked once, when the class loads, so GetInstance and Convert always use
		// this one result. Note is public and can be replaced later.
		generalRelease = determineIfGeneralRelease(SdmGui.VERSION);
		Note = Resource.getString("DEVELOPER_BUILD_NOTE", "Note: This is a developer build not intended for external distribution.");
	}
	
	// --- static method ---------------------------------------------
	/**
	 * Determine if the build is a developer build.
	 * @param version the version number of the build.
	 * @return <b>true</b> if the build is a general release, <b>false</b> if it is a developer-only build.
	 */
	private static boolean determineIfGeneralRelease(String version)
	{
		boolean is_general = false;
		try
		{
			// Anything other than exactly four dot-separated tokens leaves the result false, so
			// the build counts as a developer build.
			StringTokenizer st = new StringTokenizer(version,".");
			if (st.countTokens() == 4)
			{
				String token = "";
				int last = -1;
				int next_to_last = -1;
				// Each token must parse as an integer. One non-numeric token throws
				// NumberFormatException and leaves the result false. Here "last" ends up as the
				// fourth token and "next_to_last" as the third.
				for (int i=0; i<4; i++)
				{
					token = st.nextToken();
					last = Integer.parseInt(token);
					if (i==2)
					{
						next_to_last = Integer.parseInt(token);
					}
				}
				is_general = true;
				if (next_to_last == 250)
				{
					is_general = false;
				}
				else
				{
					if (last != 0)
					{
						is_general = false;
					}
				}
			}
		}
		catch (NumberFormatException exc)
		{
			// leave flag undamaged
		}
		return is_general;
	}
	
	// --- constructor methods ---------------------------------------
	/**
	 * Get a JLabel instance with the reminder note about a developer build or <b>null</b> if the build is a general release.
	 * @return The reminder note for a developer build.
	 */
	public static JLabel GetInstance()
	{
		// This returns null for a general release, so callers must check for null before adding
		// the label.
		JLabel devNote = null;
		if (! generalRelease)
		{
			devNote = new JLabel(Note);
			devNote.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
			devNote.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(2,5,2,5)));
		}
		return devNote;
	}
	
	/**
	 * Convert a text string for a label or tool tip text, adding a note that this is a developer build 
	 * if the build is a developer build.
	 * @param string The text of the label or toolt tip text.
	 * @return The text to be use for the label or tool tip text.
	 */
	public static String Convert(String string)
	{
		String convertedString = string;
		if (! generalRelease)
		{
			// The note goes on its own line below the given text. The whole text is then passed
			// through FixHtmlTags.
			convertedString = "<html>" + string + "<br>" + Note + "</html>";
			convertedString = StringUtils.FixHtmlTags(convertedString);
		}
		return convertedString;
	}
}
