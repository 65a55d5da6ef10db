/*
 * Holds int status codes returned by methods such as ArrayInt.remove; zero means success, the
 * others name outcomes like failure, abort or retry.
 */
package Topology;

public final class AppTypes
{
	//Successful Command Completion status types
	public static final int STATUS_SUCCESS                = 0;
	//Error status type
	public static final int STATUS_FAILED                 = 1;
	public static final int STATUS_NOT_SUPPORTED          = 2;
	public static final int STATUS_ABORT                  = 3;
	public static final int STATUS_IGNORE                 = 4;
	public static final int STATUS_RETRY                  = 5;
}
