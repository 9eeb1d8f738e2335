package com.galvalor.sportsvaultutils.classes;

/**
 * Sports Vault Utils Error Response
 *
 * Error code and description reported by a service.
 */
public class ErrorResponse {
	private int intErrorCode = 0;
	private String strErrorDesc = "";

	public int getErrorCode() {
		return intErrorCode;
	}

	public void setErrorCode(int pintErrorCode) {
		intErrorCode = pintErrorCode;
	}

	public String getErrorDesc() {
		return strErrorDesc;
	}

	public void setErrorDesc(String pstrErrorDesc) {
		strErrorDesc = pstrErrorDesc;
	}
}
