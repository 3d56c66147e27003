package com.selrivio.eric.timelinelayout;

public final class R {
    private R() {}

    public static final class color {
        public static final int timelineblue = 2131099963;
        public static final int timelinebluegreen = 2131099964;
        public static final int timelinecolorAccent = 2131099965;
        public static final int timelinecolorPrimary = 2131099966;
        public static final int timelinecolorPrimaryDark = 2131099967;
        public static final int timelinedarkyellow = 2131099968;
        public static final int timelinegreen = 2131099969;
        public static final int timelinegrey = 2131099970;
        public static final int timelinepink = 2131099971;
        public static final int timelinered = 2131099972;
        public static final int timelinetextColor = 2131099973;
        public static final int timelineyellow = 2131099974;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131231437;
        public static final int ic_launcher_foreground = 2131231438;
        public static final int rectangle = 2131232185;
        public static final int single_line = 2131232419;
        public static final int single_line_right = 2131232420;

        private drawable() {}
    }

    public static final class id {
        public static final int add = 2131362416;
        public static final int clear = 2131362908;
        public static final int colorfulBar = 2131362929;
        public static final int colorfulBar1 = 2131362930;
        public static final int colorfulBar2 = 2131362931;
        public static final int customLayout = 2131363007;
        public static final int numberPicker = 2131364113;
        public static final int textview = 2131365126;
        public static final int time = 2131365131;
        public static final int timeExample = 2131365136;
        public static final int timeLayout = 2131365137;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 2131558464;
        public static final int timeline_bar_layout = 2131558927;
        public static final int timeline_layout = 2131558928;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_round = 2131689473;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131886466;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131951632;

        private style() {}
    }
}
