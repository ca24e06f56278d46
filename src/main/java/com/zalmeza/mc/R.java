package com.zalmeza.mc;

public final class R {
  private R() {}
  public static final class anim {
    public static final int intentmovement=0x7f01001d;
    private anim() {}
  }
  public static final class color {
    public static final int black=0x7f050021;
    public static final int purple_200=0x7f050251;
    public static final int purple_500=0x7f050252;
    public static final int purple_700=0x7f050253;
    public static final int teal_200=0x7f050267;
    public static final int teal_700=0x7f050268;
    public static final int white=0x7f0502a4;
    private color() {}
  }
  public static final class drawable {
    public static final int baselinec=0x7f070058;
    public static final int baselinev=0x7f070059;
    public static final int baselinex=0x7f07005a;
    public static final int baselinez=0x7f07005b;
    public static final int ic_baseline_cloud_download_24=0x7f07007e;
    public static final int ic_baseline_done_24=0x7f07007f;
    public static final int ic_baseline_expand_more_24=0x7f070080;
    public static final int ic_baseline_fiber_new_24=0x7f070081;
    public static final int ic_baseline_gamepad_24=0x7f070082;
    public static final int ic_baseline_home_24=0x7f070083;
    public static final int ic_baseline_open_in_new_24=0x7f070084;
    public static final int ic_baseline_power_settings_new_24=0x7f070085;
    public static final int ic_baseline_settings_24=0x7f070086;
    public static final int ic_baseline_star_rate_24=0x7f070087;
    public static final int ic_baseline_videogame_asset_24=0x7f070088;
    public static final int ic_launcher_background=0x7f07008c;
    public static final int ic_launcher_foreground=0x7f07008d;
    public static final int imageview=0x7f070096;
    public static final int myshapesquare=0x7f0700b3;
    public static final int myshapesquarepart2=0x7f0700b4;
    public static final int selector_colors=0x7f0700c2;
    private drawable() {}
  }
  public static final class font {
    public static final int kavoon=0x7f080000;
    private font() {}
  }
  public static final class id {
    public static final int ddewt347788=0x7f09009f;
    public static final int dfgr=0x7f0900ab;
    public static final int dfh297hd83=0x7f0900ac;
    public static final int dfh8cycr2398r=0x7f0900ad;
    public static final int dfihwg736r8tc23=0x7f0900ae;
    public static final int dfswc87tr=0x7f0900af;
    public static final int dhfyw6378wede=0x7f0900b0;
    public static final int dsgr8w3yr89e8=0x7f0900c4;
    public static final int duhf2y9fe=0x7f0900c5;
    public static final int ef8yw87f378f784=0x7f0900cd;
    public static final int ehr238rc=0x7f0900ce;
    public static final int erug3w76r8t7e=0x7f0900d4;
    public static final int eruhwegcr8t39=0x7f0900d5;
    public static final int fgwer327edfd=0x7f0900da;
    public static final int fhc787ry=0x7f0900db;
    public static final int fhcw877rt87wuef=0x7f0900dc;
    public static final int fskldnfq=0x7f0900ec;
    public static final int hdfh57=0x7f0900f7;
    public static final int hfsc8723yrc98w=0x7f0900f9;
    public static final int jfhgwc78rychf=0x7f09010f;
    public static final int mc768r7yc=0x7f090134;
    public static final int t5u689ythy=0x7f0901ce;
    public static final int t6be56=0x7f0901cf;
    private id() {}
  }
  public static final class layout {
    public static final int view_narsrorea=0x7f0c00d6;
    public static final int view_narsroreb=0x7f0c00d7;
    public static final int view_narsrorec=0x7f0c00d8;
    public static final int view_narsrored=0x7f0c00d9;
    private layout() {}
  }
  public static final class menu {
    public static final int menu_number_one=0x7f0d0000;
    public static final int menu_number_two=0x7f0d0001;
    private menu() {}
  }
  public static final class mipmap {
    public static final int ic_launcher=0x7f0e0000;
    public static final int ic_launcher_foreground=0x7f0e0001;
    public static final int ic_launcher_round=0x7f0e0002;
    private mipmap() {}
  }
  public static final class string {
    public static final int activation=0x7f11001b;
    public static final int app=0x7f11001e;
    public static final int determination=0x7f11003e;
    private string() {}
  }
  public static final class style {
    public static final int BottomNavigation_ActiveItemTextAppearance=0x7f12010f;
    public static final int BottomNavigation_ActiveItemTextAppearance2=0x7f120110;
    public static final int Theme_Zalmeza=0x7f120267;
    private style() {}
  }
  public static final class xml {
    public static final int view_navigated=0x7f140006;
    private xml() {}
  }
}
