/*
 * Defines a table of named int constants, one identifier per name, with no methods, so callers
 * only read fields. Values climb strictly as the names run in alphabetical order, from 0x7f050294
 * to 0x7f050329, so no two fields hold the same number. Each field is a static final int with a
 * constant initializer, so the compiler copies its value into every class that reads it, and such
 * a read does not cause this class to be initialized. A changed value therefore reaches callers
 * only after they are recompiled.
 */
package app.ids;

/**
 * All members are static and the class is final, so callers reach them through the class name. For
 * example, DimensionIds.abc_action_bar_content_inset_material gives 0x7f050294 with no instance
 * needed. Since every value is a distinct compile-time constant, any mix of these fields can serve
 * as case labels in one switch without a duplicate-label error.
 */
public final class DimensionIds {
    /**
     * Lowest value in the class. The fields after it step up by exactly one until the first jump:
     * 0x7f050294, then 0x7f050295, then 0x7f050296, and so on.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f050294;

    public static final int abc_action_bar_content_inset_with_nav = 0x7f050295;

    public static final int abc_action_bar_default_height_material = 0x7f050296;

    public static final int abc_action_bar_default_padding_end_material = 0x7f050297;

    public static final int abc_action_bar_default_padding_start_material = 0x7f050298;

    public static final int abc_action_bar_elevation_material = 0x7f050299;

    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f05029a;

    public static final int abc_action_bar_overflow_padding_end_material = 0x7f05029b;

    public static final int abc_action_bar_overflow_padding_start_material = 0x7f05029c;

    public static final int abc_action_bar_stacked_max_height = 0x7f05029d;

    public static final int abc_action_bar_stacked_tab_max_width = 0x7f05029e;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f05029f;

    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0502a0;

    public static final int abc_action_button_min_height_material = 0x7f0502a1;

    public static final int abc_action_button_min_width_material = 0x7f0502a2;

    public static final int abc_action_button_min_width_overflow_material = 0x7f0502a3;

    public static final int abc_alert_dialog_button_bar_height = 0x7f0502a4;

    public static final int abc_alert_dialog_button_dimen = 0x7f0502a5;

    public static final int abc_button_inset_horizontal_material = 0x7f0502a6;

    public static final int abc_button_inset_vertical_material = 0x7f0502a7;

    public static final int abc_button_padding_horizontal_material = 0x7f0502a8;

    public static final int abc_button_padding_vertical_material = 0x7f0502a9;

    /**
     * Still inside the first unbroken run, which steps by one from 0x7f050294 up to 0x7f0502e1.
     * Within that run, a field's value minus 0x7f050294 equals its position counted from zero.
     * Here that is 0x7f0502aa minus 0x7f050294, which is 22.
     */
    public static final int abc_cascading_menus_min_smallest_width = 0x7f0502aa;

    public static final int abc_config_prefDialogWidth = 0x7f0502ab;

    public static final int abc_control_corner_material = 0x7f0502ac;

    public static final int abc_control_inset_material = 0x7f0502ad;

    public static final int abc_control_padding_material = 0x7f0502ae;

    public static final int abc_dialog_corner_radius_material = 0x7f0502af;

    public static final int abc_dialog_fixed_height_major = 0x7f0502b0;

    public static final int abc_dialog_fixed_height_minor = 0x7f0502b1;

    public static final int abc_dialog_fixed_width_major = 0x7f0502b2;

    public static final int abc_dialog_fixed_width_minor = 0x7f0502b3;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0502b4;

    public static final int abc_dialog_list_padding_top_no_title = 0x7f0502b5;

    public static final int abc_dialog_min_width_major = 0x7f0502b6;

    public static final int abc_dialog_min_width_minor = 0x7f0502b7;

    public static final int abc_dialog_padding_material = 0x7f0502b8;

    public static final int abc_dialog_padding_top_material = 0x7f0502b9;

    public static final int abc_dialog_title_divider_material = 0x7f0502ba;

