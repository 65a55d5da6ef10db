/*
 * Byte codes naming SCSI peripheral device types, held as constants in a class with a private
 * constructor and no lookup method.
 */
package SDM;

public final class ScsiPeripheralDeviceType
{
  /**
   * Every value fits in a byte without a cast, unlike the other code classes here, which cast with
   * (byte).
   */
  public static final byte DIRECT_ACCESS_BLOCK                   = 0x00;
  public static final byte SEQUENTIAL_ACCESS_BLOCK               = 0x01;
  public static final byte PRINTER                               = 0x02;
  public static final byte PROCESSOR                             = 0x03;
  public static final byte WRITE_ONCE                            = 0x04;
  public static final byte CD_DVD                                = 0x05;
  public static final byte SCANNER                               = 0x06;
  public static final byte OPTICAL_MEMORY                        = 0x07;
  public static final byte MEDIA_CHANGER                         = 0x08;
  /**
   * No constants exist for 0x0a and 0x0b; the list skips from COMMUNICATIONS straight to
   * STORAGE_ARRAY_CONTROLLER.
   */
  public static final byte COMMUNICATIONS                        = 0x09;
  public static final byte STORAGE_ARRAY_CONTROLLER             = 0x0c;
  public static final byte ENCLOSURE_SERVICES                    = 0x0d;
  public static final byte SIMPLIFIED_DIRECT_ACCESS              = 0x0e;
  public static final byte OPTICAL_CARD_READ_WRITER              = 0x0f;
  public static final byte BRIDGE_CONTROLLER_COMMANDS            = 0x10;
  public static final byte OBJECT_BASED_STORAGE                  = 0x11;

  private ScsiPeripheralDeviceType() {
  }

}
