/*
 * Holds the integer codes passed to startActivityForResult and the codes that identify which
 * request a reply belongs to. The request codes fall in 100 to 106, 302 to 312 and 400 to 402. The
 * response codes fall in 200 to 216, plus 300 and 301. A value must not repeat within the group it
 * is compared against, or two screens or replies would become indistinguishable.
 * ServiceListActivity matches the literal 200, the value of RESPONSE_SERVICE_LIST, in its request
 * callback.
 */
package com.velbevik.vogue.server;

public class RequestCode 
{
	/**
	 * 302 to 312 and 400 to 402 follow directly after RESPONSE_ERROR (300) and RESPONSE_TIMEOUT
	 * (301). Any new code here must be checked against both groups.
	 */
	public static final int REQUEST_SETTINGS = 302;
	public static final int REQUEST_PROFILE = 303;
	public static final int REQUEST_ADDRESS = 304;
	public static final int REQUEST_ORDER_LIST = 305;
	public static final int REQUEST_ORDER_DETAIL = 306;
	public static final int REQUEST_PAYMENT = 307;
	public static final int REQUEST_REFUND = 308;
	public static final int REQUEST_COMMENT = 309;
	public static final int REQUEST_FAVORITE = 310;
	public static final int REQUEST_COUPON = 311;
	public static final int REQUEST_MESSAGE = 312;
	public static final int REQUEST_UPLOAD = 400;
	public static final int REQUEST_DOWNLOAD = 401;
	public static final int REQUEST_SEARCH = 402;
	
	/**
	 * LoginActivity, ServiceDetailActivity and PlaceOrderActivity are started for a result with
	 * REQUEST_LOGIN, REQUEST_SERVICE_DETAIL and REQUEST_PLACE_ORDER. The other values are unused:
	 * the literals 101, 104, 105 and 106 in the activities start other screens.
	 */
	public static final int REQUEST_LOGIN = 100;
	public static final int REQUEST_REGISTER = 101;
	public static final int REQUEST_SERVICE_DETAIL = 102;
	public static final int REQUEST_PLACE_ORDER = 103;
	public static final int REQUEST_CHAT = 104;
	public static final int REQUEST_HOME = 105;
	public static final int REQUEST_PROFILE_EDIT = 106;
	
	
	/**
	 * Response codes start at 200, which sits between the 100s request codes and the 300s request
	 * codes.
	 */
	public static final int RESPONSE_SERVICE_LIST= 200; 
	public static final int RESPONSE_SERVICE_DETAIL= 201;
	public static final int RESPONSE_PLACE_ORDER= 202;
	public static final int RESPONSE_CHAT= 203;
	public static final int RESPONSE_HOME= 204;
	public static final int RESPONSE_PROFILE= 205;
	public static final int RESPONSE_ADDRESS = 206;
	public static final int RESPONSE_ORDER_LIST = 207;
	public static final int RESPONSE_ORDER_DETAIL = 208;
	public static final int RESPONSE_PAYMENT = 209;
	public static final int RESPONSE_COMMENT = 210;
	public static final int RESPONSE_FAVORITE = 211;
	public static final int RESPONSE_COUPON = 212;
	public static final int RESPONSE_MESSAGE = 213;
	public static final int RESPONSE_UPLOAD = 214;
	public static final int RESPONSE_SEARCH = 215;
	public static final int RESPONSE_SETTINGS = 216;
	/**
	 * 300 and 301 sit outside the 200 to 216 reply range.
	 */
	public static final int RESPONSE_ERROR = 300;
	public static final int RESPONSE_TIMEOUT = 301;

}
