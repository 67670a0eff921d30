/*
 * Holds a flat table of named int constants, with no methods and no state beyond the values.
 * Within each name group the values rise by one in declaration order. 46 of the fields are blank
 * finals assigned in the static initializer at the end, each with the number that fits its
 * position among the inline ones. Code elsewhere only reads these fields.
 */
package app.res;

/**
 * Final and without declared members other than static fields, so the default constructor the
 * compiler adds yields an object with nothing to use.
 */
public final class DrawableIds {

    /**
     * Blank final set to 2131230746 in the static block. This makes it the first value of a run
     * that continues without a break to 2131230831 on abc_vector_test, one number per field in
     * declaration order. Because it is not a compile-time constant, readers fetch it at run time
     * instead of having it copied in.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_action_bar_item_background_material = 2131230747;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * Inline constant. Its value, 2131230751, follows 2131230750 assigned to the field above in
     * the static block. Changing it requires recompiling code that uses it.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230751;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230752;
    /**
     * This and the next three fields get 2131230753 to 2131230756 from the static block, between
     * the inline values 2131230752 and 2131230757.
     */
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230757;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230758;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230759;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230760;
    /**
     * Three static-block values, 2131230761 to 2131230763, placed before the inline 2131230764 on
     * the next line.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131230764;
    /**
     * These three get 2131230765 to 2131230767 in the static block, and the inline value
     * 2131230768 follows.
     */
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230768;
    public static final int abc_ic_clear_material = 2131230769;
    /**
     * Set to 2131230770 in the static block, between the inline 2131230769 above and 2131230771
     * below.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131230771;
    /**
     * 2131230772 and 2131230773 come from the static block. The inline 2131230774 sits between
     * them and the next three static-block values, 2131230775 to 2131230777.
     */
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131230774;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131230778;
    public static final int abc_ic_star_black_16dp = 2131230779;
    public static final int abc_ic_star_black_36dp = 2131230780;
    public static final int abc_ic_star_black_48dp = 2131230781;
    public static final int abc_ic_star_half_black_16dp = 2131230782;
    public static final int abc_ic_star_half_black_36dp = 2131230783;
    public static final int abc_ic_star_half_black_48dp = 2131230784;
    public static final int abc_ic_voice_search_api_material = 2131230785;
    public static final int abc_item_background_holo_dark = 2131230786;
    public static final int abc_item_background_holo_light = 2131230787;
    public static final int abc_list_divider_material = 2131230788;
    /**
     * Static block gives 2131230789, between the inline 2131230788 and 2131230790.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131230790;
    public static final int abc_list_longpressed_holo = 2131230791;
    public static final int abc_list_pressed_holo_dark = 2131230792;
    public static final int abc_list_pressed_holo_light = 2131230793;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230794;
    public static final int abc_list_selector_background_transition_holo_light = 2131230795;
    public static final int abc_list_selector_disabled_holo_dark = 2131230796;
    public static final int abc_list_selector_disabled_holo_light = 2131230797;
    public static final int abc_list_selector_holo_dark = 2131230798;
    public static final int abc_list_selector_holo_light = 2131230799;
    /**
     * Five static-block values, 2131230800 to 2131230804, follow the inline 2131230799 above.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230805;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230806;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230807;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230808;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230809;
    /**
     * Eight fields, 2131230810 to 2131230817, all assigned in the static block. They are followed
     * by the inline 2131230818 on abc_tab_indicator_mtrl_alpha.
     */
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230818;
    /**
     * Twelve static-block values, 2131230819 to 2131230830, end just before the inline 2131230831
     * below.
     */
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * Last value of the first run, 2131230831.
     */
    public static final int abc_vector_test = 2131230831;
    /**
     * A new group starts at 2131230850. Its eight fields run consecutively to 2131230857, all
     * inline.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230850;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230851;
    public static final int btn_checkbox_unchecked_mtrl = 2131230852;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230853;
    public static final int btn_radio_off_mtrl = 2131230854;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230855;
    public static final int btn_radio_on_mtrl = 2131230856;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230857;
    /**
     * Twelve inline fields with consecutive values from 2131230995 to 2131231006.
     */
    public static final int notification_action_background = 2131230995;
    public static final int notification_bg = 2131230996;
    public static final int notification_bg_low = 2131230997;
    public static final int notification_bg_low_normal = 2131230998;
    public static final int notification_bg_low_pressed = 2131230999;
    public static final int notification_bg_normal = 2131231000;
    public static final int notification_bg_normal_pressed = 2131231001;
    public static final int notification_icon_background = 2131231002;
    public static final int notification_template_icon_bg = 2131231003;
    public static final int notification_template_icon_low_bg = 2131231004;
    public static final int notification_tile_bg = 2131231005;
    public static final int notify_panel_notification_icon_bg = 2131231006;
    /**
     * The final group holds two inline values, 2131231025 and 2131231026.
     */
    public static final int tooltip_frame_dark = 2131231025;
    public static final int tooltip_frame_light = 2131231026;

