/*
 * Builds the database-status query in two steps. GetCountOperands sends the request with a zero
 * descriptor count and sets up a single response operand for NumberOfDescriptors, which GetCount
 * returns. GetResponseOperands uses that count to allocate the per-domain
 * SdmGetDatabaseStatusDescriptor array and to size the four per-descriptor operands, alongside
 * three scalar operands on this object. GetDomainHandleIndex then searches that array by domain
 * handle, and the refresh flag from the constructor goes into every request.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

public final class SdmGetDatabaseStatus extends SdmMessage {
    /* Operand IDs */ 

    private static final byte NUMBER_OF_DESCRIPTORS = 0;
    private static final byte DISCOVERY_CHG_CTR = 1;
    private static final byte OVERALL_CHG_CTR = 2;
    private static final byte DOMAIN_HANDLE = 3;
    private static final byte ALIAS_CHG_CTR = 4;
    private static final byte ZONING_CHG_CTR = 5;
    private static final byte ENVIRONMENTALS_CHG_CTR = 6;
    private static final byte REFRESH_FLAG = 7;

    /* Response */
	public int                                NumberOfDescriptors  = 0;
	public int                                DiscoveryChgCtr     = 0;
    public int                                OverallChgCtr       = 0;
	public int                                refreshFlag         = 0;
	
	public SdmGetDatabaseStatusDescriptor[]   Descriptors          = null;

    public SdmGetDatabaseStatus(int refreshFlag) {
    	this.refreshFlag = refreshFlag;
    }
    
    @Override
    public PritetixMessageInfo GetCountOperands() {
    	// Reset before GetRequestOperands because that method copies the current value, so the
    	// request built here carries a count of zero.
    	NumberOfDescriptors = 0;
    	PritetixMessageInfo  Info = GetRequestOperands();
        NumOperands = 1;
		Operands = new PritetixOperand[NumOperands];
		Operands[0] = new PritetixOperand();
		Operands[0].Id = NUMBER_OF_DESCRIPTORS;
		Operands[0].Type = 2;
		Operands[0].Count = 1;
		Operands[0].Value = this;
		Operands[0].FieldName = "NumberOfDescriptors";
    	return Info;
    }

    @Override
    public int GetCount()  {
    	// Returns whatever NumberOfDescriptors holds now: zero right after GetCountOperands, until
    	// the count operand's field receives a value.
    	return NumberOfDescriptors;
    }

	/**
	 * Request operands.
	 */
	@Override
	public PritetixMessageInfo GetRequestOperands() {
	PritetixMessageInfo Info = new PritetixMessageInfo();
		
		Info.Function = PritetixFunction.GET_DATABASE_STATUS;
		Info.NumOperands = 2;
		Info.Operands = new PritetixOperand[Info.NumOperands];
		Info.Operands[0] = new PritetixOperand();
		Info.Operands[0].Id = NUMBER_OF_DESCRIPTORS;
		Info.Operands[0].Type = 2;
		Info.Operands[0].Count = 1;
		Info.Operands[0].Value = NumberOfDescriptors;
		
		Info.Operands[1] = new PritetixOperand();
		Info.Operands[1].Id = REFRESH_FLAG;
		Info.Operands[1].Type = 1;
		Info.Operands[1].Count = 1;
		// Sent with Type 1, unlike the Type 2 count operand beside it.
		Info.Operands[1].Value = refreshFlag;
		
		return Info;
	}

	/**
	 * Create response operands.
	 */
	@Override
	public void GetResponseOperands() {
        // With NumberOfDescriptors 0 the array is empty and the four per-descriptor operands get
        // Count 0, while the three scalar operands are still set up.
        Descriptors = new SdmGetDatabaseStatusDescriptor[NumberOfDescriptors];
        for (int x = 0; x < NumberOfDescriptors; x++) {
        	Descriptors[x] = new SdmGetDatabaseStatusDescriptor();
        }
        Init();
        NumOperands = 7;
        // x walks the slots in order, and the seven operands fill indexes 0 through 6.
        int x = 0;
		Operands = new PritetixOperand[NumOperands];
		Operands[x] = new PritetixOperand();
		Operands[x].Id = NUMBER_OF_DESCRIPTORS;
		Operands[x].Type = 2;
		Operands[x].Count = 1;
		Operands[x].Value = this;
		Operands[x].FieldName = "NumberOfDescriptors";
		x++;

		Operands[x] = new PritetixOperand();
		Operands[x].Id = DISCOVERY_CHG_CTR;
		Operands[x].Type = 2;
		Operands[x].Count = 1;
		Operands[x].Value = this;
		Operands[x].FieldName = "DiscoveryChgCtr";
		x++;
			
		Operands[x] = new PritetixOperand();
		Operands[x].Id = OVERALL_CHG_CTR;
		Operands[x].Type = 2;
		Operands[x].Count = 1;
		Operands[x].Value = this;
		Operands[x].FieldName = "OverallChgCtr";
		x++;
		
		// From here on, Value is the Descriptors array and Count is NumberOfDescriptors, so each
		// operand covers one field across every descriptor; each FieldName matches a field of
		// SdmGetDatabaseStatusDescriptor.
		Operands[x] = new PritetixOperand();
		Operands[x].Id = DOMAIN_HANDLE;
		Operands[x].Type = 1;
		Operands[x].Count = NumberOfDescriptors;
		Operands[x].Value = Descriptors;
		Operands[x].FieldName = "DomainHandle";
		x++;
		
		Operands[x] = new PritetixOperand();
		Operands[x].Id = ALIAS_CHG_CTR;
		Operands[x].Type = 2;
		Operands[x].Count = NumberOfDescriptors;
		Operands[x].Value = Descriptors;
		Operands[x].FieldName = "AliasChgCtr";
		x++;
		
		Operands[x] = new PritetixOperand();
		Operands[x].Id = ZONING_CHG_CTR;
		Operands[x].Type = 2;
		Operands[x].Count = NumberOfDescriptors;
		Operands[x].Value = Descriptors;
		Operands[x].FieldName = "ZoningChgCtr";
		x++;
		
		Operands[x] = new PritetixOperand();
		Operands[x].Id = ENVIRONMENTALS_CHG_CTR;
		Operands[x].Type = 2;
		Operands[x].Count = NumberOfDescriptors;
		Operands[x].Value = Descriptors;
		Operands[x].FieldName = "EnvironmentalsChgCtr";
		
	}
  
	/**
	 * Returns the index of the first descriptor whose DomainHandle equals handle, or -1 when
	 * Descriptors is null or nothing matches; for example, handles 7, 3, 7 give 0 for 7 and -1 for
	 * 5.
	 */
	public int GetDomainHandleIndex(int handle) {
		int    index = -1;
		if (Descriptors == null) {
			return index;
		} else {
			for (int i=0; i < NumberOfDescriptors; i++) {
				if (Descriptors[i].DomainHandle == handle) {
					index = i;
					break;
				}
			}
		}
		return index;
	}
}
