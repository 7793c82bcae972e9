package com.galtetia.omnidictation;

public final class R {
	private R() {}

	public static final class attr {
		private attr() {}

		public static final int actionBarIconColor = 2130968577;
		public static final int actionBarInsetStart = 2130968578;
		public static final int appInsetForeground = 2130968619;
		public static final int aspectRatio = 2130968622;
		public static final int borderDrawable = 2130968643;
		public static final int border_color = 2130968645;
		public static final int border_width = 2130968646;
		public static final int button1emphasis = 2130968661;
		public static final int button1tag = 2130968662;
		public static final int button1text = 2130968663;
		public static final int button2emphasis = 2130968664;
		public static final int button2tag = 2130968665;
		public static final int button2text = 2130968666;
		public static final int contentTopClearance = 2130968757;
		public static final int corner_radius = 2130968761;
		public static final int desaturateOnPress = 2130968768;
		public static final int emphasisColor = 2130968793;
		public static final int fontTextStyle = 2130968832;
		public static final int foreground = 2130968835;
		public static final int iconTints = 2130968861;
		public static final int imageItemBackground = 2130968864;
		public static final int internalPadding = 2130968868;
		public static final int isFloatingWindow = 2130968869;
		public static final int maskDrawable = 2130968969;
		public static final int messageText = 2130968977;
		public static final int messageTitle = 2130968978;
		public static final int mutate_background = 2130968980;
		public static final int oval = 2130968987;
		public static final int photoItemForeground = 2130969001;
		public static final int photoItemForegroundBorderless = 2130969002;
		public static final int popupItemBackground = 2130969003;
		public static final int shadowDrawable = 2130969036;
		public static final int shadowVisible = 2130969037;
		public static final int spinnerBarInsetStart = 2130969051;
		public static final int stuckShadowDrawable = 2130969066;
		public static final int stuckShadowHeight = 2130969067;
	}

	public static final class color {
		private color() {}

		public static final int app_primary_text = 2131099677;
		public static final int bg_grey_patient_list = 2131099682;
		public static final int black = 2131099684;
		public static final int colorAccent = 2131099699;
		public static final int colorPrimary = 2131099700;
		public static final int colorPrimaryDark = 2131099701;
		public static final int cyan = 2131099702;
		public static final int divider = 2131099720;
		public static final int green = 2131099725;
		public static final int grey = 2131099726;
		public static final int grey_1_color = 2131099727;
		public static final int grey_2_color = 2131099728;
		public static final int grey_3_color = 2131099729;
		public static final int grey_4_color = 2131099730;
		public static final int grey_bg = 2131099731;
		public static final int inner_circle_grey = 2131099734;
		public static final int navdrawer_background = 2131099773;
		public static final int off_white = 2131099776;
		public static final int outer_circle_grey = 2131099777;
		public static final int red = 2131099786;
		public static final int skip = 2131099794;
		public static final int status_grey = 2131099795;
		public static final int translucent_black = 2131099804;
		public static final int transparent = 2131099805;
		public static final int white = 2131099806;
	}

	public static final class dimen {
		private dimen() {}

