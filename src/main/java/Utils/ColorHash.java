/*
 * Keeps one static table of named UI colors, filled with built-in defaults when the class loads
 * and then overridden by any hex RGB entries that Resource.getString returns under the same names.
 * Callers read colors through getColor, or as "#rrggbb" text through getColorCode, and
 * brighterColor derives a shifted shade from any color. A key absent from the defaults is never
 * looked up in the resources, so it yields null.
 */
package Utils;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *
 * This class is used to get the colors info from resource file.
 */
public class ColorHash {

    /**
     * Shared by every instance and every static method; Hashtable rejects null keys, so
     * getColor(null) throws NullPointerException.
     */
    private static Hashtable<String, Color> hash = new Hashtable<String, Color>();


    static {
        // Running the constructor once at class load is what fills the table, so static callers
        // see colors without creating an instance; a later construction re-puts the defaults and
        // reapplies the overrides.
        new ColorHash();
    }

    public ColorHash() {
        hash.put("TAB_BKGROUND", new Color(124, 148, 196));
        hash.put("TAB_FRGROUND_SELECTED", Color.white);
        hash.put("TAB_FRGROUND_DEFAULT", Color.black);
        hash.put("GENERAL_BKGROUND", new Color(124, 148, 196));
        hash.put("PROPERTY_VIEW_COLOR1", new Color(241, 244, 250));
        hash.put("PROPERTY_VIEW_COLOR2", new Color(228, 235, 249));
        hash.put("LOG_INFO_COLOR", Color.blue);
        hash.put("LOG_ERROR_COLOR", Color.red);
        hash.put("LOG_WARNING_COLOR", Color.magenta);
        hash.put("LOG_FATAL_COLOR", Color.red.darker());
        hash.put("LOG_DEAD_COLOR", Color.red.darker().darker());
        hash.put("GRAPHICAL_VIEW_USED", Color.blue);
        hash.put("GRAPHICAL_VIEW_UNUSED", Color.white);
        hash.put("GRAPHICAL_VIEW_UNUSABLE", Color.red);
        hash.put("GRAPHICAL_VIEW_HIGHLIGHTED", Color.green);
        hash.put("GRAPHICAL_VIEW_ARRAY", new Color(40, 100, 40)); // Dark Green
        hash.put("BUTTON_BACKGROUND", new Color(134, 163, 207));
        hash.put("LIGHT_BACKGROUND", new Color(0xFF, 0xFF, 206));
        hash.put("DEFAULT_HOST_COLOR", new Color(200, 200, 200));  // Grey
        hash.put("SELECTED_HOST_COLOR", new Color(169, 205, 255)); // Blue
        hash.put("BORDER_COLOR", Color.black);
        hash.put("LABEL_FRGROUND_ON_BLUE", Color.white);
        hash.put("PROPERTY_VIEW_COLOR3", new Color(203, 216, 240));

        hash.put("DISABLED_TEXT", new Color(180, 180, 180)); // Disabled text

        hash.put("LOGIN_TITLE_COLOR", new Color(200,200,200));

        hash.put("PHY_LINK_COLOR", new Color(0, 128, 0)); // Dark Green
        hash.put("PHY_NO_LINK_COLOR", Color.blue);
        hash.put("PHY_DISABLED_COLOR", Color.black);
        hash.put("PHY_SPEED_NEG_FAILED_COLOR", Color.red);
        hash.put("PHY_IN_SATA_SPINUP_HOLD_COLOR", new Color(176, 128, 8));
        hash.put("PHY_PORT_SELECTOR_COLOR", Color.red);
        hash.put("PHY_RESET_IN_PROGRESS_COLOR", new Color(176, 128, 8)); // Orange
        hash.put("HLINK_SELECTED_COLOR", new Color(184, 207, 229)); // Blue
        hash.put("HLINK_SELECTED_BORDER_COLOR", new Color(99, 130, 191));
        hash.put("ERROR_TEXT_COLOR", Color.red);
        hash.put("ERROR_EMPTY_TEXT_BKGROUND", new Color(255, 180, 180));
        hash.put("HYPERLINK_TEXT_COLOR", Color.blue);
        hash.put("GREY_OUT_HYPERLINK_TEXT_COLOR", Color.gray);
        
        hash.put("TOOLTIP_FORGROUND_COLOR", Color.black);
        hash.put("TOOLTIP_BACKGROUND_COLOR", new Color(187, 207, 229));

        hash.put("BUTTON_GRADIENT_COLOR1", new Color(226, 235, 244));
        hash.put("BUTTON_GRADIENT_COLOR2", Color.white);
        hash.put("BUTTON_GRADIENT_COLOR3", new Color(187, 209, 203));


        // Resource entries given as hex RGB override the defaults above
        for (Enumeration enu = hash.keys(); enu.hasMoreElements();) {
            String key = (String) enu.nextElement();
            String value = Resource.getString(key);
            if (value != null) {
                // The resource text is read as base-16 digits with no leading '#'; text that is
                // not hex throws NumberFormatException, which nothing here catches.
                int intValue = Integer.parseInt(value, 16);
                // Values outside 24-bit RGB are ignored and the default kept: "1000000" parses to
                // 0x1000000 and "-1" to -1, and both are rejected.
                if (intValue >= 0 && intValue <= 0xffffff) {
                    hash.put(key, new Color(intValue));
                }
            }
        }
    }

    /**
     * @param key
     * @return color
     */
    public static Color getColor(Object key) {
        return hash.get(key);
    }

    public static String getColorCode(Object key) {
        // Masking drops the alpha byte and %06x pads to six lowercase digits, so Color.blue (RGB
        // 0x0000FF) becomes "#0000ff"; an unknown key makes getColor return null and this call
        // throw.
        return String.format("#%1$06x", (getColor(key).getRGB() & 0xFFFFFF));
    }

    /**
     * Adds k to each channel and clamps each result to 0..255, so a negative k darkens: (250, 10,
     * 100) with k = 10 gives (255, 20, 110), and with k = -20 gives (230, 0, 80).
     */
    public static Color brighterColor(Color c, int k) {
        int r = c.getRed() + k;
        int g = c.getGreen() + k;
        int b = c.getBlue() + k;

        if (r > 255) {
            r = 255;
        }
        if (g > 255) {
            g = 255;
        }
        if (b > 255) {
            b = 255;
        }

        if (r < 0) {
            r = 0;
        }
        if (g < 0) {
            g = 0;
        }
        if (b < 0) {
            b = 0;
        }

        return new Color(r, g, b);
    }

}
