/*
 * Holds one domain conflict entry: SAS address, domain id, overlay flag, a fixed-length reference
 * name and a reference type. The copy constructor clones ReferenceName so the copy shares no array
 * with rhs. Equals compares the name by content, so two separately built descriptors with
 * identical bytes are equal.
 */
package SDM;

import java.util.Arrays;

public final class SdmGetDomainConflictsListDescriptor {

    public long SASAddress = 0L;
    public int DomainId = 0;
    public boolean MultOverlayFlag = false;
    public byte[] ReferenceName = new byte[SdmConstants.REF_NAME_LEN];
    public byte ReferenceType = 0;

    public SdmGetDomainConflictsListDescriptor() {
    }

    public SdmGetDomainConflictsListDescriptor(SdmGetDomainConflictsListDescriptor rhs) {
        this.SASAddress = rhs.SASAddress;
        this.DomainId = rhs.DomainId;
        this.MultOverlayFlag = rhs.MultOverlayFlag;
        this.ReferenceName = rhs.ReferenceName.clone();
        this.ReferenceType = rhs.ReferenceType;
    }

    @Override
    public boolean equals(Object o) {
        // A null or other-typed argument returns false before any field is read.
        boolean rc = o instanceof SdmGetDomainConflictsListDescriptor;
        if (rc) {
            SdmGetDomainConflictsListDescriptor rhs = (SdmGetDomainConflictsListDescriptor) o;
            rc = SASAddress == rhs.SASAddress;
            rc = rc && DomainId == rhs.DomainId;
            rc = rc && MultOverlayFlag == rhs.MultOverlayFlag;
            rc = rc && Arrays.equals(ReferenceName, rhs.ReferenceName);
            rc = rc && ReferenceType == rhs.ReferenceType;
        }
        return rc;
    }
}
