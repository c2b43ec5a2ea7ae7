/*
 * Holds the string names of analytics events, grouped by prefix, together with parameter keys and
 * parameter values used by logging helpers such as pickerClickedEvent and translationFailEvent.
 * Each event and key value equals its constant's name, so receivers see exactly these strings.
 * Changing a value changes the reported data, while renaming a constant does not.
 */
package com.cylerex.translate.base.utils

// translate
const val PT_enter = "PT_enter"
/**
 * pickerClickedEvent sends this event with the type key below and one of the type codes.
 */
const val PT_lan_click = "PT_lan_click"
const val type = "type"
/**
 * Type codes are sent as strings. pickerClickedEvent sends 1, 5 and 3 for the camera state and the
 * camera and gallery success states.
 */
const val type_initialize = "1"
/**
 * Codes 2 and 4 are not among those pickerClickedEvent sends. Each code must stay distinct, since
 * receivers see only the string.
 */
const val type_gallery = "2"
const val type_gallery_end = "3"
const val type_camera = "4"
const val type_camera_end = "5"
const val PT_lan_click_success = "PT_lan_click_success"
const val source_target_language = "source_target_language"
const val PT_gallery_click = "PT_gallery_click"
const val PT_gallery_iden_click = "PT_gallery_iden_click"
const val PT_camera_iden_click = "PT_camera_iden_click"
const val PT_screen_shot_iden_click = "PT_screen_shot_iden_click"
const val PT_flash_click = "PT_flash_click"
const val PT_camera_click = "PT_camera_click"
/**
 * The double underscore is part of the reported names of these four events.
 */
const val PT__gallery_click_success = "PT__gallery_click_success"
const val PT__camera_click_success = "PT__camera_click_success"
const val PT__camera_click_fail = "PT__camera_click_fail"
/**
 * translationFailEvent reports the gallery fail state under this event, whatever id it is given.
 */
const val PT__gallery_click_fail ="PT__gallery_click_fail"
const val Trans_start_translate = "Trans_start_translate"
const val Trans_translate_success = "Trans_translate_success"
const val Trans_translate_failure = "Trans_translate_failure"
//LO
const val LO_Identify_objects = "LO_Identify_objects"
const val LO_lan_click_success = "LO_lan_click_success"
const val LO_camera_click = "LO_camera_click"
const val LO_camera_refresh = "LO_camera_refresh"
const val LO_camera_click_success = "LO_camera_click_success"
const val LO__camera_click_fail = "LO__camera_click_fail"
const val LO_to_action = "LO_to_action"

const val language = "language"
const val moduleType = "moduleType"
const val modulePic = "modulePic"
const val errorMessage = "errorMessage"
/**
 * This is the key for the three values below. translationFailEvent sends TIMEOUT for an
 * MlKitException, NETWORK_PROBLEM for an IOException, and TRANSLATION_FAIL for any other
 * throwable, null included.
 */
const val errorcode = "errorcode"
const val NETWORK_PROBLEM = "network_problem"
const val TIMEOUT = "timeout"
const val TRANSLATION_FAIL = "translation_fail"


const val PT_screen_shot_click = "PT_screen_shot_click"
const val NT_notification_click = "NT_notification_click"
const val FE_menu_tools = "FE_menu_tools"
const val PT_exit = "PT_exit"
const val PT_lan_click_switch = "PT_lan_click_switch"
const val TB_screen_trans_dialog = "TB_screen_trans_dialog"
const val PT_camera_refresh = "PT_camera_refresh"

const val PT_camera_contrast = "PT_camera_contrast"
const val PT_contrast_copy = "PT_contrast_copy"
const val PT_contrast_edit = "PT_contrast_edit"
const val PT_edit_edit = "PT_edit_edit"
const val PT_edit_start_translate = "PT_edit_start_translate"
const val PT_edit_translate_success = "PT_edit_translate_success"
const val PT_edit_translate_failure = "PT_edit_translate_failure"
const val PT_edit_copy = "PT_edit_copy"
const val PT_save_to_gallery = "PT_save_to_gallery"

const val PT_ocr_with_firebase = "PT_ocr_with_firebase"
const val PT_ocr_with_google_vision = "PT_ocr_with_google_vision"

const val PT_camera_picker_click = "PT_camera_picker_click"
const val PT_camera_picker_back_click = "PT_camera_picker_back_click"
const val PT_camera_picker_submit = "PT_camera_picker_submit"
const val PT_camera_picker_torch = "PT_camera_picker_torch"

const val GR_gallery_picker_submit = "GR_gallery_picker_submit"
