/*
 * Two access level codes in a class that cannot be instantiated.
 */
package SDM;

public final class SdmAccessLevel {
	public static final byte FULL_ACCESS       = (byte) 0x00;
	public static final int  VIEW_ONLY         = 0x01;

	private SdmAccessLevel() {
	}
}
