/*
 * Exception type for the authentication helpers that carries a numeric code. Wrapping another
 * exception uses FAILURE and keeps only that exception's message.
 */
package Auth;

import Utils.CustomException;

public class AuthException extends CustomException {

	private static final long serialVersionUID = 1590927860527896417L;

	public static final int FAILURE = 1;
	public static final int AUTH_FAILURE = 2;

	public AuthException(Exception e) {
		super(FAILURE, e.getMessage());
	}
	
	public AuthException(int code) {
		super(code);
	}

	public AuthException(int code, String message) {
		super(code, message);
	}

}