		public static final int activity_horizontal_margin = 2131165922;
		public static final int activity_vertical_margin = 2131165923;
		public static final int app_text_size_large = 2131165924;
		public static final int aspect_16_9 = 2131165925;
		public static final int aspect_4_3 = 2131165926;
		public static final int body_1_spacing = 2131165927;
		public static final int butter_bar_height = 2131165928;
		public static final int divider_height = 2131165985;
		public static final int fab_margin = 2131165986;
		public static final int fab_press_translation_z = 2131165987;
		public static final int grid_spacing = 2131165992;
		public static final int h3_spacing = 2131165993;
		public static final int header_height = 2131165994;
		public static final int headerbar_elevation = 2131165995;
		public static final int image_width = 2131166003;
		public static final int keyline_1 = 2131166007;
		public static final int keyline_1_minus_8dp = 2131166008;
		public static final int keyline_2 = 2131166009;
		public static final int keyline_2_minus_16dp = 2131166010;
		public static final int keyline_2_session_detail = 2131166011;
		public static final int logo_top_margin = 2131166012;
		public static final int margin_10 = 2131166013;
		public static final int margin_15 = 2131166014;
		public static final int margin_20 = 2131166015;
		public static final int margin_30 = 2131166016;
		public static final int margin_40 = 2131166017;
		public static final int margin_50 = 2131166018;
		public static final int margin_left_10 = 2131166019;
		public static final int menu_drawer_social__width = 2131166020;
		public static final int navdrawer_chosen_account_height = 2131166069;
		public static final int navdrawer_item_icon_margin_end = 2131166070;
		public static final int navdrawer_item_icon_size = 2131166071;
		public static final int navdrawer_logo_padding_right = 2131166072;
		public static final int navdrawer_logo_vertical_padding = 2131166073;
		public static final int navdrawer_profile_image_size = 2131166074;
		public static final int navdrawer_width = 2131166075;
		public static final int navview_account_list_top_padding = 2131166076;
		public static final int navview_end_padding = 2131166077;
		public static final int navview_header_bottom_padding = 2131166078;
		public static final int navview_menu_item_top_bottom_padding = 2131166079;
		public static final int navview_profile_image_size = 2131166080;
		public static final int navview_start_padding = 2131166081;
		public static final int navview_top_padding = 2131166082;
		public static final int navview_width = 2131166083;
		public static final int padding_10 = 2131166099;
		public static final int padding_15 = 2131166100;
		public static final int padding_20 = 2131166101;
		public static final int padding_30 = 2131166102;
		public static final int padding_40 = 2131166103;
		public static final int padding_5 = 2131166104;
		public static final int padding_normal = 2131166105;
		public static final int signin_text_margin_top = 2131166108;
		public static final int size_100 = 2131166109;
		public static final int size_125 = 2131166110;
		public static final int size_145 = 2131166111;
		public static final int size_150 = 2131166112;
		public static final int size_155 = 2131166113;
		public static final int size_165 = 2131166114;
		public static final int size_20 = 2131166115;
		public static final int size_200 = 2131166116;
		public static final int size_220 = 2131166117;
		public static final int size_30 = 2131166118;
		public static final int size_40 = 2131166119;
		public static final int size_75 = 2131166120;
		public static final int spacing_10 = 2131166121;
		public static final int spacing_20 = 2131166122;
		public static final int spacing_5 = 2131166123;
		public static final int spacing_6 = 2131166124;
		public static final int spacing_micro = 2131166125;
		public static final int spacing_normal = 2131166126;
		public static final int swipe_layout_total_width = 2131166127;
		public static final int swipe_layout_width = 2131166128;
		public static final int text_size_15 = 2131166129;
		public static final int text_size_16 = 2131166130;
		public static final int text_size_24 = 2131166131;
		public static final int text_size_body = 2131166132;
		public static final int text_size_large = 2131166133;
		public static final int text_size_medium = 2131166134;
		public static final int text_size_small = 2131166135;
		public static final int text_size_xlarge = 2131166136;
		public static final int text_size_xsmall = 2131166137;
		public static final int text_size_xxlarge = 2131166138;
	}

	public static final class drawable {
		private drawable() {}

		public static final int bg_arrived_appointment = 2131230814;
		public static final int bg_cyan_rounded_corner = 2131230815;
		public static final int bg_green_rounded_corner = 2131230816;
		public static final int bg_grey_rounded_corner = 2131230817;
		public static final int bg_left_side_rounded_corner = 2131230818;
		public static final int bg_oval_dark_grey = 2131230819;
		public static final int bg_oval_light_grey = 2131230820;
		public static final int bg_schedule_appointment = 2131230821;
		public static final int bg_skip_rounded_corner = 2131230822;
		public static final int bg_white_rounded_corner = 2131230823;
		public static final int bg_white_rounded_grey_corner = 2131230824;
		public static final int down_arrow = 2131230903;
		public static final int fingerprint = 2131230904;
		public static final int nav_fingerprint = 2131230918;
		public static final int replace_icon = 2131230933;
		public static final int text_selection_style = 2131230934;
		public static final int top_border = 2131230937;
	}

