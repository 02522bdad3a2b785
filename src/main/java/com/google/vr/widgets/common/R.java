package com.google.vr.widgets.common;

/**
 * Class which contains all library resource identifiers, for use as arguments to library API calls.
 */
public final class R {
  private R() {}

  /**
   * Style resource identifiers.
   */
  public static final class style {
    public static final int ControlButton = com.google.vr.widgets.video.R.style.ControlButton;
    private style() {}
  }

  /**
   * Layout resource identifiers.
   */
  public static final class layout {
    public static final int ui_view_embed = com.google.vr.widgets.video.R.layout.ui_view_embed;
    private layout() {}
  }

  /**
   * View resource identifiers.
   */
  public static final class id {
    public static final int control_layout = com.google.vr.widgets.video.R.id.control_layout;
    public static final int fullscreen_back_button =
        com.google.vr.widgets.video.R.id.fullscreen_back_button;
    public static final int fullscreen_button = com.google.vr.widgets.video.R.id.fullscreen_button;
    public static final int info_button = com.google.vr.widgets.video.R.id.info_button;
    public static final int vr_mode_button = com.google.vr.widgets.video.R.id.vr_mode_button;
    public static final int vrwidget_inner_view =
        com.google.vr.widgets.video.R.id.vrwidget_inner_view;
    private id() {}
  }

  /**
   * Drawable resource identifiers.
   */
  public static final class drawable {
    public static final int quantum_ic_cardboard_white_24 =
        com.google.vr.widgets.video.R.drawable.quantum_ic_cardboard_white_24;
    public static final int quantum_ic_close_white_24 =
        com.google.vr.widgets.video.R.drawable.quantum_ic_close_white_24;
    public static final int quantum_ic_fullscreen_white_24 =
        com.google.vr.widgets.video.R.drawable.quantum_ic_fullscreen_white_24;
    public static final int quantum_ic_info_white_24 =
        com.google.vr.widgets.video.R.drawable.quantum_ic_info_white_24;
    private drawable() {}
  }

  /**
   * Dimension resource identifiers.
   */
  public static final class dimen {
    public static final int button_padding = com.google.vr.widgets.video.R.dimen.button_padding;
    private dimen() {}
  }
}