    /**
     * This abc_-prefixed field is 0x7f0502bb, while disabled_alpha_material_dark further down is
     * 0x7f0502ee. Despite the near-identical names they are separate identifiers and must not be
     * swapped.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f0502bb;

    public static final int abc_disabled_alpha_material_light = 0x7f0502bc;

    public static final int abc_dropdownitem_icon_width = 0x7f0502bd;

    public static final int abc_dropdownitem_text_padding_left = 0x7f0502be;

    public static final int abc_dropdownitem_text_padding_right = 0x7f0502bf;

    public static final int abc_edit_text_inset_bottom_material = 0x7f0502c0;

    public static final int abc_edit_text_inset_horizontal_material = 0x7f0502c1;

    public static final int abc_edit_text_inset_top_material = 0x7f0502c2;

    public static final int abc_floating_window_z = 0x7f0502c3;

    public static final int abc_list_item_height_large_material = 0x7f0502c4;

    public static final int abc_list_item_height_material = 0x7f0502c5;

    public static final int abc_list_item_height_small_material = 0x7f0502c6;

    public static final int abc_list_item_padding_horizontal_material = 0x7f0502c7;

    public static final int abc_panel_menu_list_width = 0x7f0502c8;

    public static final int abc_progress_bar_height_material = 0x7f0502c9;

    public static final int abc_search_view_preferred_height = 0x7f0502ca;

    public static final int abc_search_view_preferred_width = 0x7f0502cb;

    public static final int abc_seekbar_track_background_height_material = 0x7f0502cc;

    public static final int abc_seekbar_track_progress_height_material = 0x7f0502cd;

    public static final int abc_select_dialog_padding_start_material = 0x7f0502ce;

    public static final int abc_switch_padding = 0x7f0502cf;

    public static final int abc_text_size_body_1_material = 0x7f0502d0;

    public static final int abc_text_size_body_2_material = 0x7f0502d1;

    public static final int abc_text_size_button_material = 0x7f0502d2;

    public static final int abc_text_size_caption_material = 0x7f0502d3;

    public static final int abc_text_size_display_1_material = 0x7f0502d4;

    public static final int abc_text_size_display_2_material = 0x7f0502d5;

    public static final int abc_text_size_display_3_material = 0x7f0502d6;

    public static final int abc_text_size_display_4_material = 0x7f0502d7;

    public static final int abc_text_size_headline_material = 0x7f0502d8;

    public static final int abc_text_size_large_material = 0x7f0502d9;

    public static final int abc_text_size_medium_material = 0x7f0502da;

    public static final int abc_text_size_menu_header_material = 0x7f0502db;

    public static final int abc_text_size_menu_material = 0x7f0502dc;

    public static final int abc_text_size_small_material = 0x7f0502dd;

    public static final int abc_text_size_subhead_material = 0x7f0502de;

    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0502df;

    public static final int abc_text_size_title_material = 0x7f0502e0;

    public static final int abc_text_size_title_material_toolbar = 0x7f0502e1;

    /**
     * First jump in the sequence: the previous field is 0x7f0502e1 and this one is 0x7f0502e7, a
     * step of 6. From here on, adding an offset to one identifier to reach another gives wrong
     * results.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f0502e7;

    public static final int compat_button_inset_vertical_material = 0x7f0502e8;

    public static final int compat_button_padding_horizontal_material = 0x7f0502e9;

    public static final int compat_button_padding_vertical_material = 0x7f0502ea;

    public static final int compat_control_corner_material = 0x7f0502eb;

    public static final int compat_notification_large_icon_max_height = 0x7f0502ec;

    public static final int compat_notification_large_icon_max_width = 0x7f0502ed;

    /**
     * Same name as the abc_-prefixed field above, minus the prefix, but a different value,
     * 0x7f0502ee against 0x7f0502bb. Code comparing identifiers must use the exact field it means.
     */
    public static final int disabled_alpha_material_dark = 0x7f0502ee;

    public static final int disabled_alpha_material_light = 0x7f0502ef;

    /**
     * Second jump: 0x7f0502ef to 0x7f050303, a step of 20. Position-based arithmetic breaks across
     * it just as at the first jump.
     */
    public static final int highlight_alpha_material_colored = 0x7f050303;

    public static final int highlight_alpha_material_dark = 0x7f050304;

    public static final int highlight_alpha_material_light = 0x7f050305;

    public static final int hint_alpha_material_dark = 0x7f050306;

    public static final int hint_alpha_material_light = 0x7f050307;

    public static final int hint_pressed_alpha_material_dark = 0x7f050308;

    public static final int hint_pressed_alpha_material_light = 0x7f050309;

    /**
     * Third jump: 0x7f050309 to 0x7f05030d, a step of 4. The run that follows steps by one again
     * through 0x7f05031b.
     */
    public static final int notification_action_icon_size = 0x7f05030d;

    public static final int notification_action_text_size = 0x7f05030e;

    public static final int notification_big_circle_margin = 0x7f05030f;

    public static final int notification_content_margin_start = 0x7f050310;

    public static final int notification_large_icon_height = 0x7f050311;

    public static final int notification_large_icon_width = 0x7f050312;

    public static final int notification_main_column_padding_top = 0x7f050313;

    public static final int notification_media_narrow_margin = 0x7f050314;

    public static final int notification_right_icon_size = 0x7f050315;

    public static final int notification_right_side_padding_top = 0x7f050316;

    public static final int notification_small_icon_background_padding = 0x7f050317;

    public static final int notification_small_icon_size_as_large = 0x7f050318;

    public static final int notification_subtext_size = 0x7f050319;

    public static final int notification_top_pad = 0x7f05031a;

    public static final int notification_top_pad_large_text = 0x7f05031b;

    /**
     * Fourth jump: 0x7f05031b to 0x7f050322, a step of 7. The remaining fields run by one to the
     * end.
     */
    public static final int tooltip_corner_radius = 0x7f050322;

    public static final int tooltip_horizontal_padding = 0x7f050323;

    public static final int tooltip_margin = 0x7f050324;

    public static final int tooltip_precise_anchor_extra_offset = 0x7f050325;

    public static final int tooltip_precise_anchor_threshold = 0x7f050326;

    public static final int tooltip_vertical_padding = 0x7f050327;

    public static final int tooltip_y_offset_non_touch = 0x7f050328;

    /**
     * Highest value in the class. Every value from 0x7f050294 to 0x7f050329 has 0x7f05 as its
     * upper sixteen bits, while every DrawableIds value has 0x7f06. So an int from this class
     * never equals one from that class.
     */
    public static final int tooltip_y_offset_touch = 0x7f050329;
}
