/*
 * Holds a grid tile's name and icon id, fixed by the constructor and exposed only through getters.
 */
package com.daltetia.Portal.originapp.adapter;

/**
 * One tile of the app grid: its icon and its name.
 */
public class ChannelInfoBean {
	private String name;
	private int iconID;

	public ChannelInfoBean(String name, int iconID) {
		this.name = name;
		this.iconID = iconID;
	}

	public String getName() {
		return name;
	}

	public int getIconID() {
		return iconID;
	}
}
