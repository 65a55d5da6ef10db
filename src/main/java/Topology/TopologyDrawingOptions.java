package Topology;

/**
 * This class defines the drawing options.
 */
public class TopologyDrawingOptions
{
    /**
     * The default selection of drawing mode.
     */
    public static int DRAWING_MODE_NORMAL = 2;
    
    /**
     * This is one of the drawing modes.
     */
    public static int DRAWING_MODE_EXTENDED = 1;
    
    /** 
     * The drawing mode selection.
     */
    public static int DRAWING_MODE_NARROW = 3;
    
    /**
     * The drawing mode selection. The default value is DRAWING_MODE_NORMAL.
     */
    public static int DrawMode = DRAWING_MODE_NORMAL;
    
    /**
     * This flag is used to enable or disable drawing of SAS address on the device.
     */
    public static boolean ShowSasAddress = true;
    
    /**
     * This flag is used to enable or disable drawing of device type.
     */
    public static boolean ShowDeviceType = true;
    
    /**
     * This flag is used to enable or disable drawing of device icon.
     */
    public static boolean ShowIcon = true;

    /**
     * Specifies the width of a component(i.e device).
     */
    public static int componentWidth = 250;
    
    /**
     * Specifies the height of a component(i.e device).
     */
    public static int componentHeight = 55;
    
    /**
     * Specifies the width of a endDevice(i.e target).
     */
    public static int endDeviceWidth = 55;
    
    /**
     * Specifies the width of the label.
     */
    public static int labelWidth = 100;
    
    /**
     * Specifies the height of the label.
     */
    public static int labelHeight = 20;

    /**
     * Specifies the width of the icon.
     */
    public static int iconWidth = 40;
    
    /**
     * Specifies the height of the icon.
     */
    public static int iconHeight = 40;
    
    /**
     * Specifies the size of the font.
     */
    public static double fontSize = 3.0;
    
    /**
     * Size of the small images; width and height both default to 16.
     */
    public static int imgWidth = 16;
    
    public static int imgHeight = 16;
    
    public static float phyFontSize = 12f;
    
    /**
     * Like the other sizes here, a shared static that resetValues restores.
     */
    public static int draw_mode_normal=120;
    
    /**
     * Restores only the size and font fields. DrawMode and the Show* flags keep their current
     * values. Every default here must match the field initialisers above.
     */
    public static void resetValues()
    {
        componentWidth = 250;
        componentHeight = 55;
        endDeviceWidth = 55;
        labelWidth = 100;
        labelHeight = 20;
        iconWidth = 40;
        iconHeight = 40;
        fontSize = 3.0;        
        imgWidth = 16;
        imgHeight = 16;
        phyFontSize = 12f;        
        draw_mode_normal=120;
    }
}
