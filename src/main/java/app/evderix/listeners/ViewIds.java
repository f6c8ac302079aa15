/*
 * Holds a flat table of int constants, each one greater than the one before, with names in
 * character-code order so that every uppercase-initial name comes before any lowercase-initial
 * one. Nothing here computes or looks anything up; other code reads the values through static
 * field access. Every field is static final with a literal value, so Java treats each as a
 * compile-time constant. Callers may therefore use them as switch case labels, and the compiler
 * copies each value into the caller rather than reading this class at run time.
 */
package app.evderix.listeners;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance holds no state because every member is static.
 */
public final class ViewIds {
    /**
     * Base of the run: ALT is 2131230720 and each later field adds exactly 1, so a field's value
     * equals 2131230720 plus its zero-based position in this list. For example, zoom in the last
     * field is at position 457, giving 2131230720 + 457 = 2131231177, so the table has 458 fields
     * in all.
     */
    public static final int ALT = 2131230720;
    public static final int CTRL = 2131230721;
    public static final int FUNCTION = 2131230722;
    /**
     * Order follows character codes, not case-insensitive spelling. The second letter of FUNCTION
     * is U (85), which is below the i (105) of Fill, so FUNCTION at 2131230722 comes before Fill
     * at 2131230723.
     */
    public static final int Fill = 2131230723;
    public static final int Fit = 2131230724;
    public static final int META = 2131230725;
    public static final int NO_DEBUG = 2131230726;
    public static final int SHIFT = 2131230727;
    public static final int SHOW_ALL = 2131230728;
    public static final int SHOW_PATH = 2131230729;
    public static final int SHOW_PROGRESS = 2131230730;
    public static final int SYM = 2131230731;
    /**
     * Zoom ends the uppercase-initial block at 2131230732, and accelerate starts the lowercase
     * block at 2131230733. This is because every uppercase letter has a lower code than every
     * lowercase one.
     */
    public static final int Zoom = 2131230732;
    public static final int accelerate = 2131230733;
    public static final int accessibility_action_clickable_span = 2131230734;
    /**
     * The numbered accessibility_custom_action_ fields cover suffixes 0 to 31 with no gap in
     * values, from 2131230735 through 2131230766. Their suffixes are ordered as text rather than
     * as numbers, so _1 is followed by _10 through _19.
     */
    public static final int accessibility_custom_action_0 = 2131230735;
    public static final int accessibility_custom_action_1 = 2131230736;
    public static final int accessibility_custom_action_10 = 2131230737;
    public static final int accessibility_custom_action_11 = 2131230738;
    public static final int accessibility_custom_action_12 = 2131230739;
    public static final int accessibility_custom_action_13 = 2131230740;
    public static final int accessibility_custom_action_14 = 2131230741;
    public static final int accessibility_custom_action_15 = 2131230742;
    public static final int accessibility_custom_action_16 = 2131230743;
    public static final int accessibility_custom_action_17 = 2131230744;
    public static final int accessibility_custom_action_18 = 2131230745;
    public static final int accessibility_custom_action_19 = 2131230746;
    /**
     * _2 lands at 2131230747, right after _19 at 2131230746 and eleven above _1 at 2131230736. The
     * value for suffix n therefore cannot be computed as _0 plus n: for n = 2 that would give
     * 2131230737, which is the value of _10.
     */
    public static final int accessibility_custom_action_2 = 2131230747;
    public static final int accessibility_custom_action_20 = 2131230748;
    public static final int accessibility_custom_action_21 = 2131230749;
    public static final int accessibility_custom_action_22 = 2131230750;
    public static final int accessibility_custom_action_23 = 2131230751;
    public static final int accessibility_custom_action_24 = 2131230752;
    public static final int accessibility_custom_action_25 = 2131230753;
    public static final int accessibility_custom_action_26 = 2131230754;
    public static final int accessibility_custom_action_27 = 2131230755;
    public static final int accessibility_custom_action_28 = 2131230756;
    public static final int accessibility_custom_action_29 = 2131230757;
    public static final int accessibility_custom_action_3 = 2131230758;
    public static final int accessibility_custom_action_30 = 2131230759;
    public static final int accessibility_custom_action_31 = 2131230760;
    public static final int accessibility_custom_action_4 = 2131230761;
    public static final int accessibility_custom_action_5 = 2131230762;
    public static final int accessibility_custom_action_6 = 2131230763;
    public static final int accessibility_custom_action_7 = 2131230764;
    public static final int accessibility_custom_action_8 = 2131230765;
    public static final int accessibility_custom_action_9 = 2131230766;
    /**
     * action0 comes before action_bar because the digit 0 (48) has a lower code than the
     * underscore (95). Its value, 2131230767, continues directly from
     * accessibility_custom_action_9 at 2131230766.
     */
    public static final int action0 = 2131230767;
    public static final int action_bar = 2131230768;
    public static final int action_bar_activity_content = 2131230769;
    public static final int action_bar_container = 2131230770;
    public static final int action_bar_root = 2131230771;
    public static final int action_bar_spinner = 2131230772;
    public static final int action_bar_subtitle = 2131230773;
    public static final int action_bar_title = 2131230774;
    public static final int action_container = 2131230775;
    public static final int action_context_bar = 2131230776;
    public static final int action_divider = 2131230777;
    public static final int action_image = 2131230778;
    public static final int action_menu_divider = 2131230779;
    public static final int action_menu_presenter = 2131230780;
    public static final int action_mode_bar = 2131230781;
    public static final int action_mode_bar_stub = 2131230782;
    public static final int action_mode_close_button = 2131230783;
    public static final int action_text = 2131230784;
    /**
     * actions sorts after every action_ name because the underscore (95) is below s (115). At
     * 2131230785 it sits one above action_text.
     */
    public static final int actions = 2131230785;
    public static final int activity_chooser_view_content = 2131230786;
    public static final int add = 2131230787;
    public static final int adjust_height = 2131230788;
    public static final int adjust_width = 2131230789;
    public static final int alertTitle = 2131230790;
    public static final int aligned = 2131230791;
    public static final int all = 2131230792;
    public static final int always = 2131230793;
    public static final int animateToEnd = 2131230794;
    public static final int animateToStart = 2131230795;
    public static final int appCompatButton_try_again = 2131230796;
    public static final int asConfigured = 2131230797;
    public static final int aspect_16_9 = 2131230798;
    public static final int aspect_1_1 = 2131230799;
    public static final int aspect_4_3 = 2131230800;
    public static final int aspect_match = 2131230801;
    public static final int aspect_mp3 = 2131230802;
    public static final int async = 2131230803;
    public static final int auto = 2131230804;
    public static final int autoComplete = 2131230805;
    public static final int autoCompleteToEnd = 2131230806;
    public static final int autoCompleteToStart = 2131230807;
    /**
     * barrier, barrierActions and barrierRecentRooms take three consecutive values starting at
     * 2131230808. The bare name comes first because a name that is a prefix of another sorts ahead
     * of it.
     */
    public static final int barrier = 2131230808;
    public static final int barrierActions = 2131230809;
    public static final int barrierRecentRooms = 2131230810;
    public static final int baseline = 2131230811;
    public static final int beginOnFirstDraw = 2131230812;
    public static final int beginning = 2131230813;
    public static final int blocking = 2131230814;
    public static final int bold = 2131230815;
    public static final int bottom = 2131230816;
    public static final int bottom_bar = 2131230817;
    public static final int bounce = 2131230818;
    public static final int browser_actions_header_text = 2131230819;
    public static final int browser_actions_menu_item_icon = 2131230820;
    public static final int browser_actions_menu_item_text = 2131230821;
    public static final int browser_actions_menu_items = 2131230822;
    public static final int browser_actions_menu_view = 2131230823;
    /**
     * The btn names fill 2131230824 through 2131230831 as one contiguous block only because no
     * other name falls between them alphabetically. A value reflects position in this list, not
     * grouping by prefix.
     */
    public static final int btnAdd = 2131230824;
    public static final int btnAllMembers = 2131230825;
    public static final int btnEnter = 2131230826;
    public static final int btnOnlyMe = 2131230827;
    public static final int btnSSharer_all_members = 2131230828;
    public static final int btnSSharer_only_me = 2131230829;
    public static final int btnTitleCancel = 2131230830;
    public static final int btnTitleUpdate = 2131230831;
    public static final int buttonPanel = 2131230832;
    public static final int cache_measures = 2131230833;
    public static final int cancel_action = 2131230834;
    public static final int center = 2131230835;
    public static final int center_horizontal = 2131230836;
    public static final int center_vertical = 2131230837;
    public static final int chain = 2131230838;
    public static final int chains = 2131230839;
    public static final int checkbox = 2131230840;
    public static final int checked = 2131230841;
    public static final int chronometer = 2131230842;
    public static final int clip_horizontal = 2131230843;
    public static final int clip_vertical = 2131230844;
    public static final int collapseActionView = 2131230845;
    public static final int column = 2131230846;
    public static final int column_reverse = 2131230847;
    public static final int container_fullscreen = 2131230848;
    public static final int container_play = 2131230849;
    public static final int content = 2131230850;
    public static final int contentPanel = 2131230851;
    public static final int contentRecyclerView = 2131230852;
    public static final int cos = 2131230853;
    public static final int custom = 2131230854;
    public static final int customPanel = 2131230855;
    public static final int dark = 2131230856;
    public static final int decelerate = 2131230857;
    public static final int decelerateAndComplete = 2131230858;
    public static final int decor_content_parent = 2131230859;
    public static final int default_activity_button = 2131230860;
    public static final int deltaRelative = 2131230861;
    public static final int dependency_ordering = 2131230862;
    public static final int dialog_button = 2131230863;
    public static final int dimensions = 2131230864;
    public static final int direct = 2131230865;
    public static final int disableHome = 2131230866;
    public static final int disablePostScroll = 2131230867;
    public static final int disableScroll = 2131230868;
    public static final int dragDown = 2131230869;
    public static final int dragEnd = 2131230870;
    public static final int dragLeft = 2131230871;
    public static final int dragRight = 2131230872;
    public static final int dragStart = 2131230873;
    public static final int dragUp = 2131230874;
    public static final int easeIn = 2131230875;
    public static final int easeInOut = 2131230876;
    public static final int easeOut = 2131230877;
    public static final int edit_query = 2131230878;
    public static final int edtLink = 2131230879;
    public static final int edtTitle = 2131230880;
    public static final int end = 2131230881;
    public static final int end_padder = 2131230882;
    /**
     * exoParentLayout and exoPlayerView sit at 2131230883 and 2131230884, before the exo_ names
     * that run from 2131230885 to 2131230913. This is because uppercase P (80) sorts below the
     * underscore (95).
     */
    public static final int exoParentLayout = 2131230883;
    public static final int exoPlayerView = 2131230884;
    public static final int exo_ad_overlay = 2131230885;
    public static final int exo_artwork = 2131230886;
    public static final int exo_buffering = 2131230887;
    public static final int exo_content_frame = 2131230888;
    public static final int exo_controller = 2131230889;
    public static final int exo_controller_placeholder = 2131230890;
    public static final int exo_duration = 2131230891;
    public static final int exo_enter_fullscreen = 2131230892;
    public static final int exo_error_message = 2131230893;
    public static final int exo_exit_fullscreen = 2131230894;
    public static final int exo_ffwd = 2131230895;
    public static final int exo_fullscreen_button = 2131230896;
    public static final int exo_fullscreen_icon = 2131230897;
    public static final int exo_next = 2131230898;
    public static final int exo_overlay = 2131230899;
    public static final int exo_pause = 2131230900;
    public static final int exo_play = 2131230901;
    public static final int exo_position = 2131230902;
    public static final int exo_prev = 2131230903;
    public static final int exo_progress = 2131230904;
    public static final int exo_progress_placeholder = 2131230905;
    public static final int exo_repeat_toggle = 2131230906;
    public static final int exo_resize = 2131230907;
    public static final int exo_rew = 2131230908;
    public static final int exo_shuffle = 2131230909;
    public static final int exo_shutter = 2131230910;
    public static final int exo_subtitles = 2131230911;
    public static final int exo_track_selection_view = 2131230912;
    public static final int exo_vr = 2131230913;
    public static final int expand_activities_button = 2131230914;
    public static final int expanded_menu = 2131230915;
    public static final int fade = 2131230916;
    /**
     * fill (2131230917) and Fill (2131230723) are separate fields whose values differ by 194. Java
     * names are case-sensitive, so swapping one spelling for the other in a caller compiles
     * without error but yields a different number.
     */
    public static final int fill = 2131230917;
    public static final int fill_horizontal = 2131230918;
    public static final int fill_vertical = 2131230919;
    public static final int finite = 2131230920;
    /**
     * The same holds for fit at 2131230921 and Fit at 2131230724, which are 197 apart.
     */
    public static final int fit = 2131230921;
    public static final int fixed_height = 2131230922;
    public static final int fixed_width = 2131230923;
    public static final int flex_end = 2131230924;
    public static final int flex_start = 2131230925;
    public static final int flip = 2131230926;
    public static final int forever = 2131230927;
    public static final int fragment_container_view_tag = 2131230928;
    public static final int give_us_a_review_landmine_button = 2131230929;
    public static final int give_us_a_review_landmine_main_layout = 2131230930;
    public static final int give_us_a_review_landmine_text_1 = 2131230931;
    public static final int give_us_a_review_landmine_text_2 = 2131230932;
    public static final int glide_custom_view_target_tag = 2131230933;
    public static final int gone = 2131230934;
    public static final int graph = 2131230935;
    public static final int graph_wrap = 2131230936;
    public static final int groupAllViews = 2131230937;
    public static final int groupLink = 2131230938;
    public static final int groupNoFiles = 2131230939;
    public static final int group_divider = 2131230940;
    public static final int grouping = 2131230941;
    public static final int groups = 2131230942;
    public static final int history_bar = 2131230943;
    public static final int home = 2131230944;
    public static final int homeAsUp = 2131230945;
    public static final int honorRequest = 2131230946;
    /**
     * icon at 2131230947 precedes icon_group, icon_only and icon_view because the shorter prefix
     * name sorts first.
     */
    public static final int icon = 2131230947;
    public static final int icon_group = 2131230948;
    public static final int icon_only = 2131230949;
    public static final int icon_view = 2131230950;
    public static final int ifRoom = 2131230951;
    public static final int ignore = 2131230952;
    public static final int ignoreRequest = 2131230953;
    public static final int image = 2131230954;
    public static final int imageView = 2131230955;
    public static final int imgBack = 2131230956;
    public static final int imgDisplay = 2131230957;
    public static final int imgForeground = 2131230958;
    public static final int imgHelp = 2131230959;
    public static final int imgHome = 2131230960;
    public static final int imgIcon = 2131230961;
    public static final int imgLink = 2131230962;
    public static final int imgLoading = 2131230963;
    public static final int imgLoadingContent = 2131230964;
    public static final int imgLoadingFiles = 2131230965;
    public static final int imgLoadingRooms = 2131230966;
    public static final int imgLogo = 2131230967;
    public static final int imgMember = 2131230968;
    public static final int imgNoFiles = 2131230969;
    public static final int imgOptions = 2131230970;
    public static final int imgReceive = 2131230971;
    public static final int imgSend = 2131230972;
    public static final int imgStatus = 2131230973;
    public static final int infinite = 2131230974;
    public static final int inflateContainer = 2131230975;
    public static final int info = 2131230976;
    public static final int invisible = 2131230977;
    public static final int italic = 2131230978;
    public static final int item_touch_helper_previous_elevation = 2131230979;
    public static final int jumpToEnd = 2131230980;
    public static final int jumpToStart = 2131230981;
    /**
     * layout at 2131230982 heads the layout names, ahead of layoutAdd at 2131230983 by the prefix
     * rule. The run through layoutTitleActions at 2131230997 spans sixteen values.
     */
    public static final int layout = 2131230982;
    public static final int layoutAdd = 2131230983;
    public static final int layoutDialog = 2131230984;
    public static final int layoutOptions = 2131230985;
    public static final int layoutParent = 2131230986;
    public static final int layoutParentDialog = 2131230987;
    public static final int layoutParentProgress = 2131230988;
    public static final int layoutParentSheet = 2131230989;
    public static final int layoutReceive = 2131230990;
    public static final int layoutSSharer = 2131230991;
    public static final int layoutSUploader = 2131230992;
    public static final int layoutSend = 2131230993;
    public static final int layoutShare = 2131230994;
    public static final int layoutSheetBottom = 2131230995;
    public static final int layoutSheetTop = 2131230996;
    public static final int layoutTitleActions = 2131230997;
    public static final int left = 2131230998;
    public static final int light = 2131230999;
    /**
     * line1 and line3 hold adjacent values, 2131231000 and 2131231001. Digits in a name carry no
     * numeric meaning here, so no value sits between them.
     */
    public static final int line1 = 2131231000;
    public static final int line3 = 2131231001;
    public static final int linear = 2131231002;
    public static final int linearLayoutLoading = 2131231003;
    public static final int linearLayoutRetry = 2131231004;
    public static final int listMode = 2131231005;
    public static final int list_item = 2131231006;
    public static final int media_actions = 2131231007;
    public static final int message = 2131231008;
    public static final int middle = 2131231009;
    public static final int motion_base = 2131231010;
    public static final int multiply = 2131231011;
    public static final int never = 2131231012;
    public static final int none = 2131231013;
    public static final int normal = 2131231014;
    public static final int notification_background = 2131231015;
    public static final int notification_main_column = 2131231016;
    public static final int notification_main_column_container = 2131231017;
    public static final int nowrap = 2131231018;
    /**
     * off (2131231019), on (2131231020) and one (2131231021) follow from plain string comparison.
     * off is below on at the second letter, f versus n, and on is a prefix of one.
     */
    public static final int off = 2131231019;
    public static final int on = 2131231020;
    public static final int one = 2131231021;
    public static final int packed = 2131231022;
    public static final int parent = 2131231023;
    public static final int parentPanel = 2131231024;
    public static final int parentRelative = 2131231025;
    public static final int path = 2131231026;
    public static final int pathRelative = 2131231027;
    public static final int percent = 2131231028;
    public static final int position = 2131231029;
    public static final int postLayout = 2131231030;
    /**
     * progressBar at 2131231031 precedes progress_circular and progress_horizontal because B (66)
     * is below the underscore (95).
     */
    public static final int progressBar = 2131231031;
    public static final int progress_circular = 2131231032;
    public static final int progress_horizontal = 2131231033;
    public static final int radio = 2131231034;
    public static final int ratio = 2131231035;
    public static final int rectangles = 2131231036;
    public static final int recyclerView = 2131231037;
    public static final int reverseSawtooth = 2131231038;
    public static final int right = 2131231039;
    public static final int right_icon = 2131231040;
    public static final int right_side = 2131231041;
    public static final int roomRecyclerView = 2131231042;
    public static final int round = 2131231043;
    public static final int row = 2131231044;
    public static final int row_reverse = 2131231045;
    public static final int sawtooth = 2131231046;
    public static final int screen = 2131231047;
    public static final int scrollIndicatorDown = 2131231048;
    public static final int scrollIndicatorUp = 2131231049;
    public static final int scrollView = 2131231050;
    public static final int search_badge = 2131231051;
    public static final int search_bar = 2131231052;
    public static final int search_button = 2131231053;
    public static final int search_close_btn = 2131231054;
    public static final int search_edit_frame = 2131231055;
    public static final int search_go_btn = 2131231056;
    public static final int search_mag_icon = 2131231057;
    public static final int search_plate = 2131231058;
    public static final int search_src_text = 2131231059;
    public static final int search_voice_btn = 2131231060;
    public static final int select_dialog_listview = 2131231061;
    public static final int shortcut = 2131231062;
    public static final int showCustom = 2131231063;
    public static final int showHome = 2131231064;
    public static final int showTitle = 2131231065;
    public static final int simpleExoPlayerView = 2131231066;
    public static final int sin = 2131231067;
    public static final int slide = 2131231068;
    public static final int space_around = 2131231069;
    public static final int space_between = 2131231070;
    public static final int space_evenly = 2131231071;
    public static final int spacer = 2131231072;
    public static final int spherical_gl_surface_view = 2131231073;
    public static final int spline = 2131231074;
    public static final int split_action_bar = 2131231075;
    public static final int spread = 2131231076;
    public static final int spread_inside = 2131231077;
    public static final int square = 2131231078;
    public static final int src_atop = 2131231079;
    public static final int src_in = 2131231080;
    public static final int src_over = 2131231081;
    public static final int standard = 2131231082;
    public static final int start = 2131231083;
    public static final int startHorizontal = 2131231084;
    public static final int startVertical = 2131231085;
    public static final int staticLayout = 2131231086;
    public static final int staticPostLayout = 2131231087;
    public static final int status_bar_latest_event_content = 2131231088;
    public static final int stop = 2131231089;
    public static final int stretch = 2131231090;
    public static final int submenuarrow = 2131231091;
    public static final int submit_area = 2131231092;
    public static final int surface_view = 2131231093;
    public static final int tabMode = 2131231094;
    public static final int tab_files = 2131231095;
    public static final int tab_history = 2131231096;
    public static final int tab_info = 2131231097;
    public static final int tab_with_id = 2131231098;
    public static final int tag_accessibility_actions = 2131231099;
    public static final int tag_accessibility_clickable_spans = 2131231100;
    public static final int tag_accessibility_heading = 2131231101;
    public static final int tag_accessibility_pane_title = 2131231102;
    public static final int tag_screen_reader_focusable = 2131231103;
    public static final int tag_transition_group = 2131231104;
    public static final int tag_unhandled_key_event_manager = 2131231105;
    public static final int tag_unhandled_key_listeners = 2131231106;
    /**
     * text at 2131231107 is immediately followed by text2 at 2131231108, since the shorter name
     * sorts first.
     */
    public static final int text = 2131231107;
    public static final int text2 = 2131231108;
    public static final int textSpacerNoButtons = 2131231109;
    public static final int textSpacerNoTitle = 2131231110;
    public static final int text_view = 2131231111;
    public static final int texture_view = 2131231112;
    public static final int time = 2131231113;
    public static final int title = 2131231114;
    public static final int titleDividerNoCustom = 2131231115;
    public static final int title_template = 2131231116;
    public static final int toggle = 2131231117;
    public static final int top = 2131231118;
    public static final int topPanel = 2131231119;
    public static final int transitionToEnd = 2131231120;
    public static final int transitionToStart = 2131231121;
    public static final int triangle = 2131231122;
    /**
     * The tv names with an uppercase third letter run from tvAction at 2131231123 to tvType at
     * 2131231152, thirty values in all. tv_s_sharer and tv_s_uploader come after them because the
     * underscore (95) is above every uppercase code.
     */
    public static final int tvAction = 2131231123;
    public static final int tvBack = 2131231124;
    public static final int tvCancel = 2131231125;
    public static final int tvDesc = 2131231126;
    public static final int tvDisplay = 2131231127;
    public static final int tvExpire = 2131231128;
    public static final int tvFeedback = 2131231129;
    public static final int tvFirst = 2131231130;
    public static final int tvHome = 2131231131;
    public static final int tvInfo = 2131231132;
    public static final int tvLink = 2131231133;
    public static final int tvLoading = 2131231134;
    public static final int tvName = 2131231135;
    public static final int tvOpen = 2131231136;
    public static final int tvPrimary = 2131231137;
    public static final int tvProgress = 2131231138;
    public static final int tvRateUs = 2131231139;
    public static final int tvRecentRooms = 2131231140;
    public static final int tvRemove = 2131231141;
    public static final int tvRoomInfo = 2131231142;
    public static final int tvRoomLink = 2131231143;
    public static final int tvRoomSettings = 2131231144;
    public static final int tvRoomTitle = 2131231145;
    public static final int tvSecond = 2131231146;
    public static final int tvSecondary = 2131231147;
    public static final int tvShareLink = 2131231148;
    public static final int tvSplashStatus = 2131231149;
    public static final int tvStatus = 2131231150;
    public static final int tvTitle = 2131231151;
    public static final int tvType = 2131231152;
    public static final int tv_s_sharer = 2131231153;
    public static final int tv_s_uploader = 2131231154;
    public static final int unchecked = 2131231155;
    public static final int uniform = 2131231156;
    public static final int up = 2131231157;
    public static final int useLogo = 2131231158;
    public static final int video_decoder_gl_surface_view = 2131231159;
    public static final int viewBg = 2131231160;
    public static final int viewContainer = 2131231161;
    public static final int viewFirst = 2131231162;
    public static final int viewHorizontal = 2131231163;
    public static final int viewMargin = 2131231164;
    public static final int viewPager = 2131231165;
    public static final int viewSecond = 2131231166;
    public static final int viewVertical = 2131231167;
    /**
     * view_tree_lifecycle_owner at 2131231168 follows viewVertical at 2131231167 for the same
     * reason: V (86) is below the underscore (95).
     */
    public static final int view_tree_lifecycle_owner = 2131231168;
    public static final int visible = 2131231169;
    public static final int visible_removing_fragment_view_tag = 2131231170;
    public static final int when_playing = 2131231171;
    public static final int wide = 2131231172;
    public static final int withText = 2131231173;
    public static final int wrap = 2131231174;
    public static final int wrap_content = 2131231175;
    public static final int wrap_reverse = 2131231176;
    /**
     * zoom closes the table at 2131231177, the largest value here, and is a separate field from
     * Zoom at 2131230732, which is 445 lower. All 458 values are distinct, so a switch using any
     * of them as case labels has no duplicates.
     */
    public static final int zoom = 2131231177;
}
