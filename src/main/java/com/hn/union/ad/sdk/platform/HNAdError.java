/*
 * Immutable pair of an integer code and a message, built from one of the code constants below or,
 * without a code, the default; toString prints both for logging.
 */
package com.hn.union.ad.sdk.platform;

/**
 * 广告错误类
 */
public class HNAdError
{
	/**
	 * Codes run from 100 to 114 with no 104 or 106; they are plain ints, so nothing checks a
	 * passed code against this list.
	 */
	public static final int AD_CONTIANNER_NULL = 107;
	public static final int AD_GET_CONFIG_FAIL = 108;
	public static final int AD_LOAD_FAIL = 110;
	public static final int AD_SHOW_FAIL = 109;
	
	
	/*默认错误 100*/
	public static final int ERRORCODE = 100;
	
	/*不支持失败*/
	public static final int NOT_SUPPORT = 101;
	public static final int SHELL_SDK_NOT_INIT = 102;
	public static final int NOT_GET_ALL_NEED_PERMSSION = 103;
	public static final int POS_ID_OR_ADTYPE_ERROR = 105;
	public static final int INIT_PARAM_EMPTY = 111;
	public static final int JAR_MAIN_CLS_NOT_EXIST = 112;
	public static final int PLATFORM_INIT_FAIL = 113;
	public static final int NET_ERROR = 114;
	
	private int errorCode;
	private String errorMsg;
	
	public HNAdError(int errorCode, String errorMsg)
	{
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}
	
	
	/**
	 * 错误状态码为 ERRORCODE (100),默认为此错误码
	 * 可通过getErrorCode方法单独获取
	 *
	 * @param errorMsg 错误消息
	 */
	public HNAdError(String errorMsg)
	{
		this.errorCode = ERRORCODE;
		this.errorMsg = errorMsg;
	}
	
	public int getErrorCode()
	{
		return errorCode;
	}
	
	public String getErrorMsg()
	{
		return errorMsg;
	}
	
	/**
	 * Wraps the message in single quotes; a null message prints as null.
	 */
	@Override
	public String toString()
	{
		return "HNAdError{" +
			"errorCode=" + errorCode +
			", errorMsg='" + errorMsg + '\'' +
			'}';
	}
}
