package Utils;

@SuppressWarnings("serial")
public abstract class CustomException extends Exception 
{	
    // the message
    private String errorMessage = null;
    
    // the error code
    private int	 errorCode = 0;
    
    /**
     * Default constructor
     */
    public CustomException ()
    {
    }

    /**
     * Constructor
     * 
     * @param iCode error code
     */   
    public CustomException (int iCode)
    {
        // Delegates with an empty message, so toString prints "null" as the message only for
        // objects made by the default constructor.
        this(iCode , "");
    }

    /**
     * Constructor
     *  
     * @param iCode error code
     * @param msg the error message
     */
    public CustomException (int iCode , String msg)
    {
    	errorCode = iCode;    	    	
    	errorMessage = msg;
    }
        
    /**
     * Get the error message
     * 
     * @return String error message
     */
    public String GetErrorMessage()
    {
        return  errorMessage;    
    }
   
    /**
     * Set the error message
     *  
     */
    public void setErrorMessage(String msg)
    {
        errorMessage = msg;
    }
    
    /**
     * Get the error code
     * 
     * @return int the error code
     */
    public int GetErrorCode()    
    {
        return  errorCode;    
    }

    /**
     * Set the error code
     *  
     */
    protected void setErrorCode(int code)
    {
        errorCode = code;
    }

    
    /*
    *  (non-Javadoc)
    *  @return a <code>String</code> representation of this object.
    */  
   public String toString()
   {
      // Uses this class's own message field; these constructors never pass it to Exception, so
      // getMessage() returns null.
      return  getClass().getName() +  ": " + errorMessage + ", error code=" + errorCode;
   }    
 }
