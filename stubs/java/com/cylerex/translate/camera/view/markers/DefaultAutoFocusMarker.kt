// Stand-in for the camera library's focus marker (see CameraView); the stand-in camera has no focus.
package com.cylerex.translate.camera.view.markers

class DefaultAutoFocusMarker
