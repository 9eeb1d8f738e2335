package com.galvalor.sportsvaultutils.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sports Vault Utils Http Utils
 *
 * Makes synchronous HTTP and HTTPS GET requests (call it off the main thread) and keeps the body
 * of the last response. The JVM's or device's proxy settings apply.
 */
public class HttpUtils {
	/**
	 * Log tag for this class.
	 */
	private static final String TAG = "HttpUtils";

	// The body of the last response ("" before any)
	private String strResult = "";

	// The constructor
	public HttpUtils(Context pobjContext) {
	}

	// This fetches the URL and keeps its body. An unreachable host or a status other than 2xx
	// throws IOException.
	public void doHttpRequest(String pstrUrl) throws IOException {
		HttpURLConnection objConnection = (HttpURLConnection) new URL(pstrUrl).openConnection();

		try {
			objConnection.setInstanceFollowRedirects(true);

			int intStatus = objConnection.getResponseCode();
			Utils.Log(TAG, "HTTP " + intStatus + " from " + objConnection.getURL().getHost());
			if (intStatus < 200 || intStatus > 299) {
				throw new IOException("HTTP " + intStatus + " " + objConnection.getResponseMessage());
			}

			StringBuilder strBody = new StringBuilder();
			char[] chrBuffer = new char[8192];
			Reader objReader = new InputStreamReader(objConnection.getInputStream(), "UTF-8");
			try {
				int intRead;
				while ((intRead = objReader.read(chrBuffer)) != -1) {
					strBody.append(chrBuffer, 0, intRead);
				}
			} finally {
				objReader.close();
			}

			strResult = strBody.toString();
		} finally {
			objConnection.disconnect();
		}
	} // doHttpRequest

	// This gets the body of the last response
	public String getResult() {
		return strResult;
	} // getResult
}
