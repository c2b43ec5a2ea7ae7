// Stand-in for the camera library's controls (see CameraView): the values the project sets.
package com.cylerex.translate.camera.view.controls

enum class Audio { OFF, ON }
enum class Engine { CAMERA1, CAMERA2 }
enum class Facing { BACK, FRONT }
enum class Flash { OFF, ON, AUTO, TORCH }
enum class Grid { OFF, DRAW_3X3 }
enum class Mode { PICTURE, VIDEO }
enum class PictureFormat { JPEG, DNG }
enum class Preview { SURFACE, TEXTURE, GL_SURFACE }
