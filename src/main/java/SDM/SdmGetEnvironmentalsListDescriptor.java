/*
 * Holds one list entry: an address and its change counter.
 */
package SDM;

public final class SdmGetEnvironmentalsListDescriptor
 {
  public long SASAddress = 0;
  public int EnvChgCtr = 0;
 }
