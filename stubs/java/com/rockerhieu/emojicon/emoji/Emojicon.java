// Stands in for the emojicon library's emoji: its picture and the text it inserts.
package com.rockerhieu.emojicon.emoji;

public class Emojicon {

	private final int icon;
	private final String emoji;

	public Emojicon(int icon, String emoji) {
		this.icon = icon;
		this.emoji = emoji;
	}

	public int getIcon() {
		return icon;
	}

	public String getEmoji() {
		return emoji;
	}
}
