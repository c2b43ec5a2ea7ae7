// Stand-in for the camera library's gestures (see CameraView): the values the project maps.
package com.cylerex.translate.camera.view.gesture

enum class Gesture { TAP, LONG_TAP, PINCH }
enum class GestureAction { NONE, AUTO_FOCUS, ZOOM }
