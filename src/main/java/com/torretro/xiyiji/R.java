package com.torretro.xiyiji;

public final class R {
  private R() {}

  public static final class color {
    public static int RecyclerViewColor = 2131034112;
    public static int black = 2131034146;
    public static int blue = 2131034147;
    public static int blue3 = 2131034148;
    public static int blueTwo = 2131034149;
    public static int blue_100 = 2131034150;
    public static int blue_200 = 2131034151;
    public static int blue_300 = 2131034152;
    public static int blue_400 = 2131034153;
    public static int blue_50 = 2131034154;
    public static int blue_500 = 2131034155;
    public static int blue_600 = 2131034156;
    public static int blue_700 = 2131034157;
    public static int blue_800 = 2131034158;
    public static int blue_900 = 2131034159;
    public static int blue_ripple = 2131034160;
    public static int blue_violet = 2131034161;
    public static int caption_text = 2131034170;
    public static int card_stroke = 2131034171;
    public static int colorAccent = 2131034176;
    public static int colorPrimary = 2131034177;
    public static int colorPrimaryDark = 2131034178;
    public static int dark_gray = 2131034179;
    public static int dark_green = 2131034180;
    public static int darker_blue = 2131034181;
    public static int darker_gray = 2131034182;
    public static int deep_blue = 2131034183;
    public static int deep_pink = 2131034184;
    public static int deep_sky_blue = 2131034185;
    public static int doder_blue = 2131034228;
    public static int green_50 = 2131034233;
    public static int green_500 = 2131034234;
    public static int green_700 = 2131034235;
    public static int green_800 = 2131034236;
    public static int icon_tint = 2131034239;
    public static int lavender = 2131034240;
    public static int lawn_green = 2131034241;
    public static int light_blue = 2131034242;
    public static int light_pink = 2131034243;
    public static int orange_50 = 2131034870;
    public static int orange_500 = 2131034871;
    public static int orange_600 = 2131034872;
    public static int orange_800 = 2131034873;
    public static int pink = 2131034874;
    public static int pink_50 = 2131034875;
    public static int pink_500 = 2131034876;
    public static int pink_700 = 2131034877;
    public static int primary_text = 2131034882;
    public static int red = 2131034887;
    public static int secondary_text = 2131034890;
    public static int text_primary = 2131034901;
    public static int text_secondary = 2131034902;
    public static int tomato = 2131034903;
    public static int white = 2131034906;
    public static int yellow = 2131034907;

    private color() {}
  }

  public static final class drawable {
    public static int bg_button_outline = 2131165306;
    public static int bg_button_primary = 2131165307;
    public static int bg_dialog_rounded = 2131165308;
    public static int blue_gradient_toolbar = 2131165309;
    public static int blue_rounded_bg = 2131165310;
    public static int blue_rounded_left = 2131165311;
    public static int blue_rounded_right = 2131165312;
    public static int button_shape = 2131165321;
    public static int circle_blue_ripple = 2131165322;
    public static int circle_orange_ripple = 2131165323;
    public static int count_background = 2131165324;
    public static int custom_scrollbar = 2131165325;
    public static int dialog_privacy_shape = 2131165331;
    public static int divider = 2131165332;
    public static int gradient_blue_bg = 2131165333;
    public static int green_orange_gradient_toolbar = 2131165334;
    public static int green_pink_orange_gradient_bg = 2131165335;
    public static int ic_add_white = 2131165336;
    public static int ic_launcher_background = 2131165341;
    public static int ic_launcher_foreground = 2131165342;
    public static int ic_list = 2131165343;
    public static int ic_menu = 2131165347;
    public static int ic_search = 2131165352;
    public static int ic_search_white = 2131165354;
    public static int ic_settings = 2131165355;
    public static int ic_settings_white = 2131165356;
    public static int logo1 = 2131165357;
    public static int logo2 = 2131165358;
    public static int orange_gradient_toolbar = 2131165431;
    public static int orange_rounded_bg = 2131165432;
    public static int rounded_button_bg = 2131165433;
    public static int toolbar_shadow = 2131165435;

    private drawable() {}
  }

  public static final class id {
    public static int app_logo = 2131230800;
    public static int btnAgree = 2131230819;
    public static int btnExit = 2131230820;
    public static int btnSave = 2131230821;
    public static int btn_agree = 2131230822;
    public static int btn_back = 2131230823;
    public static int btn_disagree = 2131230824;
    public static int btn_pri = 2131230825;
    public static int btn_to_main = 2131230826;
    public static int btn_user = 2131230827;
    public static int content = 2131230855;
    public static int dialogRoot = 2131230879;
    public static int etContent = 2131230909;
    public static int etTitle = 2131230910;
    public static int fab = 2131230914;
    public static int into_memo = 2131230956;
    public static int into_my = 2131230957;
    public static int ll_btn_bottom = 2131230975;
    public static int main = 2131230977;
    public static int privacy_policy_checkbox = 2131231091;
    public static int recyclerView = 2131231097;
    public static int search_button = 2131231118;
    public static int search_edit_text = 2131231121;
    public static int search_layout = 2131231123;
    public static int title = 2131231200;
    public static int title_text = 2131231203;
    public static int toolbar = 2131231205;
    public static int tvAgreements = 2131231217;
    public static int tvContent = 2131231218;
    public static int tvTime = 2131231219;
    public static int tvTitle = 2131231220;
    public static int tv_content = 2131231221;
    public static int tv_count_text = 2131231222;
    public static int tv_title = 2131231223;
    public static int user_agreement_checkbox = 2131231229;
    public static int webView = 2131231239;

    private id() {}
  }

  public static final class layout {
    public static int activity_edit = 2131427356;
    public static int activity_init = 2131427357;
    public static int activity_main = 2131427358;
    public static int activity_my = 2131427359;
    public static int activity_privacy_policy = 2131427360;
    public static int dialog_privacy_policy = 2131427377;
    public static int dialog_privacy_show = 2131427378;
    public static int item_memo = 2131427379;
    public static int item_memo_card = 2131427380;

    private layout() {}
  }

  public static final class mipmap {
    public static int back = 2131558400;
    public static int ic_launcher = 2131558401;
    public static int ic_launcher_round = 2131558402;
    public static int logo1 = 2131558403;
    public static int logo2 = 2131558404;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131689500;
    public static int intoMemo = 2131689519;
    public static int into_my = 2131689520;
    public static int memo_name = 2131689560;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_Xiyiji = 2131755128;
    public static int CustomScrollbar = 2131755299;
    public static int Theme_Xiyiji = 2131755635;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131886080;
    public static int data_extraction_rules = 2131886081;

    private xml() {}
  }
}
