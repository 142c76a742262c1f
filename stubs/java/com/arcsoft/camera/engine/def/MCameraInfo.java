// Stand-in for the ArcSoft camera SDK's MCameraInfo: which way a camera faces (1 = front) and how
// its sensor is turned, in degrees.
package com.arcsoft.camera.engine.def;

public class MCameraInfo {
	public int facing;
	public int orientation;

	public MCameraInfo(int facing, int orientation) {
		this.facing = facing;
		this.orientation = orientation;
	}
}