	public static final class id {
		private id() {}

		public static final int audioProgressbar = 2131296319;
		public static final int cardBusiness = 2131296326;
		public static final int chkDeleted = 2131296333;
		public static final int chosen_account_content_view = 2131296334;
		public static final int content = 2131296450;
		public static final int cvDefault = 2131296455;
		public static final int cvLocation = 2131296456;
		public static final int cvPractice = 2131296457;
		public static final int divider = 2131296470;
		public static final int drawer_layout = 2131296471;
		public static final int edtDictation = 2131296474;
		public static final int edtPassword = 2131296475;
		public static final int edtSearch = 2131296476;
		public static final int edtUsername = 2131296477;
		public static final int header = 2131296504;
		public static final int headerbar = 2131296505;
		public static final int imgAppointmentCalendar = 2131296513;
		public static final int imgAppointmentStatus = 2131296514;
		public static final int imgAudio = 2131296515;
		public static final int imgAudioPlay = 2131296516;
		public static final int imgBackward = 2131296517;
		public static final int imgBio = 2131296518;
		public static final int imgCalendar = 2131296519;
		public static final int imgClose = 2131296520;
		public static final int imgFilter = 2131296521;
		public static final int imgForward = 2131296522;
		public static final int imgGender = 2131296523;
		public static final int imgLogout = 2131296524;
		public static final int imgMenu = 2131296525;
		public static final int imgPassword = 2131296526;
		public static final int imgPatient = 2131296527;
		public static final int imgPatientPic = 2131296528;
		public static final int imgPause = 2131296529;
		public static final int imgPlay = 2131296530;
		public static final int imgProvider = 2131296531;
		public static final int imgProviderPic = 2131296532;
		public static final int imgRecordingPlay = 2131296533;
		public static final int imgSearch = 2131296534;
		public static final int imgSettings = 2131296535;
		public static final int imgStatus = 2131296536;
		public static final int imgStop = 2131296537;
		public static final int imgSwitch = 2131296538;
		public static final int imgTemplateCheck = 2131296539;
		public static final int imgTime = 2131296540;
		public static final int imgUser = 2131296541;
		public static final int ivBArrow = 2131296546;
		public static final int ivDArrow = 2131296547;
		public static final int ivLArrow = 2131296548;
		public static final int ivPArrow = 2131296549;
		public static final int ivProviderClose = 2131296550;
		public static final int llAD = 2131296558;
		public static final int llAppointmentDetail = 2131296559;
		public static final int llBottomView = 2131296560;
		public static final int llDelete = 2131296561;
		public static final int llLoginView = 2131296562;
		public static final int llLogoutTime = 2131296563;
		public static final int llName = 2131296564;
		public static final int llPatientView = 2131296565;
		public static final int llProviderName = 2131296566;
		public static final int llUpload = 2131296567;
		public static final int lvAppointment = 2131296568;
		public static final int lvLocation = 2131296569;
		public static final int lvPatient = 2131296570;
		public static final int lvTemplate = 2131296571;
		public static final int main = 2131296572;
		public static final int mainLL = 2131296573;
		public static final int main_content = 2131296574;
		public static final int multiline = 2131296581;
		public static final int multiline_checkbox = 2131296582;
		public static final int multiline_custom = 2131296583;
		public static final int multiline_custom_checkbox = 2131296584;
		public static final int navdrawer = 2131296586;
		public static final int navdrawer_app_version = 2131296587;
		public static final int navdrawer_biometric_menu = 2131296588;
		public static final int navdrawer_logout_menu = 2131296589;
		public static final int navdrawer_settings_menu = 2131296590;
		public static final int oneline = 2131296602;
		public static final int oneline_checkbox = 2131296603;
		public static final int oneline_custom = 2131296604;
		public static final int oneline_custom_checkbox = 2131296605;
		public static final int profile_image = 2131296614;
		public static final int record = 2131296618;
		public static final int rlAppointment = 2131296623;
		public static final int rlAppointmentCard = 2131296624;
		public static final int rlAppointmentDetail = 2131296625;
		public static final int rlAppointmentStatus = 2131296626;
		public static final int rlAppointmentTime = 2131296627;
		public static final int rlAppointmentView = 2131296628;
		public static final int rlAudioComponents = 2131296629;
		public static final int rlAudioSpeechDetailView = 2131296630;
		public static final int rlAudioView = 2131296631;
		public static final int rlBirthday = 2131296632;
		public static final int rlCheck = 2131296633;
		public static final int rlDivider = 2131296634;
		public static final int rlFilterView = 2131296635;
		public static final int rlGender = 2131296636;
		public static final int rlLocationItem = 2131296637;
		public static final int rlPatientBirthday = 2131296638;
		public static final int rlPatientDetail = 2131296639;
		public static final int rlPatientListItem = 2131296640;
		public static final int rlProviderDetail = 2131296641;
		public static final int rlRecPlayer = 2131296642;
		public static final int rlSearch = 2131296643;
		public static final int rlTemplateView = 2131296644;
		public static final int rlUserView = 2131296645;
		public static final int rlView = 2131296646;
		public static final int rl_imageview = 2131296647;
		public static final int seekbar = 2131296667;
		public static final int switchBio = 2131296693;
		public static final int synchronize = 2131296694;
		public static final int toolbar_actionbar = 2131296725;
		public static final int tvApply = 2131296734;
		public static final int tvBioDesc = 2131296735;
		public static final int tvBioDescSetting = 2131296736;
		public static final int tvEnable = 2131296737;
		public static final int tvNo = 2131296738;
		public static final int tvQue = 2131296739;
		public static final int tvSkip = 2131296740;
		public static final int tvTitle = 2131296741;
		public static final int tvYes = 2131296742;
		public static final int txt1Hr = 2131296743;
		public static final int txt2Hr = 2131296744;
		public static final int txt30Min = 2131296745;
		public static final int txt4Hr = 2131296746;
		public static final int txt8Hr = 2131296747;
		public static final int txtAlertDisclaimer = 2131296748;
		public static final int txtAll = 2131296749;
		public static final int txtAppVersion = 2131296750;
		public static final int txtApply = 2131296751;
		public static final int txtApplyLocation = 2131296752;
		public static final int txtAppointmentDate = 2131296753;
		public static final int txtAppointmentFor = 2131296754;
		public static final int txtAppointmentStatus = 2131296755;
		public static final int txtAppointmentTime = 2131296756;
		public static final int txtAppointmentType = 2131296757;
		public static final int txtAudioCreatedDate = 2131296758;
		public static final int txtAudioScript = 2131296759;
		public static final int txtBusiness = 2131296760;
		public static final int txtCancel = 2131296761;
		public static final int txtChartNumber = 2131296762;
		public static final int txtChiefComplaint = 2131296763;
		public static final int txtDOB = 2131296764;
		public static final int txtDefault = 2131296765;
		public static final int txtDelete = 2131296766;
		public static final int txtExtraDetail = 2131296767;
		public static final int txtFollowUp = 2131296768;
		public static final int txtGender = 2131296769;
		public static final int txtHeader = 2131296770;
		public static final int txtLbl = 2131296771;
		public static final int txtLocation = 2131296772;
		public static final int txtLocationAddress = 2131296773;
		public static final int txtLocationCode = 2131296774;
		public static final int txtLogin = 2131296775;
		public static final int txtName = 2131296776;
		public static final int txtNoDataFound = 2131296777;
		public static final int txtPatientName = 2131296778;
		public static final int txtPoviderLabel = 2131296779;
		public static final int txtPractice = 2131296780;
		public static final int txtProviderName = 2131296781;
		public static final int txtResult = 2131296782;
		public static final int txtTemplateName = 2131296783;
		public static final int txtTimer = 2131296784;
		public static final int txtTitleFilter = 2131296785;
		public static final int txtToday = 2131296786;
		public static final int txtTranscriptionStatusDescription = 2131296787;
		public static final int txtUpload = 2131296788;
		public static final int txt_location_name = 2131296789;
		public static final int txt_username = 2131296790;
		public static final int view = 2131296796;
		public static final int vuicontroller = 2131296805;
	}

