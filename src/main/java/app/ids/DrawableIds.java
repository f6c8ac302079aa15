/*
 * Holds named int constants, one identifier per name, with no methods, so callers only read
 * fields. Values rise strictly in the same alphabetical order as the names, from 0x7f060001 to
 * 0x7f0600d6, so every field has its own number. Like the constants in DimensionIds, each is a
 * compile-time constant that the compiler copies into reading classes, so edits here need those
 * classes rebuilt.
 */
package app.ids;

/**
 * Values are plain ints, so the compiler accepts a DimensionIds value wherever one of these is
 * expected. Only the upper sixteen bits tell the two sets apart: 0x7f06 here against 0x7f05 there.
 */
public final class DrawableIds {
    /**
     * Lowest value in the class. The fields after it step by one through 0x7f060056, so in that
     * run a field's value minus 0x7f060001 is its position counted from zero.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f060001;

    public static final int abc_action_bar_item_background_material = 0x7f060002;

    public static final int abc_btn_borderless_material = 0x7f060003;

    public static final int abc_btn_check_material = 0x7f060004;

    public static final int abc_btn_check_material_anim = 0x7f060005;

    /**
     * The digits at the end of a name are not an offset. The field ending _000 is 0x7f060006 and
     * the one ending _015 is 0x7f060007, only one apart. The same holds for the radio, switch and
     * scrubber pairs.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f060006;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f060007;

    public static final int abc_btn_colored_material = 0x7f060008;

    public static final int abc_btn_default_mtrl_shape = 0x7f060009;

    public static final int abc_btn_radio_material = 0x7f06000a;

    public static final int abc_btn_radio_material_anim = 0x7f06000b;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f06000c;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f06000d;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f06000e;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f06000f;

    public static final int abc_cab_background_internal_bg = 0x7f060010;

    public static final int abc_cab_background_top_material = 0x7f060011;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f060012;

    public static final int abc_control_background_material = 0x7f060013;

    public static final int abc_dialog_material_background = 0x7f060014;

    public static final int abc_edit_text_material = 0x7f060015;

    public static final int abc_ic_ab_back_material = 0x7f060016;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f060017;

    public static final int abc_ic_clear_material = 0x7f060018;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f060019;

    public static final int abc_ic_go_search_api_material = 0x7f06001a;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f06001b;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f06001c;

    public static final int abc_ic_menu_overflow_material = 0x7f06001d;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f06001e;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f06001f;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f060020;

    public static final int abc_ic_search_api_material = 0x7f060021;

    public static final int abc_ic_star_black_16dp = 0x7f060022;

    public static final int abc_ic_star_black_36dp = 0x7f060023;

    public static final int abc_ic_star_black_48dp = 0x7f060024;

    public static final int abc_ic_star_half_black_16dp = 0x7f060025;

    public static final int abc_ic_star_half_black_36dp = 0x7f060026;

    public static final int abc_ic_star_half_black_48dp = 0x7f060027;

    public static final int abc_ic_voice_search_api_material = 0x7f060028;

    public static final int abc_item_background_holo_dark = 0x7f060029;

    public static final int abc_item_background_holo_light = 0x7f06002a;

    public static final int abc_list_divider_material = 0x7f06002b;

    public static final int abc_list_divider_mtrl_alpha = 0x7f06002c;

    public static final int abc_list_focused_holo = 0x7f06002d;

    public static final int abc_list_longpressed_holo = 0x7f06002e;

    public static final int abc_list_pressed_holo_dark = 0x7f06002f;

    public static final int abc_list_pressed_holo_light = 0x7f060030;

    /**
     * Long names like this one are matched character for character by callers. Renaming a field
     * breaks every reference, while its value is what callers actually compile in.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f060031;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f060032;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f060033;

    public static final int abc_list_selector_disabled_holo_light = 0x7f060034;

    public static final int abc_list_selector_holo_dark = 0x7f060035;

    public static final int abc_list_selector_holo_light = 0x7f060036;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f060037;

    public static final int abc_popup_background_mtrl_mult = 0x7f060038;

    public static final int abc_ratingbar_indicator_material = 0x7f060039;

    public static final int abc_ratingbar_material = 0x7f06003a;

    public static final int abc_ratingbar_small_material = 0x7f06003b;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f06003c;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f06003d;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f06003e;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f06003f;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f060040;

    public static final int abc_seekbar_thumb_material = 0x7f060041;

    public static final int abc_seekbar_tick_mark_material = 0x7f060042;

    public static final int abc_seekbar_track_material = 0x7f060043;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f060044;

    public static final int abc_spinner_textfield_background_material = 0x7f060045;

    public static final int abc_switch_thumb_material = 0x7f060046;

    public static final int abc_switch_track_mtrl_alpha = 0x7f060047;

    public static final int abc_tab_indicator_material = 0x7f060048;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f060049;

    public static final int abc_text_cursor_material = 0x7f06004a;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f06004b;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f06004c;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f06004d;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f06004e;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f06004f;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f060050;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f060051;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f060052;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f060053;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f060054;

    public static final int abc_textfield_search_material = 0x7f060055;

    /**
     * Last field of the first unbroken run, at 0x7f060056. The next field is not 0x7f060057.
     */
    public static final int abc_vector_test = 0x7f060056;

    /**
     * First jump: 0x7f060056 to 0x7f060065, a step of 15. The run that follows, through
     * 0x7f06006c, steps by one again.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f060065;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f060066;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f060067;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f060068;

    public static final int btn_radio_off_mtrl = 0x7f060069;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f06006a;

    public static final int btn_radio_on_mtrl = 0x7f06006b;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f06006c;

    /**
     * Second jump and the widest: 0x7f06006c to 0x7f0600c7, a step of 91. Any scan that walks
     * values by incrementing from a known field would pass through numbers no field here holds.
     */
    public static final int notification_action_background = 0x7f0600c7;

    public static final int notification_bg = 0x7f0600c8;

    public static final int notification_bg_low = 0x7f0600c9;

    public static final int notification_bg_low_normal = 0x7f0600ca;

    public static final int notification_bg_low_pressed = 0x7f0600cb;

    public static final int notification_bg_normal = 0x7f0600cc;

    public static final int notification_bg_normal_pressed = 0x7f0600cd;

    public static final int notification_icon_background = 0x7f0600ce;

    public static final int notification_template_icon_bg = 0x7f0600cf;

    public static final int notification_template_icon_low_bg = 0x7f0600d0;

    public static final int notification_tile_bg = 0x7f0600d1;

    public static final int notify_panel_notification_icon_bg = 0x7f0600d2;

    /**
     * Third jump: 0x7f0600d2 to 0x7f0600d5, a step of 3.
     */
    public static final int tooltip_frame_dark = 0x7f0600d5;

    /**
     * Highest value in the class, 0x7f0600d6. It still carries the 0x7f06 upper half that keeps
     * every value here distinct from all DimensionIds values.
     */
    public static final int tooltip_frame_light = 0x7f0600d6;
}
