/*
 * Reads the threshold list of one element type on an expander in two phases. GetCountOperands
 * resets the state, builds a request and binds the reply count to numberOfDescriptors, which
 * GetCount returns. GetResponseOperands then sizes the descriptor array from that count and binds
 * eight reply operands to it. GetRequestOperands chooses its list flag from the count field, so
 * the first request after a reset carries a different flag from later ones. The count phase must
 * run before GetResponseOperands, or the array is sized from a stale or zero count.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetThresholdList extends SdmMessage
{
    // Class constants
	private static final byte NUMBER_OF_DESCRIPTORS = 0;
	private static final byte SAS_ADDRESS		    = 1;
	private static final byte ELEMENT_TYPE		    = 3;
	private static final byte ELEMENT_ID		    = 2;
	private static final byte ELEMENT_DESC   	    = 4;
	private static final byte HIGH_CRITIC		    = 5;
	private static final byte HIGH_WARN	  		    = 6;
	private static final byte LOW_WARN			    = 7;
	private static final byte LOW_CRITIC	        = 8;
	private static final byte LIST_FLAG	  	        = 9;
	
	
    // Class data fields
    private long	                            expanderSASAddress  = 0;
    public int	                                numberOfDescriptors = 0;
    /**
     * Sent as the element type in every request.
     */
    public int	                                elementType      	=0;
    public SdmThresholdDescriptor[]
    										descriptors	        = null;
    /**
     * This counts the requests built by this object. The first request sends listFlagNoDesc and
     * later ones send listFlag. GetCountOperands resets it.
     */
    public int	                                count			    = 0;
    /**
     * Both flags are private with no setter, so the only values ever sent are 12 for the first
     * request and 10 for later ones.
     */
    private int	                                listFlag			= 10;
    private int	                                listFlagNoDesc		= 12;

    

    public SdmGetThresholdList(long expanderSASAddress, int elementType)
    {
        this.expanderSASAddress = expanderSASAddress;
        this.elementType = elementType;
    }

    
    // Inputs are already set. Returns the COUNT operands so we do a get
    // count message. 
    @Override
    public PritetixMessageInfo GetCountOperands()
    {
        PritetixMessageInfo info;

        
        // Resetting count before GetRequestOperands makes this count request carry listFlagNoDesc;
        // afterwards count is 1.
        numberOfDescriptors = 0;
        count = 0;

        // Generate the Get count message.
        info = GetRequestOperands();

        //
        // Initialize response operands
        //
        
        NumOperands = 1;
        Operands = new PritetixOperand[NumOperands];

        Operands[0] = new PritetixOperand();
        Operands[0].Id = NUMBER_OF_DESCRIPTORS;
        Operands[0].Type = 3;
        Operands[0].Count = 1;
        Operands[0].Value = this;
        Operands[0].FieldName = "numberOfDescriptors";

        return info;
    }

    
    @Override
    public int GetCount()
    {
    	// Returns whatever the last bound reply wrote, or 0 right after GetCountOperands.
    	return this.numberOfDescriptors;
    }
    
    
    @Override
    public PritetixMessageInfo GetRequestOperands()
    {
        PritetixMessageInfo info = new PritetixMessageInfo();


        // Initialize request operands
        info.Function = PritetixFunction.PRITETIX_FUNCTION_GET_THRESHOLD;

        info.NumOperands = 3;
        info.Operands = new PritetixOperand[info.NumOperands];

        info.Operands[0] = new PritetixOperand();
        info.Operands[0].Id = SAS_ADDRESS;
        info.Operands[0].Type = 4;
        info.Operands[0].Count = 1;
        info.Operands[0].Value = expanderSASAddress;

        info.Operands[1] = new PritetixOperand();
        info.Operands[1].Id = ELEMENT_TYPE;
        info.Operands[1].Type = 1;
        info.Operands[1].Count = 1;
        info.Operands[1].Value = elementType;
        
        
        // The first message uses a different list flag than the following ones.
        info.Operands[2] = new PritetixOperand();
        info.Operands[2].Id = LIST_FLAG;
        info.Operands[2].Type = 1;
        info.Operands[2].Count = 1;

        // Example: after GetCountOperands, count is 1, so the next request sends listFlag (10) and
        // leaves count at 2.
        if (this.count == 0)
        {
        	info.Operands[2].Value = listFlagNoDesc;
        }
        else
        {
        	info.Operands[2].Value = listFlag;
        }

        // The counter rises on every call, including the call made inside GetCountOperands.
        count++;
        
        
        return (info);
    }


    @Override
    public void GetResponseOperands()
    {
        // Create the descriptor array and parse the response message
        // into it.
        descriptors = new SdmThresholdDescriptor[this.numberOfDescriptors];

        for (int i = 0; i < this.numberOfDescriptors; i++)
            descriptors[i] = new SdmThresholdDescriptor();

        Init();
        

        NumOperands = 8;
        Operands = new PritetixOperand[NumOperands];

        
        // The full reply again binds the total to numberOfDescriptors, the same field that sized
        // the array above.
        Operands[0] = new PritetixOperand();
        Operands[0].Id = NUMBER_OF_DESCRIPTORS;
        Operands[0].Type = 3;
        Operands[0].Count = 1;
        Operands[0].Value = this;
        Operands[0].FieldName = "numberOfDescriptors";

        Operands[1] = new PritetixOperand();
        Operands[1].Id = ELEMENT_TYPE;
        Operands[1].Type = 1;
        // Each per-element operand reads one value per descriptor. Example: a count of 6 gives
        // Count 6 on operands 1 to 7.
        Operands[1].Count = this.numberOfDescriptors;
        Operands[1].Value = this.descriptors;
        Operands[1].FieldName = "ElementType";
        
        Operands[2] = new PritetixOperand();
        Operands[2].Id = ELEMENT_ID;
        Operands[2].Type = 3;
        Operands[2].Count = this.numberOfDescriptors;
        Operands[2].Value = this.descriptors;
        Operands[2].FieldName = "ElementId";
        
        Operands[3] = new PritetixOperand();
        Operands[3].Id = ELEMENT_DESC;
        Operands[3].Type = 1;
        Operands[3].Count = this.numberOfDescriptors;
        // ElementDescription is the only per-element field with an ArraySize, here 64.
        Operands[3].ArraySize = 64;
        Operands[3].Value = this.descriptors;
        Operands[3].FieldName = "ElementDescription";
        
        Operands[4] = new PritetixOperand();
        Operands[4].Id = HIGH_CRITIC;
        Operands[4].Type = 1;
        Operands[4].Count = this.numberOfDescriptors;
        Operands[4].Value = this.descriptors;
        Operands[4].FieldName = "HighCritical";
        
        Operands[5] = new PritetixOperand();
        Operands[5].Id = HIGH_WARN;
        Operands[5].Type = 1;
        Operands[5].Count = this.numberOfDescriptors;
        Operands[5].Value = this.descriptors;
        Operands[5].FieldName = "HighWarning";
        
        Operands[6] = new PritetixOperand();
        Operands[6].Id = LOW_WARN;
        Operands[6].Type = 1;
        Operands[6].Count = this.numberOfDescriptors;
        Operands[6].Value = this.descriptors;
        Operands[6].FieldName = "LowWarning";
        
        Operands[7] = new PritetixOperand();
        Operands[7].Id = LOW_CRITIC;
        Operands[7].Type = 1;
        Operands[7].Count = this.numberOfDescriptors;
        Operands[7].Value = this.descriptors;
        Operands[7].FieldName = "LowCritical";
    }
}