	public static final class layout {
		private layout() {}

		public static final int activity_switch_business = 2131492892;
		public static final int appointment_list = 2131492893;
		public static final int appointment_list_item = 2131492894;
		public static final int audio_player = 2131492895;
		public static final int dialog_bio_auth = 2131492918;
		public static final int dialog_biometric = 2131492919;
		public static final int dialog_filter = 2131492920;
		public static final int dialog_location_ec_data = 2131492921;
		public static final int dictation_screen = 2131492922;
		public static final int location_list_ec_item = 2131492927;
		public static final int login = 2131492928;
		public static final int myspeechenabledactivity = 2131492931;
		public static final int navdrawer = 2131492932;
		public static final int patient_list = 2131492939;
		public static final int patient_list_item = 2131492940;
		public static final int select_template = 2131492945;
		public static final int settings = 2131492946;
		public static final int splash = 2131492947;
		public static final int template_history_list_item = 2131492949;
		public static final int template_list_item = 2131492950;
		public static final int toolbar_actionbar = 2131492951;
	}

	public static final class mipmap {
		private mipmap() {}

		public static final int bg_login = 2131558400;
		public static final int bg_login_without_logo = 2131558401;
		public static final int drawer_shadow = 2131558402;
		public static final int ic_alert = 2131558403;
		public static final int ic_appointment_date_fill = 2131558404;
		public static final int ic_back = 2131558405;
		public static final int ic_bg_rec = 2131558406;
		public static final int ic_calendar = 2131558407;
		public static final int ic_check = 2131558408;
		public static final int ic_close = 2131558409;
		public static final int ic_female = 2131558410;
		public static final int ic_filter = 2131558411;
		public static final int ic_followup = 2131558412;
		public static final int ic_launcher = 2131558413;
		public static final int ic_left_arrow = 2131558414;
		public static final int ic_logo_omnimd = 2131558415;
		public static final int ic_logout = 2131558416;
		public static final int ic_male = 2131558417;
		public static final int ic_menu = 2131558418;
		public static final int ic_next = 2131558419;
		public static final int ic_password = 2131558420;
		public static final int ic_pause = 2131558421;
		public static final int ic_play = 2131558422;
		public static final int ic_previous = 2131558423;
		public static final int ic_rec = 2131558424;
		public static final int ic_rec_btn = 2131558425;
		public static final int ic_search = 2131558426;
		public static final int ic_settings = 2131558427;
		public static final int ic_stop = 2131558428;
		public static final int ic_time = 2131558429;
		public static final int ic_upload = 2131558430;
		public static final int ic_user = 2131558431;
		public static final int ic_voice_note = 2131558432;
	}

