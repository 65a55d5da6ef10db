package Topology;

import java.awt.Color;
import java.awt.Font;

/**
	This class manages the look and feel of the application, by defining colors and fonts to apply application-wide.
*/
public class Theme
{
	/** The default font name for normal controls */
	public static final String DEFAULT_CONTROLS_FONT_NAME = "Verdana";                  // font / name
	/** The default font for the controls */
	public static final Font DEFAULT_CONTROLS_NORMAL = new Font(DEFAULT_CONTROLS_FONT_NAME, Font.PLAIN, 12);      // font / normal
	/** The default bold font for the controls */
	public static final Font DEFAULT_CONTROLS_BOLD = new Font(DEFAULT_CONTROLS_FONT_NAME, Font.BOLD, 12);      // font / bold
	/** The default small font for the controls */
	public static final Font DEFAULT_CONTROLS_SMALL = new Font(DEFAULT_CONTROLS_FONT_NAME, Font.PLAIN, 10);      // font / small
	/** The default menu font - maybe same as above */
	public static final Font DEFAULT_MENU_FONT = DEFAULT_CONTROLS_BOLD;                      // font / menu
	/** The default font for texts in window frames - maybe same as above */
	public static final Font DEFAULT_TITLE_FONT = DEFAULT_CONTROLS_BOLD;              // font / frame
	/** The default font for monospaced text with optimal readability */
	public static final Font DEFAULT_MONOSPACED_NORMAL = new Font("Courier New", Font.PLAIN, 13);
	/** The default small monospaced font */
	public static final Font DEFAULT_MONOSPACED_SMALL = new Font("Courier New", Font.PLAIN, 10);      // font / monospaced small
	/** The font for the wizard title lines */
	public static final Font DEFAULT_WIZARD_TITLE = new Font(DEFAULT_CONTROLS_FONT_NAME, Font.BOLD, 15);

	/** The background color for all controls like panels, buttons etc. */
	public static final Color COLOR_CONTROLS_BACKGROUND = new Color(43,84,85);
	/** The default color for everything that HAL has changed */
	public static final Color COLOR_HAL_CHANGED_DATA = new Color(255, 0, 0);
	/** The default color for everything that a user has changed on the panel */
	public static final Color COLOR_USER_CHANGED_DATA = new Color(0, 100, 0);
	/** The default color for all tabled data sets in standard mode */
	public static final Color COLOR_DEFAULT_TABLE_DATA = Color.BLUE;
	/** Gray color to mark disabled table items */
	public static final Color COLOR_DISABLED_TABLE_ITEM = new Color(210, 210, 200);
	/** The default color for all captions within tabled descriptors */
	public static final Color COLOR_TABLE_CAPTION = Color.BLACK;

	/** The address column color of the Text Mode memory read panel */
	public static final Color COLOR_MEMORY_GRID_ADDRESS = Theme.COLOR_TABLE_CAPTION;
	/** The address column background color of the Text Mode memory read panel */
	public static final Color COLOR_MEMORY_GRID_ADDRESS_BACKGROUND = Theme.COLOR_DISABLED_TABLE_ITEM;
	/** The data column color of the Text Mode memory read panel */
	public static final Color COLOR_MEMORY_GRID_DATA = Theme.COLOR_DEFAULT_TABLE_DATA;
	/** The ASCII column color of the Text Mode memory read panel */
	public static final Color COLOR_MEMORY_GRID_ASCII = Theme.COLOR_TABLE_CAPTION;
	/** The ASCII column background color of the Text Mode memory read panel */
	public static final Color COLOR_MEMORY_GRID_ASCII_BACKGROUND = Theme.COLOR_DISABLED_TABLE_ITEM;

	/** the color for the green progress bar in the splash screen */
	public static final Color COLOR_SPLASH_SCREEN_PROGRESS_BAR = new Color(17, 217, 27);    // splash / progress bar
}
