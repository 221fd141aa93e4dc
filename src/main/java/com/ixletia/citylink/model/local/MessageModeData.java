/*
 * Holds a mode number, two label texts and a bottom-bar flag. Both text getters return an empty
 * string in place of null, so callers can pass them straight to views. The setters store whatever
 * they get, null included.
 */
package com.ixletia.citylink.model.local;

public class MessageModeData {

	private int mode;

	private String navRightText;

	private String btnAllText;

	private boolean showBottomBar;

	public String getBtnAllText() {
		return btnAllText==null?"":btnAllText;
	}

	public int getMode() {
		return mode;
	}

	public String getNavRightText() {
		return navRightText==null?"":navRightText;
	}

	public boolean isShowBottomBar() {
		return showBottomBar;
	}

	public void setBtnAllText(String btnAllText) {
		this.btnAllText = btnAllText;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setNavRightText(String navRightText) {
		this.navRightText = navRightText;
	}

	public void setShowBottomBar(boolean showBottomBar) {
		this.showBottomBar = showBottomBar;
	}
}
