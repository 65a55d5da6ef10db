/*
 * Reads an expander's phy table in stages over the GET_PHY_TABLE function, with NumPhys as the
 * state every stage shares. GetCountOperands zeroes NumPhys, builds a request that asks for no
 * phys, and leaves one NUM_PHYS response operand that names this object's NumPhys field. GetCount
 * then copies NumPhys into TotalNumPhys. GetRequestOperands asks for up to ReqPhys phys starting
 * at StartPhys. GetResponseOperands caps NumPhys at ReqPhys, builds one SdmGetPhyDescriptor per
 * phy, and lays out 31 operands that name descriptor or capability fields. Each method reads what
 * the previous one left in NumPhys, so they must run in that order.
 */
package SDM;

import PRITETIX.PritetixFunction;
import PRITETIX.PritetixMessageInfo;
import PRITETIX.PritetixOperand;

/**
 * Subclass of SdmMessage whose overrides produce the request and response operand lists;
 * NumOperands, Operands and Init are inherited, not declared here.
 */
public final class SdmGetPhyTable extends SdmMessage
{
    // SdmOperandId
    private static final byte EXPANDER_SAS_ADDRESS                      = (byte) 0x80 ;
    private static final byte NUM_PHYS                                  = (byte)0x81 ;
    private static final byte START_PHYS                                = (byte)0x82 ;

    /**
     * Per-phy response field ids, each used once in GetResponseOperands; they run 1 through 28 and
     * then jump to 33 for TABLE_TO_TABLE.
     */
    private static final byte PHY_IDENTIFIER                            = 1 ;
    private static final byte ROUTING_ATTRIBUTE                         = 2 ;
    private static final byte LINK_SPEED                                = 3 ;
    private static final byte ATTACHED_SAS_ADDRESS                      = 4 ;
    private static final byte ATTACHED_PHY_IDENTIFIER                   = 5 ;
    private static final byte ATTACHED_SATA_HOST                        = 6 ;
    private static final byte ATTACHED_SMP_INITIATOR                    = 7 ;
    private static final byte ATTACHED_STP_INITIATOR                    = 8 ;
    private static final byte ATTACHED_SSP_INITIATOR                    = 9 ;
    private static final byte ATTACHED_DEVICE_TYPE                      = 10 ;
    private static final byte ATTACHED_SATA_TARGET                      = 11 ;
    private static final byte ATTACHED_SMP_TARGET                       = 12 ;
    private static final byte ATTACHED_STP_TARGET                       = 13 ;
    private static final byte ATTACHED_SSP_TARGET                       = 14 ;
    private static final byte PHY_FAULT_LED                             = 15 ;
    private static final byte ATTACHED_SATA_PORT_SELECTOR               = 16 ;
    private static final byte SUPPORTED_MIN_LINK_SPEED                  = 17 ;
    private static final byte MIN_LINK_SPEED                            = 18 ;
    private static final byte SUPPORTED_MAX_LINK_SPEED                  = 19 ;
    private static final byte MAX_LINK_SPEED                            = 20 ;
    private static final byte PHY_CHANGE_COUNT                          = 21 ;
    private static final byte PARTIAL_PATH_TIMEOUT_VALUE                = 22 ;
    private static final byte VIRTUAL_PHY                               = 23 ;
    private static final byte CONNECTOR_TYPE                            = 24 ;
    private static final byte CONNECTOR_ELEMENT_INDEX                   = 25 ;
    private static final byte CONNECTOR_PHYSICAL_LINK                   = 26 ;
    private static final byte VENDOR_SPECIFIC                           = 27 ;
    private static final byte ZONE_GROUP                                = 28 ;
    private static final byte TABLE_TO_TABLE                            = 33 ;
    
    
    /**
     * GetCountOperands zeroes it, the NUM_PHYS response operands name it as their target, and
     * GetResponseOperands caps it at ReqPhys before sizing its arrays.
     */
    public int NumPhys = 0 ;
    /**
     * Written only by GetCount, from NumPhys at that moment, so it can keep the full count after
     * NumPhys has been capped to one page.
     */
    public int TotalNumPhys = 0 ;
    /**
     * Page size. GetRequestOperands compares NumPhys against this field, so it also sets the
     * threshold at which ReqPhys is sent in place of NumPhys.
     */
    public int ReqPhys = 18 ; // Get 18 Phys by Default
    
    /**
     * First phy index sent as START_PHYS, and a START_PHYS response operand names this field too;
     * nothing in this class advances it, so the caller moves it between pages.
     */
    public int StartPhys = 0 ;
    
