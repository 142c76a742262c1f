// Stand-in for the ArcSoft camera SDK's MAreaMatrix, the mapping from camera frame to display area
// that FacialAdaptor is built with (FacialAdaptor maps the face rects itself and keeps none).
package com.arcsoft.camera.engine.def;

public class MAreaMatrix {
}
