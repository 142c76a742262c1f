// Stand-in for the ArcSoft camera SDK's EngineGlobalDefine: the picture size the camera prefers.
package com.arcsoft.camera.engine;

public class EngineGlobalDefine {
	public static class CamResDef {
		public static int DEFAULT_PICTURE_WIDTH = 1280;
		public static int DEFAULT_PICTURE_HEIGHT = 960;
	}
}
