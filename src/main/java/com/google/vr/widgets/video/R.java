package com.google.vr.widgets.video;

/**
 * Class which contains all library resource identifiers, for use as arguments to library API calls.
 */
public final class R {
  private R() {}

  /**
   * Style resource identifiers.
   */
  public static final class style {
    public static final int GvrDialogTheme = 2131886326;
    public static final int ControlButton = 2131886307;
    public static final int NoSystemUI = 2131886344;
    public static final int UiButton = 2131886553;
    public static final int VrActivityTheme = 2131886555;
    private style() {}
  }

  /**
   * String resource identifiers.
   */
  public static final class string {
    public static final int back_button_content_description = 2131820638;
    public static final int cancel_button = 2131820660;
    public static final int dialog_button_got_it = 2131820787;
    public static final int dialog_button_open_help_center = 2131820788;
    public static final int dialog_message_incompatible_phone = 2131820789;
    public static final int dialog_message_no_cardboard = 2131820790;
    public static final int dialog_title = 2131820794;
    public static final int dialog_title_incompatible_phone = 2131820795;
    public static final int dialog_title_vr_core_not_enabled = 2131820796;
    public static final int dialog_title_vr_core_not_installed = 2131820797;
    public static final int dialog_title_warning = 2131820798;
    public static final int dialog_vr_core_not_enabled = 2131820799;
    public static final int dialog_vr_core_not_installed = 2131820800;
    public static final int go_to_playstore_button = 2131820863;
    public static final int go_to_vr_listeners_settings_button = 2131820864;
    public static final int gvr_vr_mode_component = 2131820870;
    public static final int no_browser_text = 2131821211;
    public static final int place_your_phone_into_cardboard = 2131821286;
    public static final int place_your_viewer_into_viewer_format = 2131821287;
    public static final int settings_button_content_description = 2131821359;
    public static final int setup_button = 2131821360;
    public static final int switch_viewer_action = 2131821592;
    public static final int switch_viewer_prompt = 2131821593;
    private string() {}
  }

  /**
   * Layout resource identifiers.
   */
  public static final class layout {
    public static final int back_button = 2131558554;
    public static final int settings_button = 2131559101;
    public static final int transition_view = 2131559117;
    public static final int ui_layer = 2131559125;
    public static final int ui_layer_with_portrait_support = 2131559126;
    public static final int ui_view_embed = 2131559127;
    private layout() {}
  }

  /**
   * View resource identifiers.
   */
  public static final class id {
    public static final int back_button = 2131361966;
    public static final int control_layout = 2131362157;
    public static final int divider = 2131362263;
    public static final int fullscreen_back_button = 2131362430;
    public static final int fullscreen_button = 2131362431;
    public static final int info_button = 2131362619;
    public static final int transition_bottom_frame = 2131363687;
    public static final int transition_frame = 2131363689;
    public static final int transition_icon = 2131363690;
    public static final int transition_question_text = 2131363693;
    public static final int transition_switch_action = 2131363695;
    public static final int transition_text = 2131363696;
    public static final int transition_top_frame = 2131363697;
    public static final int ui_alignment_marker = 2131364133;
    public static final int ui_back_button = 2131364134;
    public static final int ui_settings_button = 2131364135;
    public static final int vr_mode_button = 2131364205;
    public static final int vrwidget_inner_view = 2131364210;
    private id() {}
  }

  /**
   * Drawable resource identifiers.
   */
  public static final class drawable {
    public static final int quantum_ic_cardboard_white_24 = 2131231532;
    public static final int quantum_ic_close_white_24 = 2131231533;
    public static final int quantum_ic_fullscreen_white_24 = 2131231534;
    public static final int quantum_ic_info_white_24 = 2131231535;
    public static final int quantum_ic_settings_white_24 = 2131231536;
    public static final int rippleable = 2131231547;
    public static final int transition = 2131231730;
    private drawable() {}
  }

  /**
   * Dimension resource identifiers.
   */
  public static final class dimen {
    public static final int alignment_marker_height = 2131165263;
    public static final int alignment_marker_thickness = 2131165264;
    public static final int button_padding = 2131165277;
    public static final int transition_bottom_bar_height = 2131165574;
    private dimen() {}
  }

  /**
   * Color resource identifiers.
   */
  public static final class color {
    public static final int alignment_marker_color = 2131099683;
    public static final int white_transparent = 2131100060;
    private color() {}
  }

}