    static {
        // Each blank final above must be assigned exactly once here before class initialization
        // completes. Removing or duplicating a line is a compile error. The assignments read no
        // other field, so their order changes no result.
        abc_ab_share_pack_mtrl_alpha = 2131230746;
        abc_btn_borderless_material = 2131230748;
        abc_btn_check_material = 2131230749;
        abc_btn_check_material_anim = 2131230750;
        abc_btn_colored_material = 2131230753;
        abc_btn_default_mtrl_shape = 2131230754;
        abc_btn_radio_material = 2131230755;
        abc_btn_radio_material_anim = 2131230756;
        abc_cab_background_internal_bg = 2131230761;
        abc_cab_background_top_material = 2131230762;
        abc_cab_background_top_mtrl_alpha = 2131230763;
        abc_dialog_material_background = 2131230765;
        abc_edit_text_material = 2131230766;
        abc_ic_ab_back_material = 2131230767;
        abc_ic_commit_search_api_mtrl_alpha = 2131230770;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230772;
        abc_ic_menu_cut_mtrl_alpha = 2131230773;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230775;
        abc_ic_menu_selectall_mtrl_alpha = 2131230776;
        abc_ic_menu_share_mtrl_alpha = 2131230777;
        abc_list_divider_mtrl_alpha = 2131230789;
        abc_menu_hardkey_panel_mtrl_mult = 2131230800;
        abc_popup_background_mtrl_mult = 2131230801;
        abc_ratingbar_indicator_material = 2131230802;
        abc_ratingbar_material = 2131230803;
        abc_ratingbar_small_material = 2131230804;
        // The static block assigns these eight consecutive values in the same order as the fields
        // are declared.
        abc_seekbar_thumb_material = 2131230810;
        abc_seekbar_tick_mark_material = 2131230811;
        abc_seekbar_track_material = 2131230812;
        abc_spinner_mtrl_am_alpha = 2131230813;
        abc_spinner_textfield_background_material = 2131230814;
        abc_switch_thumb_material = 2131230815;
        abc_switch_track_mtrl_alpha = 2131230816;
        abc_tab_indicator_material = 2131230817;
        abc_text_cursor_material = 2131230819;
        abc_text_select_handle_left_mtrl_dark = 2131230820;
        abc_text_select_handle_left_mtrl_light = 2131230821;
        abc_text_select_handle_middle_mtrl_dark = 2131230822;
        abc_text_select_handle_middle_mtrl_light = 2131230823;
        abc_text_select_handle_right_mtrl_dark = 2131230824;
        abc_text_select_handle_right_mtrl_light = 2131230825;
        abc_textfield_activated_mtrl_alpha = 2131230826;
        abc_textfield_default_mtrl_alpha = 2131230827;
        abc_textfield_search_activated_mtrl_alpha = 2131230828;
        abc_textfield_search_default_mtrl_alpha = 2131230829;
        // Last static-block assignment, 2131230830. The class holds no other state, so
        // initialization ends here.
        abc_textfield_search_material = 2131230830;
    }
}
