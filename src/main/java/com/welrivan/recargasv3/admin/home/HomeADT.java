package com.welrivan.recargasv3.admin.home;

/**
 * One menu entry: its id (what onItemClick dispatches on), its label and its icon's drawable name.
 */
public class HomeADT {

	private int nuId;
	private String sbLabel;
	private String sbIcon;

	public HomeADT(int nuId, String sbLabel, String sbIcon) {
		this.nuId = nuId;
		this.sbLabel = sbLabel;
		this.sbIcon = sbIcon;
	}

	public int getId() {
		return nuId;
	}

	public String getLabel() {
		return sbLabel;
	}

	public String getIcon() {
		return sbIcon;
	}
}
