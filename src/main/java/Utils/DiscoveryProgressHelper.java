package Utils;

// Shared static flags used by multiple classes
public class DiscoveryProgressHelper {
   // Flag to track if discovery operation is in progress
   public static boolean isDiscoveryInProgress;
   /**
    * Other classes set and read this flag; this class only holds it.
    */
   public static boolean bitwiseFlag;
   
}
