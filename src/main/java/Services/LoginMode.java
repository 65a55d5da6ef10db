package Services;

/**
 * This class contains constant values to be returned by the login dialog.
 */
public final class LoginMode
{
   /**
    * Negative values mean the dialog produced no login; zero and above are access levels.
    */
   public static final int FAILED        = -2;
   public static final int CANCELED      = -1;
   public static final int UNAUTHORIZED  =  0;          // No functionality or visibility
   public static final int FULL_ACCESS   =  1;          // Full functionality, including setting info
   public static final int VIEW_ONLY     =  2;          // Limited to view functions only
}
