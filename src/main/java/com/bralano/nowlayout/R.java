package com.bralano.nowlayout;

public final class R {
    public static final class anim {
        public static final int slide_up_left = 2130968582;
        public static final int slide_up_right = 2130968583;
    }

    public static final class drawable {
        public static final int card_background = 2130837606;
        public static final int ic_action_search = 2130837644;
        public static final int ic_launcher = 2130837648;
        public static final int search_bg_shadow = 2130837676;
    }

    public static final class id {
    }

    public static final class integer {
        public static final int config_slide_time = 2131296257;
    }

    public static final class layout {
        public static final int main = 2130903075;
    }

    public static final class string {
        public static final int app_name = 2131099680;
        public static final int hello_world = 2131099681;
        public static final int title_activity_main = 2131099682;
    }

    public static final class style {
        public static final int AppTheme = 2131361796;
        public static final int nowCardStyle = 2131361797;
    }
}
