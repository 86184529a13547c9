package org.tallelin.util.colorpicker.lib;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int bg = 2130837504;
        public static final int bg_action_bar = 2130837505;
        public static final int button_normal = 2130837506;
        public static final int button_pressed = 2130837507;
        public static final int button_selector = 2130837508;
        public static final int gradient_gray = 2130837509;
        public static final int icon = 2130837510;
        public static final int row_normal = 2130837511;
        public static final int row_pressed = 2130837512;
        public static final int row_selector = 2130837513;
    }

    public static final class id {
        public static final int LinearLayout01 = 2131099651;
        public static final int ad = 2131099662;
        public static final int button_donate = 2131099659;
        public static final int button_fav = 2131099660;
        public static final int button_pick = 2131099661;
        public static final int buttons = 2131099657;
        public static final int color = 2131099648;
        public static final int footer = 2131099656;
        public static final int header = 2131099654;
        public static final int pro_separator = 2131099658;
        public static final int title = 2131099655;
        public static final int colorCode = 2131099649;
        public static final int colorView = 2131099650;
        public static final int ok = 2131099652;
        public static final int ng = 2131099653;
        public static final int progress_small = 16842752;
        public static final int colors_row = 2131099663;
        public static final int name = 2131099664;
        public static final int username = 2131099665;
        public static final int rank = 2131099666;
    }

    public static final class layout {
        public static final int colorpickerlayout = 2130903041;
        public static final int color = 2130903040;
        public static final int colors = 2130903042;
        public static final int colors_row = 2130903043;
        public static final int loading_row = 2130903044;
        public static final int problem_row = 2130903045;
    }

    public static final class string {
        public static final int app_name = 2130968576;
    }

    public static final class style {
        public static final int Theme_Colors = 2131034112;
        public static final int Theme_Colors_Dialog = 2131034113;
    }
}
