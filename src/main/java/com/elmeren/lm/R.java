package com.elmeren.lm;

public final class R {
    public static final class anim {
        public static final int zoomin=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bkgrnd=0x7f020000;
        public static final int close=0x7f020001;
        public static final int close_button_normal=0x7f020002;
        public static final int close_button_pressed=0x7f020003;
        public static final int coeurnoir=0x7f020004;
        public static final int couple1=0x7f020005;
        public static final int default_video_poster=0x7f020006;
        public static final int fond=0x7f020007;
        public static final int ic_launcher=0x7f020008;
        public static final int ic_menu_back=0x7f020009;
        public static final int ic_menu_forward=0x7f02000a;
        public static final int ic_menu_refresh=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int leftarrow=0x7f02000d;
        public static final int mute=0x7f02000e;
        public static final int refresh=0x7f02000f;
        public static final int rightarrow=0x7f020010;
        public static final int sound=0x7f020011;
        public static final int unleftarrow=0x7f020012;
        public static final int unrightarrow=0x7f020013;
    }
    public static final class id {
        public static final int ad_container_layout_id=0x7f060002;
        public static final int adview=0x7f060008;
        public static final int browserBackButton=0x7f06000b;
        public static final int browserCloseButton=0x7f06000e;
        public static final int browserForwardButton=0x7f06000c;
        public static final int browserRefreshButton=0x7f06000d;
        public static final int btClose=0x7f060012;
        public static final int modal_container_layout_id=0x7f060001;
        public static final int placeholder_view_id=0x7f060000;
        public static final int tv_title_flash=0x7f060010;
        public static final int bt_41=0x7f060011;
        public static final int scrollView1=0x7f060013;
        public static final int edit_elle=0x7f060003;
        public static final int edit_lui=0x7f060004;
        public static final int imgSound=0x7f060005;
        public static final int imgCoeur=0x7f060006;
        public static final int tv_resultat=0x7f060007;
        public static final int relativeLayout1=0x7f060009;
        public static final int linearLayout1=0x7f06000a;
        public static final int webView=0x7f06000f;
        public static final int textFap=0x7f060014;
        public static final int textC4=0x7f060015;
        public static final int textCb=0x7f060016;
        public static final int textPicHunted=0x7f060017;
        public static final int textVoyeurPhotos=0x7f060018;
        public static final int progress_indicator=0x7f060019;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int mraid_browser=0x7f030001;
        public static final int noflashplayer=0x7f030002;
        public static final int selfad=0x7f030003;
        public static final int video_loading_progress=0x7f030004;
    }
    public static final class raw {
        public static final int mraid=0x7f050004;
        public static final int hb=0x7f050003;
        public static final int c4=0x7f050000;
        public static final int cb=0x7f050001;
        public static final int faphome=0x7f050002;
        public static final int ph=0x7f050005;
        public static final int voy=0x7f050006;
    }
    public static final class string {
        public static final int progress_downloading=0x7f070007;
        public static final int progress_wait=0x7f070006;
        public static final int app_name=0x7f070000;
        public static final int update_error=0x7f070005;
        public static final int update_message=0x7f070001;
        public static final int update_no=0x7f070004;
        public static final int update_title=0x7f070002;
        public static final int update_yes=0x7f070003;
    }
}