	public static final class raw {
		private raw() {}

		public static final int omniwc2022 = 2131623937;
	}

	public static final class string {
		private string() {}

		public static final int alert_delete_dictation = 2131689499;
		public static final int alert_dictation_is_not_allowed = 2131689500;
		public static final int alert_no_appointment_found = 2131689501;
		public static final int alert_no_patient_found = 2131689502;
		public static final int alert_no_template_found = 2131689503;
		public static final int alert_no_template_history_found = 2131689504;
		public static final int alert_upload_dictation = 2131689505;
		public static final int alert_wrong_credentials = 2131689506;
		public static final int app_name = 2131689508;
		public static final int cancel = 2131689520;
		public static final int check_internet_connection = 2131689523;
		public static final int error_canceled = 2131689530;
		public static final int error_hw_not_present = 2131689531;
		public static final int error_hw_unavailable = 2131689532;
		public static final int error_lockout = 2131689533;
		public static final int error_lockout_permanent = 2131689534;
		public static final int error_no_biometrics = 2131689535;
		public static final int error_no_device_credentials = 2131689536;
		public static final int error_no_space = 2131689537;
		public static final int error_security_update_required = 2131689538;
		public static final int error_time_out = 2131689539;
		public static final int error_unable_to_process = 2131689540;
		public static final int error_unknown = 2131689541;
		public static final int error_user_canceled = 2131689542;
		public static final int error_vendor = 2131689543;
		public static final int ic_disclaimer = 2131689562;
		public static final int loading_message = 2131689563;
		public static final int message_no_hardware_available = 2131689564;
		public static final int message_no_support_biometrics = 2131689565;
		public static final int message_not_enrolled = 2131689566;
		public static final int message_success = 2131689567;
		public static final int message_user_app_authentication = 2131689568;
		public static final int no = 2131689570;
		public static final int ok = 2131689571;
		public static final int pls_enter_password = 2131689577;
		public static final int pls_enter_username = 2131689578;
		public static final int speech_prompt = 2131689581;
		public static final int str_bio_off = 2131689583;
		public static final int str_bio_on = 2131689584;
		public static final int str_biometric_authenticaton = 2131689585;
		public static final int str_biometric_description = 2131689586;
		public static final int str_biometric_setting_description = 2131689587;
		public static final int str_enable = 2131689588;
		public static final int str_no = 2131689589;
		public static final int str_skip = 2131689590;
		public static final int str_yes = 2131689591;
		public static final int text_description_biometrics_dialog = 2131689592;
		public static final int text_negative_button_biometric_dialog = 2131689593;
		public static final int title_biometric_dialog = 2131689594;
		public static final int txt_1_hr = 2131689595;
		public static final int txt_2_hr = 2131689596;
		public static final int txt_30_min = 2131689597;
		public static final int txt_4_hr = 2131689598;
		public static final int txt_8_hr = 2131689599;
		public static final int txt_all = 2131689600;
		public static final int txt_apply = 2131689601;
		public static final int txt_apply_default = 2131689602;
		public static final int txt_appointment_for = 2131689603;
		public static final int txt_appointment_list = 2131689604;
		public static final int txt_audio_player = 2131689605;
		public static final int txt_bio_auth = 2131689606;
		public static final int txt_business = 2131689607;
		public static final int txt_cancel = 2131689608;
		public static final int txt_data_not_available = 2131689609;
		public static final int txt_def_provider = 2131689610;
		public static final int txt_delete = 2131689611;
		public static final int txt_dictation_deleted = 2131689612;
		public static final int txt_female = 2131689613;
		public static final int txt_filter = 2131689614;
		public static final int txt_inactivity_logout_time = 2131689615;
		public static final int txt_invalid_licence_details = 2131689616;
		public static final int txt_lbl_appointment_with = 2131689617;
		public static final int txt_location_comp = 2131689618;
		public static final int txt_login = 2131689619;
		public static final int txt_logout = 2131689620;
		public static final int txt_male = 2131689621;
		public static final int txt_map_provider = 2131689622;
		public static final int txt_password = 2131689623;
		public static final int txt_patient_list = 2131689624;
		public static final int txt_practice = 2131689625;
		public static final int txt_recording = 2131689626;
		public static final int txt_search = 2131689627;
		public static final int txt_sel_practice = 2131689628;
		public static final int txt_select_template = 2131689629;
		public static final int txt_select_template_history = 2131689630;
		public static final int txt_setting = 2131689631;
		public static final int txt_today = 2131689632;
		public static final int txt_transcription_service_inactive = 2131689633;
		public static final int txt_upload = 2131689634;
		public static final int txt_username = 2131689635;
		public static final int unknown_error = 2131689636;
		public static final int unknown_url = 2131689637;
		public static final int want_to_logout = 2131689645;
		public static final int yes = 2131689646;
	}

