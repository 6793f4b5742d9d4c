/*
 * Keeps a flat table of 188 named int values with no methods, sorted so the names and the values
 * ascend together. All fields are public, static and non-final, which makes the table shared
 * mutable state. The values are set once when the class is initialized, any code may overwrite
 * one, and every later reader sees the new number. The values form runs of consecutive integers
 * separated by jumps, so two neighbouring names differ by one only inside a run.
 */
package app.res;

/**
 * Abstract with only static fields, so nothing here needs an instance. No field is final, so none
 * is a compile-time constant. Callers read each value from this class at run time instead of
 * having the number inlined, and the fields cannot serve as case labels in a switch.
 */
public abstract class DrawableIds {
  /**
   * First run: from here to abc_vector_test the values step by one, from 2131230773 to 2131230851,
   * giving 79 fields. The n-th field of the run, counted from zero, holds 2131230773 + n; for
   * example, abc_btn_check_material is at n = 3 and holds 2131230776.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131230773;
  public static int abc_action_bar_item_background_material = 2131230774;
  public static int abc_btn_borderless_material = 2131230775;
  public static int abc_btn_check_material = 2131230776;
  public static int abc_btn_check_material_anim = 2131230777;
  public static int abc_btn_check_to_on_mtrl_000 = 2131230778;
  public static int abc_btn_check_to_on_mtrl_015 = 2131230779;
  public static int abc_btn_colored_material = 2131230780;
  public static int abc_btn_default_mtrl_shape = 2131230781;
  public static int abc_btn_radio_material = 2131230782;
  public static int abc_btn_radio_material_anim = 2131230783;
  public static int abc_btn_radio_to_on_mtrl_000 = 2131230784;
  public static int abc_btn_radio_to_on_mtrl_015 = 2131230785;
  public static int abc_btn_switch_to_on_mtrl_00001 = 2131230786;
  public static int abc_btn_switch_to_on_mtrl_00012 = 2131230787;
  public static int abc_cab_background_internal_bg = 2131230788;
  public static int abc_cab_background_top_material = 2131230789;
  public static int abc_cab_background_top_mtrl_alpha = 2131230790;
  public static int abc_control_background_material = 2131230791;
  public static int abc_dialog_material_background = 2131230792;
  public static int abc_edit_text_material = 2131230793;
  public static int abc_ic_ab_back_material = 2131230794;
  public static int abc_ic_arrow_drop_right_black_24dp = 2131230795;
  public static int abc_ic_clear_material = 2131230796;
  public static int abc_ic_commit_search_api_mtrl_alpha = 2131230797;
  public static int abc_ic_go_search_api_material = 2131230798;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230799;
  public static int abc_ic_menu_cut_mtrl_alpha = 2131230800;
  public static int abc_ic_menu_overflow_material = 2131230801;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230802;
  public static int abc_ic_menu_selectall_mtrl_alpha = 2131230803;
  public static int abc_ic_menu_share_mtrl_alpha = 2131230804;
  public static int abc_ic_search_api_material = 2131230805;
  public static int abc_ic_voice_search_api_material = 2131230806;
  public static int abc_item_background_holo_dark = 2131230807;
  public static int abc_item_background_holo_light = 2131230808;
  public static int abc_list_divider_material = 2131230809;
  public static int abc_list_divider_mtrl_alpha = 2131230810;
  public static int abc_list_focused_holo = 2131230811;
  public static int abc_list_longpressed_holo = 2131230812;
  public static int abc_list_pressed_holo_dark = 2131230813;
  public static int abc_list_pressed_holo_light = 2131230814;
  public static int abc_list_selector_background_transition_holo_dark = 2131230815;
  public static int abc_list_selector_background_transition_holo_light = 2131230816;
  public static int abc_list_selector_disabled_holo_dark = 2131230817;
  public static int abc_list_selector_disabled_holo_light = 2131230818;
  public static int abc_list_selector_holo_dark = 2131230819;
  public static int abc_list_selector_holo_light = 2131230820;
  public static int abc_menu_hardkey_panel_mtrl_mult = 2131230821;
  public static int abc_popup_background_mtrl_mult = 2131230822;
  public static int abc_ratingbar_indicator_material = 2131230823;
  public static int abc_ratingbar_material = 2131230824;
  public static int abc_ratingbar_small_material = 2131230825;
  public static int abc_scrubber_control_off_mtrl_alpha = 2131230826;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230827;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230828;
  public static int abc_scrubber_primary_mtrl_alpha = 2131230829;
  public static int abc_scrubber_track_mtrl_alpha = 2131230830;
  public static int abc_seekbar_thumb_material = 2131230831;
  public static int abc_seekbar_tick_mark_material = 2131230832;
  public static int abc_seekbar_track_material = 2131230833;
  public static int abc_spinner_mtrl_am_alpha = 2131230834;
  public static int abc_spinner_textfield_background_material = 2131230835;
  public static int abc_star_black_48dp = 2131230836;
  public static int abc_star_half_black_48dp = 2131230837;
  public static int abc_switch_thumb_material = 2131230838;
  public static int abc_switch_track_mtrl_alpha = 2131230839;
  public static int abc_tab_indicator_material = 2131230840;
  public static int abc_tab_indicator_mtrl_alpha = 2131230841;
  /**
   * Names sort by character code, and the underscore sorts before letters. So
   * abc_text_cursor_material comes before abc_textfield_activated_mtrl_alpha, and the values
   * follow the same order.
   */
  public static int abc_text_cursor_material = 2131230842;
  public static int abc_text_select_handle_left_mtrl = 2131230843;
  public static int abc_text_select_handle_middle_mtrl = 2131230844;
  public static int abc_text_select_handle_right_mtrl = 2131230845;
  public static int abc_textfield_activated_mtrl_alpha = 2131230846;
  public static int abc_textfield_default_mtrl_alpha = 2131230847;
  public static int abc_textfield_search_activated_mtrl_alpha = 2131230848;
  public static int abc_textfield_search_default_mtrl_alpha = 2131230849;
  public static int abc_textfield_search_material = 2131230850;
  public static int abc_vector_test = 2131230851;
  /**
   * The sequence jumps here, from 2131230851 for abc_vector_test to 2131230949, a step of 98. The
   * integers in between belong to no field in this class, so an ID cannot be found by adding one
   * to the previous field across such a break.
   */
  public static int avd_hide_password = 2131230949;
  public static int avd_show_password = 2131230950;
  /**
   * Another break, from 2131230950 to 2131231047, a step of 97. The four btn_checkbox values then
   * run consecutively to 2131231050.
   */
  public static int btn_checkbox_checked_mtrl = 2131231047;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231048;
  public static int btn_checkbox_unchecked_mtrl = 2131231049;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231050;
  /**
   * A smaller break of 9, from 2131231050 to 2131231059, starts the four consecutive btn_radio
   * values.
   */
  public static int btn_radio_off_mtrl = 2131231059;
  public static int btn_radio_off_to_on_mtrl_animation = 2131231060;
  public static int btn_radio_on_mtrl = 2131231061;
  public static int btn_radio_on_to_off_mtrl_animation = 2131231062;
  /**
   * The design_ values resume at 2131231114, which is 52 above btn_radio_on_to_off_mtrl_animation,
   * and run consecutively to 2131231118.
   */
  public static int design_fab_background = 2131231114;
  public static int design_ic_visibility = 2131231115;
  public static int design_ic_visibility_off = 2131231116;
  public static int design_password_eye = 2131231117;
  public static int design_snackbar_background = 2131231118;
  /**
   * The ic_ values are not one unbroken run. They go 2131231432 here, then 2131231435 to
   * 2131231440, 2131231442 and 2131231443, then 2131231468, 2131231472 to 2131231478, and
   * 2131231500. Adjacent names in this group can therefore differ by more than one.
   */
  public static int ic_arrow_back_black_24 = 2131231432;
  public static int ic_call_answer = 2131231435;
  public static int ic_call_answer_low = 2131231436;
  public static int ic_call_answer_video = 2131231437;
  public static int ic_call_answer_video_low = 2131231438;
  public static int ic_call_decline = 2131231439;
  public static int ic_call_decline_low = 2131231440;
  public static int ic_clear_black_24 = 2131231442;
  public static int ic_clock_black_24dp = 2131231443;
  public static int ic_keyboard_black_24dp = 2131231468;
  public static int ic_m3_chip_check = 2131231472;
  public static int ic_m3_chip_checked_circle = 2131231473;
  public static int ic_m3_chip_close = 2131231474;
  public static int ic_mtrl_checked_circle = 2131231475;
  public static int ic_mtrl_chip_checked_black = 2131231476;
  public static int ic_mtrl_chip_checked_circle = 2131231477;
  public static int ic_mtrl_chip_close_circle = 2131231478;
  public static int ic_search_black_24 = 2131231500;
  /**
   * This is a jump of 101 from ic_search_black_24 at 2131231500. The name sorts after every ic_
   * name because its second letter, n, follows c.
   */
  public static int indeterminate_static = 2131231601;
  /**
   * The m3_ names sort before the material_ names because the digit 3 has a lower character code
   * than the letter a. Their run from 2131231608 to 2131231618 is consecutive.
   */
  public static int m3_avd_hide_password = 2131231608;
  public static int m3_avd_show_password = 2131231609;
  public static int m3_bottom_sheet_drag_handle = 2131231610;
  public static int m3_password_eye = 2131231611;
  public static int m3_popupmenu_background_overlay = 2131231612;
  public static int m3_radiobutton_ripple = 2131231613;
  public static int m3_selection_control_ripple = 2131231614;
  public static int m3_tabs_background = 2131231615;
  public static int m3_tabs_line_indicator = 2131231616;
  public static int m3_tabs_rounded_line_indicator = 2131231617;
  public static int m3_tabs_transparent_background = 2131231618;
  /**
   * The material_ values start 10 above m3_tabs_transparent_background and stay consecutive up to
   * 2131231637.
   */
  public static int material_cursor_drawable = 2131231628;
  public static int material_ic_calendar_black_24dp = 2131231629;
  public static int material_ic_clear_black_24dp = 2131231630;
  public static int material_ic_edit_black_24dp = 2131231631;
  public static int material_ic_keyboard_arrow_left_black_24dp = 2131231632;
  public static int material_ic_keyboard_arrow_next_black_24dp = 2131231633;
  public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231634;
  public static int material_ic_keyboard_arrow_right_black_24dp = 2131231635;
  public static int material_ic_menu_arrow_down_black_24dp = 2131231636;
  public static int material_ic_menu_arrow_up_black_24dp = 2131231637;
  /**
   * After a jump of 193, from 2131231637 to 2131231830, the mtrl_ values form an unbroken run of
   * 37 fields from 2131231830 to 2131231866.
   */
  public static int mtrl_bottomsheet_drag_handle = 2131231830;
  public static int mtrl_checkbox_button = 2131231831;
  public static int mtrl_checkbox_button_checked_unchecked = 2131231832;
  public static int mtrl_checkbox_button_icon = 2131231833;
  public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231834;
  public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231835;
  public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231836;
  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231837;
  public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231838;
  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231839;
  public static int mtrl_checkbox_button_unchecked_checked = 2131231840;
  public static int mtrl_dialog_background = 2131231841;
  public static int mtrl_dropdown_arrow = 2131231842;
  public static int mtrl_ic_arrow_drop_down = 2131231843;
  public static int mtrl_ic_arrow_drop_up = 2131231844;
  public static int mtrl_ic_cancel = 2131231845;
  public static int mtrl_ic_check_mark = 2131231846;
  public static int mtrl_ic_checkbox_checked = 2131231847;
  public static int mtrl_ic_checkbox_unchecked = 2131231848;
  public static int mtrl_ic_error = 2131231849;
  public static int mtrl_ic_indeterminate = 2131231850;
  public static int mtrl_navigation_bar_item_background = 2131231851;
  public static int mtrl_popupmenu_background = 2131231852;
  public static int mtrl_popupmenu_background_overlay = 2131231853;
  /**
   * A name that is a prefix of another sorts first. So mtrl_switch_thumb, at 2131231854, comes
   * directly before mtrl_switch_thumb_checked, at 2131231855.
   */
  public static int mtrl_switch_thumb = 2131231854;
  public static int mtrl_switch_thumb_checked = 2131231855;
  public static int mtrl_switch_thumb_checked_pressed = 2131231856;
  public static int mtrl_switch_thumb_checked_unchecked = 2131231857;
  public static int mtrl_switch_thumb_pressed = 2131231858;
  public static int mtrl_switch_thumb_pressed_checked = 2131231859;
  public static int mtrl_switch_thumb_pressed_unchecked = 2131231860;
  public static int mtrl_switch_thumb_unchecked = 2131231861;
  public static int mtrl_switch_thumb_unchecked_checked = 2131231862;
  public static int mtrl_switch_thumb_unchecked_pressed = 2131231863;
  public static int mtrl_switch_track = 2131231864;
  public static int mtrl_switch_track_decoration = 2131231865;
  public static int mtrl_tabs_default_indicator = 2131231866;
  /**
   * This value, 2131231867, ends the mtrl_ run. The notification values begin four higher, at
   * 2131231871, and run consecutively from there.
   */
  public static int navigation_empty_icon = 2131231867;
  public static int notification_action_background = 2131231871;
  public static int notification_bg = 2131231872;
  public static int notification_bg_low = 2131231873;
  public static int notification_bg_low_normal = 2131231874;
  public static int notification_bg_low_pressed = 2131231875;
  public static int notification_bg_normal = 2131231876;
  public static int notification_bg_normal_pressed = 2131231877;
  public static int notification_icon_background = 2131231878;
  public static int notification_oversize_large_icon_bg = 2131231879;
  public static int notification_template_icon_bg = 2131231880;
  public static int notification_template_icon_low_bg = 2131231881;
  public static int notification_tile_bg = 2131231882;
  /**
   * notify_ sorts after notification_ because its sixth character, y, follows i. This field closes
   * that run at 2131231883.
   */
  public static int notify_panel_notification_icon_bg = 2131231883;
  /**
   * The last run starts after a jump of 440, from 2131231883 to 2131232323. Its three values step
   * by one up to 2131232325, the largest number in the class.
   */
  public static int test_level_drawable = 2131232323;
  public static int tooltip_frame_dark = 2131232324;
  public static int tooltip_frame_light = 2131232325;
}
