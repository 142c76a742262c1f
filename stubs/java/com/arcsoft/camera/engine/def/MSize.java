// Stand-in for the ArcSoft camera SDK's MSize: a width and a height in pixels.
package com.arcsoft.camera.engine.def;

public class MSize {
	public int width;
	public int height;

	public MSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
