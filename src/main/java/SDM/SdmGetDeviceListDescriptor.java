/*
 * Holds the SAS address of one entry in SdmGetDeviceList's Descriptors array.
 */
package SDM;

public class SdmGetDeviceListDescriptor {
        public long SASAddress;
}
