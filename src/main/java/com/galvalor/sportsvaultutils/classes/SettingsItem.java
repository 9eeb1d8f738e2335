package com.galvalor.sportsvaultutils.classes;

/**
 * Sports Vault Utils Settings Item
 *
 * One row of a settings list, made with the Builder. Types 2 to 4 are items (see
 * GalvaLorUtilsSettingsAdapter); the id is -1 unless set.
 */
public class SettingsItem {
	private int intId = -1;
	private int intType;
	private String strTitle;
	private String strDescription;
	private boolean blnSelected;

	public int getId() {
		return intId;
	}

	public int getType() {
		return intType;
	}

	public String getTitle() {
		return strTitle;
	}

	public String getDescription() {
		return strDescription;
	}

	public void setDescription(String pstrDescription) {
		strDescription = pstrDescription;
	}

	public boolean isSelected() {
		return blnSelected;
	}

	public void setSelected(boolean pblnSelected) {
		blnSelected = pblnSelected;
	}

	/**
	 * Builds a SettingsItem.
	 */
	public static class Builder {
		private final SettingsItem objItem = new SettingsItem();

		public Builder setId(int pintId) {
			objItem.intId = pintId;
			return this;
		}

		public Builder setType(int pintType) {
			objItem.intType = pintType;
			return this;
		}

		public Builder setTitle(String pstrTitle) {
			objItem.strTitle = pstrTitle;
			return this;
		}

		public Builder setDescription(String pstrDescription) {
			objItem.strDescription = pstrDescription;
			return this;
		}

		public Builder setSelected(boolean pblnSelected) {
			objItem.blnSelected = pblnSelected;
			return this;
		}

		public SettingsItem build() {
			return objItem;
		}
	}
}
