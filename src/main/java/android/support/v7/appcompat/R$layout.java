/*
 * Holds integer identifiers for layout resources, one public static final int per layout, which
 * code passes to Android's inflation and resource calls to choose a layout. The class has no
 * methods and no mutable state. Each field is a compile-time constant, so the Java compiler copies
 * its value into every class that reads it, and editing a number here does not change callers that
 * are already compiled.
 */
package android.support.v7.appcompat;

/**
 * Every field is static and the class is final, so it is only read by name and never instantiated
 * for state or subclassed; each value here differs from every other, so a value read at runtime
 * maps back to exactly one field.
 */
public final class R$layout {
   /**
    * Values from here through abc_select_dialog_material rise by one per field, from 2131296256 to
    * 2131296282, covering twenty-seven layouts in a single unbroken run.
    */
   public static final int abc_action_bar_title_item = 2131296256;
   public static final int abc_action_bar_up_container = 2131296257;
   public static final int abc_action_bar_view_list_nav_layout = 2131296258;
   public static final int abc_action_menu_item_layout = 2131296259;
   public static final int abc_action_menu_layout = 2131296260;
   public static final int abc_action_mode_bar = 2131296261;
   public static final int abc_action_mode_close_item_material = 2131296262;
   public static final int abc_activity_chooser_view = 2131296263;
   public static final int abc_activity_chooser_view_list_item = 2131296264;
   public static final int abc_alert_dialog_button_bar_material = 2131296265;
   public static final int abc_alert_dialog_material = 2131296266;
   public static final int abc_alert_dialog_title_material = 2131296267;
   public static final int abc_dialog_title_material = 2131296268;
   public static final int abc_expanded_menu_layout = 2131296269;
   public static final int abc_list_menu_item_checkbox = 2131296270;
   public static final int abc_list_menu_item_icon = 2131296271;
   public static final int abc_list_menu_item_layout = 2131296272;
   public static final int abc_list_menu_item_radio = 2131296273;
   public static final int abc_popup_menu_header_item_layout = 2131296274;
   public static final int abc_popup_menu_item_layout = 2131296275;
   public static final int abc_screen_content_include = 2131296276;
   public static final int abc_screen_simple = 2131296277;
   public static final int abc_screen_simple_overlay_action_mode = 2131296278;
   public static final int abc_screen_toolbar = 2131296279;
   public static final int abc_search_dropdown_item_icons_2line = 2131296280;
   public static final int abc_search_view = 2131296281;
   public static final int abc_select_dialog_material = 2131296282;
   /**
    * The sequence jumps from 2131296282 to 2131296290 at this field, so the IDs are not
    * contiguous; code must not derive one layout's ID by adding an offset to another's.
    */
   public static final int notification_action = 2131296290;
   public static final int notification_action_tombstone = 2131296291;
   public static final int notification_media_action = 2131296292;
   public static final int notification_media_cancel_action = 2131296293;
   public static final int notification_template_big_media = 2131296294;
   public static final int notification_template_big_media_custom = 2131296295;
   public static final int notification_template_big_media_narrow = 2131296296;
   public static final int notification_template_big_media_narrow_custom = 2131296297;
   public static final int notification_template_custom_big = 2131296298;
   public static final int notification_template_icon_group = 2131296299;
   public static final int notification_template_lines_media = 2131296300;
   public static final int notification_template_media = 2131296301;
   public static final int notification_template_media_custom = 2131296302;
   public static final int notification_template_part_chronometer = 2131296303;
   public static final int notification_template_part_time = 2131296304;
   /**
    * Two further gaps appear here: 2131296304 is followed by 2131296306, and 2131296308 by
    * 2131296310, so the notification and dialog constants cannot be looped over as one numeric
    * range.
    */
   public static final int select_dialog_item_material = 2131296306;
   public static final int select_dialog_multichoice_material = 2131296307;
   public static final int select_dialog_singlechoice_material = 2131296308;
   public static final int support_simple_spinner_dropdown_item = 2131296310;
   public static final int tooltip = 2131296311;
}
