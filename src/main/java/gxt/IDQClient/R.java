package gxt.IDQClient;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int fading_in=0x7f040000;
        public static final int fading_out=0x7f040001;
    }
    public static final class array {
        public static final int carnumbercenter=0x7f050000;
        public static final int carnumberfirst=0x7f050001;
        public static final int cartypes=0x7f050002;
        public static final int svrlist=0x7f050003;
        public static final int idclist_1=0x7f050004;
        public static final int idclist_2=0x7f050005;
        public static final int idclist_3=0x7f050006;
        public static final int idclist_4=0x7f050007;
        public static final int idclist_5=0x7f050008;
        public static final int idclist_6=0x7f050009;
        public static final int idclist_7=0x7f05000a;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int bkcolor=0x7f060001;
        public static final int bkpressedcolor=0x7f060003;
        public static final int dlgBodybk=0x7f060007;
        public static final int maincolor=0x7f060002;
        public static final int navpage=0x7f060004;
        public static final int top_bar=0x7f060000;
        public static final int txtcolor=0x7f060005;
        public static final int txttopbarcolor=0x7f060006;
    }
    public static final class dimen {
        public static final int BasicTextSize=0x7f070005;
        public static final int Big_TextSize=0x7f070011;
        public static final int ChattingContentMinHeight=0x7f07000c;
        public static final int ChattingTextSize=0x7f07000b;
        public static final int ConversationItemHeight=0x7f07000e;
        public static final int LargeAvatarSize=0x7f07000f;
        public static final int LargeTextSize=0x7f070004;
        public static final int Large_TextSize=0x7f070010;
        public static final int LargerTextSize=0x7f070003;
        public static final int LargestTextSize=0x7f07000a;
        public static final int MMTwinButtonMinSize=0x7f070015;
        public static final int Medium_TextSize=0x7f070012;
        public static final int PreferenceItemHeight=0x7f07000d;
        public static final int SmallTextSize=0x7f070007;
        public static final int Small_TextSize=0x7f070013;
        public static final int SmallerTextSize=0x7f070008;
        public static final int SmallestTextSize=0x7f070009;
        public static final int Sync_intro_text_spacing=0x7f070017;
        public static final int Sync_intro_text_top_margin=0x7f070016;
        public static final int Tiny_TextSize=0x7f070014;
        public static final int TitleTextSize=0x7f070006;
        public static final int XLargeTextSize=0x7f070002;
        /**  Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int btn_check_selector=0x7f020000;
        public static final int btn_close_default=0x7f020001;
        public static final int btn_close_press=0x7f020002;
        public static final int btn_close_selector=0x7f020003;
        public static final int btn_default=0x7f020004;
        public static final int btn_inv=0x7f020005;
        public static final int btn_pressed=0x7f020006;
        public static final int btn_selector=0x7f020007;
        public static final int btn_title_back_selector=0x7f020008;
        public static final int btn_title_button_selector=0x7f020009;
        public static final int checkbox_btndown_bg=0x7f02000a;
        public static final int chkbtn_selected=0x7f02000b;
        public static final int chkbtn_unselect=0x7f02000c;
        public static final int dialog=0x7f02000d;
        public static final int edit_default=0x7f02000e;
        public static final int edit_press=0x7f02000f;
        public static final int edit_selector=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int mm_listitem=0x7f020012;
        public static final int mm_listitem_pressed=0x7f020013;
        public static final int mm_listitem_simple=0x7f020014;
        public static final int mm_pref_title=0x7f020015;
        public static final int mm_submenu=0x7f020016;
        public static final int mm_submenu_normal=0x7f020017;
        public static final int mm_submenu_pressed=0x7f020018;
        public static final int msg_popview_select_textitem_default=0x7f020019;
        public static final int msg_popview_select_textitem_selector=0x7f02001a;
        public static final int myheader_bg=0x7f02001b;
        public static final int page_01=0x7f02001c;
        public static final int page_02=0x7f02001d;
        public static final int page_03=0x7f02001e;
        public static final int page_04=0x7f02001f;
        public static final int page_05=0x7f020020;
        public static final int page_06=0x7f020021;
        public static final int sc_popwindow_bg=0x7f020022;
        public static final int shape_line=0x7f020023;
        public static final int top_back_left=0x7f020024;
        public static final int top_back_leftpress=0x7f020025;
        public static final int top_button=0x7f020026;
        public static final int top_button_press=0x7f020027;
        public static final int topbar_select=0x7f020028;
        public static final int ui_main_bottom_bg=0x7f020029;
        public static final int ui_main_gridview_item_default=0x7f02002a;
        public static final int ui_main_gridview_item_press=0x7f02002b;
        public static final int ui_main_gridview_item_selector=0x7f02002c;
    }
    public static final class id {
        public static final int appName=0x7f0b000f;
        public static final int bodylayout=0x7f0b0003;
        public static final int bottomlayout=0x7f0b0043;
        public static final int btnBack=0x7f0b0010;
        public static final int btnCancel=0x7f0b0030;
        public static final int btnCheck=0x7f0b001a;
        public static final int btnOK=0x7f0b002f;
        public static final int btnRefresh=0x7f0b001d;
        public static final int btnSave=0x7f0b0031;
        public static final int button1=0x7f0b003a;
        public static final int carNumber_Center=0x7f0b0006;
        public static final int carNumber_First=0x7f0b0005;
        public static final int checkBox1=0x7f0b0038;
        public static final int checkBox2=0x7f0b0039;
        public static final int editLastFive=0x7f0b0007;
        public static final int editText1=0x7f0b0035;
        public static final int editText2=0x7f0b0037;
        public static final int edtCJY4B=0x7f0b0027;
        public static final int edtCarNo=0x7f0b0025;
        public static final int edtCarType=0x7f0b0026;
        public static final int edtCode=0x7f0b001b;
        public static final int edtFDJY=0x7f0b0028;
        public static final int edtIDCard=0x7f0b0018;
        public static final int edtMail=0x7f0b002d;
        public static final int edtMsg=0x7f0b002e;
        public static final int edtName=0x7f0b0019;
        public static final int edtPhone=0x7f0b002c;
        public static final int edtTitle=0x7f0b002b;
        public static final int grid_view=0x7f0b0009;
        public static final int gridview_img=0x7f0b0045;
        public static final int gridview_text=0x7f0b000c;
        public static final int image=0x7f0b003e;
        public static final int imageLogon=0x7f0b0012;
        public static final int imgIcon=0x7f0b0041;
        public static final int indicator=0x7f0b003f;
        public static final int layBaseInfo=0x7f0b002a;
        public static final int layBottom=0x7f0b001e;
        public static final int layCarInfo=0x7f0b0029;
        public static final int layGridView=0x7f0b0008;
        public static final int layTitle=0x7f0b001c;
        public static final int laybody=0x7f0b003c;
        public static final int laycontext=0x7f0b0004;
        public static final int linearLayout1=0x7f0b0017;
        public static final int list=0x7f0b0013;
        public static final int msg_btnCancel=0x7f0b000a;
        public static final int msg_btnOk=0x7f0b000b;
        public static final int msg_close=0x7f0b0002;
        public static final int msg_title=0x7f0b0001;
        public static final int msg_titleBar=0x7f0b0000;
        public static final int progressBar1=0x7f0b000d;
        public static final int scrollView1=0x7f0b0016;
        public static final int spinner1=0x7f0b0033;
        public static final int tableLayout2=0x7f0b0015;
        public static final int textView1=0x7f0b0034;
        public static final int textView2=0x7f0b0036;
        public static final int textView3=0x7f0b0032;
        public static final int tvName=0x7f0b0011;
        public static final int tvText=0x7f0b000e;
        public static final int tvUser=0x7f0b0042;
        public static final int tvcopyright=0x7f0b0014;
        public static final int tvtitle=0x7f0b003d;
        public static final int tvvalue=0x7f0b0040;
        public static final int txtUserInfo=0x7f0b0044;
        public static final int txtVersion=0x7f0b003b;
        public static final int viewPager=0x7f0b001f;
        public static final int view_ok=0x7f0b0020;
        public static final int view_sel=0x7f0b0024;
        public static final int view_txt_pagemain=0x7f0b0021;
        public static final int view_txt_self=0x7f0b0023;
        public static final int view_wait=0x7f0b0022;
    }
    public static final class layout {
        public static final int msg_inputcarnumber_popview=0x7f030000;
        public static final int msg_popview_select_textitem=0x7f030001;
        public static final int msg_progress_popview=0x7f030002;
        public static final int ui_about=0x7f030003;
        public static final int ui_check_idcard=0x7f030004;
        public static final int ui_check_jsz=0x7f030005;
        public static final int ui_check_result=0x7f030006;
        public static final int ui_check_result_info=0x7f030007;
        public static final int ui_check_result_listview=0x7f030008;
        public static final int ui_check_xsz=0x7f030009;
        public static final int ui_feedback=0x7f03000a;
        public static final int ui_iccardinfo=0x7f03000b;
        public static final int ui_login=0x7f03000c;
        public static final int ui_lstview_item_image=0x7f03000d;
        public static final int ui_lstview_item_text=0x7f03000e;
        public static final int ui_lstview_separator=0x7f03000f;
        public static final int ui_main=0x7f030010;
        public static final int ui_main_gridview=0x7f030011;
        public static final int ui_main_gridview_item=0x7f030012;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int about=0x7f08000b;
        /**  通用 
         */
        public static final int action_back=0x7f080002;
        public static final int action_cancel=0x7f080004;
        public static final int action_ok=0x7f080003;
        public static final int app_copyright=0x7f080000;
        public static final int app_name=0x7f080001;
        public static final int carno=0x7f08000d;
        public static final int check_ok=0x7f080013;
        public static final int check_wait=0x7f080014;
        public static final int checkidcard=0x7f08000e;
        public static final int checkjsz=0x7f080010;
        public static final int checkjszret=0x7f080012;
        public static final int checkxsz=0x7f08000f;
        public static final int checkxszret=0x7f080011;
        public static final int feedback=0x7f08000c;
        /**  帮助 
         */
        public static final int help_check_idcard=0x7f080016;
        public static final int imageDesc=0x7f080007;
        public static final int more=0x7f080008;
        public static final int neterror=0x7f080006;
        public static final int refresh=0x7f08000a;
        public static final int save=0x7f080009;
        public static final int ui_login_inputuserandpwdhint=0x7f080015;
        public static final int version=0x7f080005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int Dialog_Anim=0x7f090003;
        public static final int MMBriefText=0x7f09000b;
        public static final int MMFontPreferenceLarge=0x7f090009;
        public static final int MMPreferenceTextLarge=0x7f09000a;
        public static final int MainBottomItem=0x7f090018;
        public static final int MainBottomText=0x7f090019;
        public static final int NoTitle=0x7f09001a;
        public static final int RoomInfoListItem=0x7f090008;
        public static final int btn_down_default=0x7f090015;
        public static final int btn_top_back=0x7f090005;
        public static final int btn_top_button_right=0x7f090006;
        public static final int button_default=0x7f090012;
        public static final int chkbtn_down_default=0x7f090016;
        public static final int dialog=0x7f090002;
        public static final int edit_default=0x7f090017;
        public static final int topbar=0x7f090007;
        public static final int topbartxt=0x7f090004;
        public static final int yxdMsgDialog=0x7f09000c;
        public static final int yxdMsgDialog_body=0x7f090010;
        public static final int yxdMsgDialog_bottom=0x7f090011;
        public static final int yxdMsgDialog_btn_Cancel=0x7f090014;
        public static final int yxdMsgDialog_btn_OK=0x7f090013;
        public static final int yxdMsgDialog_imgClose=0x7f09000f;
        public static final int yxdMsgDialog_title=0x7f09000e;
        public static final int yxdMsgDialog_titleBar=0x7f09000d;
    }
}