    /**
     * Set once by the constructor, sent with every request and copied into each descriptor.
     */
    private long ExpanderSASAddress = 0 ;
    
    /**
     * Null until GetResponseOperands runs; each call then replaces it with a new array holding one
     * descriptor per phy in the page.
     */
    public SdmGetPhyDescriptor [] Descriptors = null ;
    
    /** Constructor 
     * 
     * @param expanderSASAddress SAS Address of Expander to retrieve Phys from.
     */
    public SdmGetPhyTable(long expanderSASAddress)
    {
        this.ExpanderSASAddress = expanderSASAddress ;
    }
    
    @Override
        public PRITETIX.PritetixMessageInfo GetCountOperands()
    {
        this.NumPhys = 0 ; // Toggle Flag for Dry Run
        // GetRequestOperands must run after the zeroing: with NumPhys 0 below the default ReqPhys
        // 18 it takes the first branch and asks for 0 phys. If ReqPhys were 0 or less, the else
        // branch would send ReqPhys instead.
        PritetixMessageInfo msgInfo = GetRequestOperands() ;
        
        // Replaces whatever operand list an earlier response left with a single NUM_PHYS operand,
        // so only the count is laid out for this reply.
        this.NumOperands = 1 ;
        this.Operands = new PritetixOperand[this.NumOperands] ;
        
        this.Operands[0] = new PritetixOperand() ;
        this.Operands[0].Id = NUM_PHYS ;
        this.Operands[0].Type = 2 ;
        this.Operands[0].Count = 1 ;
        // Value is this object and FieldName names the field to fill, the pattern every response
        // operand in the class uses.
        this.Operands[0].Value = this ;
        this.Operands[0].FieldName = "NumPhys" ;
        
        // Returns the dry-run request; the response operands built above are left on this object
        // instead of being returned.
        return msgInfo ;
    }

    @Override
        public int GetCount()
    {
        // Must run before GetResponseOperands, which caps NumPhys at ReqPhys; called afterwards it
        // would record 18 rather than, say, 36 as the total.
        this.TotalNumPhys = this.NumPhys ;
        return this.NumPhys ;
    }

    @Override
        public PritetixMessageInfo GetRequestOperands()
    {
        // Builds a fresh message on each call and only reads fields, so it can be called again for
        // each page after StartPhys or NumPhys changes.
        PritetixMessageInfo msgInfo = new PritetixMessageInfo() ;
        
        msgInfo.Function = PritetixFunction.GET_PHY_TABLE ;
        // Three operands in fixed order: the expander address, the phy count and the start phy.
        msgInfo.NumOperands = 3 ;
        
        msgInfo.Operands = new PritetixOperand[msgInfo.NumOperands] ;
        
        msgInfo.Operands[0] = new PritetixOperand() ;
        msgInfo.Operands[0].Id = EXPANDER_SAS_ADDRESS ;
        // Type 4 goes with the long SAS address; the count and start operands below use Type 2
        // with int values.
        msgInfo.Operands[0].Type = 4 ;
        msgInfo.Operands[0].Count = 1 ;
        msgInfo.Operands[0].Value = this.ExpanderSASAddress ;
        
        msgInfo.Operands[1] = new PritetixOperand() ;
        msgInfo.Operands[1].Id = NUM_PHYS ;
        msgInfo.Operands[1].Type = 2 ;
        msgInfo.Operands[1].Count = 1 ;
        
        // Below ReqPhys the count is sent as it stands: 0 for the dry run, and NumPhys 12 sends 12.
        // At ReqPhys or more ReqPhys is sent instead, so NumPhys 36 sends 18 by default. Both
        // branches send the same START_PHYS.
        if (this.NumPhys < this.ReqPhys)
        {
            msgInfo.Operands[1].Value = this.NumPhys ;
            msgInfo.Operands[2] = new PritetixOperand() ;
            msgInfo.Operands[2].Id = START_PHYS ;
            msgInfo.Operands[2].Type = 2 ;
            msgInfo.Operands[2].Count = 1 ;
            msgInfo.Operands[2].Value = this.StartPhys ;
        }
        else
        {
            msgInfo.Operands[1].Value = this.ReqPhys ;
            msgInfo.Operands[2] = new PritetixOperand() ;
            msgInfo.Operands[2].Id = START_PHYS ;
            msgInfo.Operands[2].Type = 2 ;
            msgInfo.Operands[2].Count = 1 ;
            msgInfo.Operands[2].Value = this.StartPhys ;
        }
        
        return msgInfo ;
    }

