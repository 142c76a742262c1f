/*
 * Holds integer result codes for server replies: 1 and 0 for success and failure, 10 to 14 for
 * parameter, signature, token and user problems, and negative values for account, order, payment,
 * quota and network errors. Code reading a reply compares its status against these constants.
 * SUCCESS and STATUS_SUCCESS share the value 1, so a single switch cannot use both as case labels,
 * because Java rejects duplicate case values.
 */
package com.velbevik.vogue.server;

public class ErrorCode 
{

	public static final int ERROR_SERVER_MAINTENANCE	=	-550;

	public static final int SUCCESS = 1;
	
	public static final int STATUS_SUCCESS = 1;
	
	public static final int FAILURE = 0;
	
	public static final int ERROR_PARAM_MISSING = 10;
	
	public static final int ERROR_PARAM_INVALID	= 11;
	
	public static final int ERROR_SIGN_INVALID 	= 12;
	
	public static final int ERROR_TOKEN_INVALID = 13;
	
	public static final int ERROR_USER_NOT_FOUND = 14;
	
	/**
	 * Positive and outside the 10 to 14 error group, so a check for "negative means error" does
	 * not treat it as an error.
	 */
	public static final int STATUS_PARTIAL = 200;
	
	public static final int ERROR_ACCOUNT_LOCKED = -201;
	
	public static final int ERROR_ACCOUNT_DISABLED = -202;
	
	public static final int ERROR_LOGIN_REQUIRED = -203;
	
	public static final int ERROR_PERMISSION_DENIED = -204;
	
	public static final int ERROR_RESOURCE_MISSING = -205;
	
	public static final int ERROR_RATE_LIMITED = -206;
	
	public static final int ERROR_DUPLICATE = -207;
	
	public static final int ERROR_QUOTA_EXCEEDED = -208;
	
	public static final int ERROR_ORDER_CLOSED = -210;
	
	public static final int ERROR_STOCK_EMPTY = -211;
	
	public static final int ERROR_PAYMENT_FAILED = -212;
	
	public static final int ERROR_ADDRESS_INVALID = -213;
	
	public static final int ERROR_TIME_SLOT_FULL = -214;
	
	public static final int ERROR_COUPON_INVALID = -308;
	
	public static final int ERROR_BALANCE_LOW = -309;
	
	public static final int ERROR_FILE_TOO_LARGE = -310;
	
	public static final int ERROR_NETWORK = -501;
	
	
}
