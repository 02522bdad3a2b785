package com.alnorio.widget.loading;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int bg_loading_material = 2131099719;

        private color() {
        }
    }

    public static final class drawable {
        public static final int loading_progressbar_vertical_material = 2131231305;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int loading_progressbar_vertical_material = 2131558922;

        private layout() {
        }
    }

    public static final class string {
        public static final int loading_default_message = 2131820949;

        private string() {
        }
    }

    public static final class style {
        public static final int Dialog_AppCompat_Loading = 2131886316;
        public static final int Widget_AppCompat_Loading = 2131886610;

        private style() {
        }
    }
}