    @Override
        public void GetResponseOperands()
    {
        // If NumPhys is higher than the requested count, cap it
        if (this.ReqPhys < this.NumPhys)
            this.NumPhys = this.ReqPhys ;
        
        // After the cap, a reported 36 with the default ReqPhys 18 leaves NumPhys at 18, so this
        // array and every per-phy Count below are 18. A reported 12 stays 12, 0 gives empty
        // arrays, and a negative value throws NegativeArraySizeException here.
        this.Descriptors = new SdmGetPhyDescriptor[this.NumPhys] ;
        
        // Capabilities Construct
        SasCapabilities [] capabilities = new SasCapabilities[this.NumPhys] ;
        
        // Each slot gets a new descriptor stamped with the expander address, and capabilities[i]
        // refers to whatever Descriptors[i].Capabilities holds, so capability operands reach the
        // descriptors' own Capabilities and not separate objects.
        for (int i=0; i<this.NumPhys; i++)
        {
            this.Descriptors[i] = new SdmGetPhyDescriptor() ;
            this.Descriptors[i].ExpanderSASAddress = this.ExpanderSASAddress ;
            capabilities[i] = this.Descriptors[i].Capabilities;
        }
        
        // Init is called once the descriptors exist and before Operands is replaced with the
        // response list.
        this.Init() ;
        // 31 is the NUM_PHYS and START_PHYS header operands plus 29 per-phy fields. Raising it
        // without adding an entry leaves a null slot; adding an entry without raising it throws
        // ArrayIndexOutOfBoundsException.
        this.NumOperands = 31 ;
        this.Operands = new PritetixOperand[this.NumOperands] ;
        
        this.Operands[0] = new PritetixOperand() ;
        this.Operands[0].Id = NUM_PHYS ;
        this.Operands[0].Type = 2 ;
        this.Operands[0].Count = 1 ;
        // Both header operands name fields of this object, while every per-phy operand after them
        // names a field in each element of an array.
        this.Operands[0].Value = this ;
        this.Operands[0].FieldName = "NumPhys" ;
        
        this.Operands[1] = new PritetixOperand() ;
        this.Operands[1].Id = START_PHYS ;
        this.Operands[1].Type = 2 ;
        this.Operands[1].Count = 1 ;
        this.Operands[1].Value = this ;
        this.Operands[1].FieldName = "StartPhys" ;
        
        this.Operands[2] = new PritetixOperand() ; // Operand 0
        this.Operands[2].Id = PHY_IDENTIFIER ;
        this.Operands[2].Type = 1 ;
        this.Operands[2].Count = this.NumPhys ;
        // Per-phy operands carry Count NumPhys and a whole array as Value, with FieldName naming
        // the field set in each element. The trailing Operand numbers count these from zero, and
        // each id is that number plus one up to 28.
        this.Operands[2].Value = this.Descriptors ;
        this.Operands[2].FieldName = "PhyIdentifier" ;
        
        this.Operands[3] = new PritetixOperand() ; // Operand 1
        this.Operands[3].Id = ROUTING_ATTRIBUTE ;
        this.Operands[3].Type = 1 ;
        this.Operands[3].Count = this.NumPhys ;
        this.Operands[3].Value = this.Descriptors ;
        this.Operands[3].FieldName = "RoutingAttribute" ;
        
        this.Operands[4] = new PritetixOperand() ; // Operand 2
        this.Operands[4].Id = LINK_SPEED ;
        this.Operands[4].Type = 1 ;
        this.Operands[4].Count = this.NumPhys ;
        this.Operands[4].Value = this.Descriptors ;
        this.Operands[4].FieldName = "LinkSpeed" ;
        
        this.Operands[5] = new PritetixOperand() ; // Operand 3
        this.Operands[5].Id = ATTACHED_SAS_ADDRESS ;
        // Type 4, the same type the request gives the expander's own SAS address, here once per
        // phy.
        this.Operands[5].Type = 4 ;
        this.Operands[5].Count = this.NumPhys ;
        this.Operands[5].Value = this.Descriptors ;
        this.Operands[5].FieldName = "AttachedSASAddress" ;
        
        this.Operands[6] = new PritetixOperand() ; // Operand 4
        this.Operands[6].Id = ATTACHED_PHY_IDENTIFIER ;
        this.Operands[6].Type = 1 ;
        this.Operands[6].Count = this.NumPhys ;
        this.Operands[6].Value = this.Descriptors ;
        this.Operands[6].FieldName = "AttachedPhyIdentifier" ;
        
        this.Operands[7] = new PritetixOperand() ; // Operand 5
        this.Operands[7].Id = ATTACHED_SATA_HOST ;
        this.Operands[7].Type = 1 ;
        this.Operands[7].Count = this.NumPhys ;
        // The attached initiator and target flags go to the capabilities array, so their
        // FieldNames are looked up on SasCapabilities, and so is the SATA port selector at index
        // 17. The device type at index 11 sits among them but still targets the descriptors.
        this.Operands[7].Value = capabilities ;
        this.Operands[7].FieldName = "AttachedSATAHost" ;
        
        this.Operands[8] = new PritetixOperand() ; // Operand 6
        this.Operands[8].Id = ATTACHED_SMP_INITIATOR ;
        this.Operands[8].Type = 1 ;
        this.Operands[8].Count = this.NumPhys ;
        this.Operands[8].Value = capabilities ;
        this.Operands[8].FieldName = "AttachedSMPInitiator" ;
        
        this.Operands[9] = new PritetixOperand() ; // Operand 7
        this.Operands[9].Id = ATTACHED_STP_INITIATOR ;
        this.Operands[9].Type = 1 ;
        this.Operands[9].Count = this.NumPhys ;
        this.Operands[9].Value = capabilities ;
        this.Operands[9].FieldName = "AttachedSTPInitiator" ;
        
        this.Operands[10] = new PritetixOperand() ; // Operand 8
        this.Operands[10].Id = ATTACHED_SSP_INITIATOR ;
        this.Operands[10].Type = 1 ;
        this.Operands[10].Count = this.NumPhys ;
        this.Operands[10].Value = capabilities ;
        this.Operands[10].FieldName = "AttachedSSPInitiator" ;
        
        this.Operands[11] = new PritetixOperand() ; // Operand 9
        this.Operands[11].Id = ATTACHED_DEVICE_TYPE ;
        this.Operands[11].Type = 1 ;
        this.Operands[11].Count = this.NumPhys ;
        this.Operands[11].Value = this.Descriptors ;
        this.Operands[11].FieldName = "AttachedDeviceType" ;
        
        this.Operands[12] = new PritetixOperand() ; // Operand 10
        this.Operands[12].Id = ATTACHED_SATA_TARGET ;
        this.Operands[12].Type = 1 ;
        this.Operands[12].Count = this.NumPhys ;
        this.Operands[12].Value = capabilities ;
        this.Operands[12].FieldName = "AttachedSATATarget" ;
        
        this.Operands[13] = new PritetixOperand() ; // Operand 11
        this.Operands[13].Id = ATTACHED_SMP_TARGET ;
        this.Operands[13].Type = 1 ;
        this.Operands[13].Count = this.NumPhys ;
        this.Operands[13].Value = capabilities ;
        this.Operands[13].FieldName = "AttachedSMPTarget" ;
        
        this.Operands[14] = new PritetixOperand() ; // Operand 12
        this.Operands[14].Id = ATTACHED_STP_TARGET ;
        this.Operands[14].Type = 1 ;
        this.Operands[14].Count = this.NumPhys ;
        this.Operands[14].Value = capabilities ;
        this.Operands[14].FieldName = "AttachedSTPTarget" ;
        
        this.Operands[15] = new PritetixOperand() ; // Operand 13
        this.Operands[15].Id = ATTACHED_SSP_TARGET ;
        this.Operands[15].Type = 1 ;
        this.Operands[15].Count = this.NumPhys ;
        this.Operands[15].Value = capabilities ;
        this.Operands[15].FieldName = "AttachedSSPTarget" ;
        
        this.Operands[16] = new PritetixOperand() ; // Operand 14
        this.Operands[16].Id = PHY_FAULT_LED ;
        this.Operands[16].Type = 1 ;
        this.Operands[16].Count = this.NumPhys ;
        this.Operands[16].Value = this.Descriptors ;
        this.Operands[16].FieldName = "PhyFaultLED" ;
        
        this.Operands[17] = new PritetixOperand() ; // Operand 15
        this.Operands[17].Id = ATTACHED_SATA_PORT_SELECTOR ;
        this.Operands[17].Type = 1 ;
        this.Operands[17].Count = this.NumPhys ;
        this.Operands[17].Value = capabilities ;
        this.Operands[17].FieldName = "AttachedSATAPortSelector" ;
        
        this.Operands[18] = new PritetixOperand() ; // Operand 16
        this.Operands[18].Id = SUPPORTED_MIN_LINK_SPEED ;
        this.Operands[18].Type = 1 ;
        this.Operands[18].Count = this.NumPhys ;
        this.Operands[18].Value = this.Descriptors ;
        this.Operands[18].FieldName = "SupportedMinLinkSpeed" ;
        
        this.Operands[19] = new PritetixOperand() ; // Operand 17
        this.Operands[19].Id = MIN_LINK_SPEED ;
        this.Operands[19].Type = 1 ;
        this.Operands[19].Count = this.NumPhys ;
        this.Operands[19].Value = this.Descriptors ;
        this.Operands[19].FieldName = "MinLinkSpeed" ;
        
        this.Operands[20] = new PritetixOperand() ; // Operand 18
        this.Operands[20].Id = SUPPORTED_MAX_LINK_SPEED ;
        this.Operands[20].Type = 1 ;
        this.Operands[20].Count = this.NumPhys ;
        this.Operands[20].Value = this.Descriptors ;
        this.Operands[20].FieldName = "SupportedMaxLinkSpeed" ;
        
        this.Operands[21] = new PritetixOperand() ; // Operand 19
        this.Operands[21].Id = MAX_LINK_SPEED ;
        this.Operands[21].Type = 1 ;
        this.Operands[21].Count = this.NumPhys ;
        this.Operands[21].Value = this.Descriptors ;
        this.Operands[21].FieldName = "MaxLinkSpeed" ;
        
        this.Operands[22] = new PritetixOperand() ; // Operand 20
        this.Operands[22].Id = PHY_CHANGE_COUNT ;
        this.Operands[22].Type = 1 ;
        this.Operands[22].Count = this.NumPhys ;
        this.Operands[22].Value = this.Descriptors ;
        this.Operands[22].FieldName = "PhyChangeCount" ;
        
        this.Operands[23] = new PritetixOperand() ; // Operand 21
        this.Operands[23].Id = PARTIAL_PATH_TIMEOUT_VALUE;
        this.Operands[23].Type = 1 ;
        this.Operands[23].Count = this.NumPhys ;
        this.Operands[23].Value = this.Descriptors ;
        this.Operands[23].FieldName = "PartialPathTimeoutValue" ;
        
        this.Operands[24] = new PritetixOperand() ; // Operand 22
        this.Operands[24].Id = VIRTUAL_PHY ;
        this.Operands[24].Type = 1 ;
        this.Operands[24].Count = this.NumPhys ;
        this.Operands[24].Value = this.Descriptors ;
        this.Operands[24].FieldName = "VirtualPhy" ;
        
        this.Operands[25] = new PritetixOperand() ; // Operand 23
        this.Operands[25].Id = CONNECTOR_TYPE ;
        this.Operands[25].Type = 1 ;
        this.Operands[25].Count = this.NumPhys ;
        this.Operands[25].Value = this.Descriptors ;
        this.Operands[25].FieldName = "ConnectorType" ;
        
        this.Operands[26] = new PritetixOperand() ; // Operand 24
        this.Operands[26].Id = CONNECTOR_ELEMENT_INDEX ;
        this.Operands[26].Type = 1 ;
        this.Operands[26].Count = this.NumPhys ;
        this.Operands[26].Value = this.Descriptors ;
        this.Operands[26].FieldName = "ConnectorElementIndex" ;
        
        this.Operands[27] = new PritetixOperand() ; // Operand 25
        this.Operands[27].Id = CONNECTOR_PHYSICAL_LINK ;
        this.Operands[27].Type = 1 ;
        this.Operands[27].Count = this.NumPhys ;
        this.Operands[27].Value = this.Descriptors ;
        this.Operands[27].FieldName = "ConnectorPhysicalLink" ;
        
        this.Operands[28] = new PritetixOperand() ; // Operand 26
        this.Operands[28].Id = VENDOR_SPECIFIC ;
        // VendorSpecific is the only per-phy field with Type 2; every other per-phy field except
        // the attached SAS address uses Type 1.
        this.Operands[28].Type = 2 ;
        this.Operands[28].Count = this.NumPhys ;
        this.Operands[28].Value = this.Descriptors ;
        this.Operands[28].FieldName = "VendorSpecific" ;
        
        this.Operands[29] = new PritetixOperand() ; // Operand 27
        this.Operands[29].Id = ZONE_GROUP ;
        this.Operands[29].Type = 1 ;
        this.Operands[29].Count = this.NumPhys ;
        this.Operands[29].Value = this.Descriptors ;
        this.Operands[29].FieldName = "ZoneGroup" ;
        
        this.Operands[30] = new PritetixOperand() ; // Operand 28
        // TABLE_TO_TABLE is id 33, outside the 1 to 28 run, and names the descriptor field
        // TableToTableSup.
        this.Operands[30].Id = TABLE_TO_TABLE ;
        this.Operands[30].Type = 1 ;
        this.Operands[30].Count = this.NumPhys ;
        this.Operands[30].Value = this.Descriptors ;
        this.Operands[30].FieldName = "TableToTableSup" ;
    }
}