	public static final class style {
		private style() {}

		public static final int ActionBarThemeOverlay = 2131755008;
		public static final int AppTheme = 2131755015;
		public static final int HeaderBar = 2131755209;
		public static final int MyAppTheme = 2131755210;
		public static final int bSheetDialog = 2131755513;
	}

	public static final class styleable {
		private styleable() {}

		public static final int[] AspectRatioView = { 2130968622 };
		public static final int AspectRatioView_aspectRatio = 0;
		public static final int[] BaseTheme = { 2130968577, 2130968578, 2130968864, 2130969001, 2130969002, 2130969003, 2130969051 };
		public static final int BaseTheme_actionBarIconColor = 0;
		public static final int BaseTheme_actionBarInsetStart = 1;
		public static final int BaseTheme_imageItemBackground = 2;
		public static final int BaseTheme_photoItemForeground = 3;
		public static final int BaseTheme_photoItemForegroundBorderless = 4;
		public static final int BaseTheme_popupItemBackground = 5;
		public static final int BaseTheme_spinnerBarInsetStart = 6;
		public static final int[] BezelImageView = { 2130968643, 2130968768, 2130968969 };
		public static final int BezelImageView_borderDrawable = 0;
		public static final int BezelImageView_desaturateOnPress = 1;
		public static final int BezelImageView_maskDrawable = 2;
		public static final int[] CollectionView = { 2130968757, 2130968868 };
		public static final int CollectionView_contentTopClearance = 0;
		public static final int CollectionView_internalPadding = 1;
		public static final int[] DrawShadowFrameLayout = { 2130969036, 2130969037 };
		public static final int DrawShadowFrameLayout_shadowDrawable = 0;
		public static final int DrawShadowFrameLayout_shadowVisible = 1;
		public static final int[] FontStyle = { 2130968832 };
		public static final int FontStyle_fontTextStyle = 0;
		public static final int[] MessageCard = { 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968793, 2130968977, 2130968978 };
		public static final int MessageCard_button1emphasis = 0;
		public static final int MessageCard_button1tag = 1;
		public static final int MessageCard_button1text = 2;
		public static final int MessageCard_button2emphasis = 3;
		public static final int MessageCard_button2tag = 4;
		public static final int MessageCard_button2text = 5;
		public static final int MessageCard_emphasisColor = 6;
		public static final int MessageCard_messageText = 7;
		public static final int MessageCard_messageTitle = 8;
		public static final int[] MultiSwipeRefreshLayout = { 2130968835 };
		public static final int MultiSwipeRefreshLayout_foreground = 0;
		public static final int[] NavDrawerItemView = { 2130968861 };
		public static final int NavDrawerItemView_iconTints = 0;
		public static final int[] RoundedImageView = { 16843037, 2130968645, 2130968646, 2130968761, 2130968980, 2130968987 };
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_border_color = 1;
		public static final int RoundedImageView_border_width = 2;
		public static final int RoundedImageView_corner_radius = 3;
		public static final int RoundedImageView_mutate_background = 4;
		public static final int RoundedImageView_oval = 5;
		public static final int[] ScrimInsetsView = { 2130968619 };
		public static final int ScrimInsetsView_appInsetForeground = 0;
		public static final int[] StickyScrollView = { 2130969066, 2130969067 };
		public static final int StickyScrollView_stuckShadowDrawable = 0;
		public static final int StickyScrollView_stuckShadowHeight = 1;
		public static final int[] ThemeIOSched = { 2130968869 };
		public static final int ThemeIOSched_isFloatingWindow = 0;
	}

	public static final class xml {
		private xml() {}

		public static final int network_security_config = 2131886080;
	}
}
