package com.galvalor.sportsvaultutils.classes;

/**
 * Sports Vault Utils Control
 *
 * A row of the control table: its id and the last refresh date ("yyyy/MM/dd HH:mm:ss").
 */
public class Control {
	private long lngId;
	private String strLastRefreshDate;

	public long getId() {
		return lngId;
	}

	public void setId(long plngId) {
		lngId = plngId;
	}

	public String getLastRefreshDate() {
		return strLastRefreshDate;
	}

	public void setLastRefreshDate(String pstrLastRefreshDate) {
		strLastRefreshDate = pstrLastRefreshDate;
	}
}
