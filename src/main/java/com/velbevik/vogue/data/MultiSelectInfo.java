/*
 * Holds one option of a multi-select list: an int id, a name, an icon id and a selected flag.
 * Unlike the wire models beside it, it has no URLEncode or URLDecode method.
 */
package com.velbevik.vogue.data;

/**
 * One choice in a multi-select view; a local model.
 */
public class MultiSelectInfo {
	private int id;
	private String name;
	private int iconId;
	/**
	 * Defaults to false until setSelected is called.
	 */
	private boolean selected;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
