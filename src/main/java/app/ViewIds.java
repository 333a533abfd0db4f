package app;

import com.belnorex.bible.verses.biblegateway.R;

/** The view ids the screens look up, by the names they use (each is the R.id of that name). */
public final class ViewIds {
    public static final int allLanguageRecyclerView = R.id.allLanguageRecyclerView;
    public static final int bibleGatewayCopyright = R.id.bibleGatewayCopyright;
    public static final int bookmark_count = R.id.bookmark_count;
    public static final int button_light_candle = R.id.button_light_candle;
    public static final int cancelButtonSelectVerse = R.id.cancelButtonSelectVerse;
    public static final int dailyPrayerReminderLayout = R.id.dailyPrayerReminderLayout;
    public static final int doneButtonSelectVerse = R.id.doneButtonSelectVerse;
    public static final int facebookSigninButton = R.id.facebookSigninButton;
    public static final int googleSigninButton = R.id.googleSigninButton;
    public static final int imgv_glow_light = R.id.imgv_glow_light;
    public static final int imgv_light = R.id.imgv_light;
    public static final int infoIconLightCandle = R.id.infoIconLightCandle;
    public static final int languageListProgress = R.id.languageListProgress;
    public static final int last_sycn_text = R.id.last_sycn_text;
    public static final int navigationPickerLoader = R.id.navigationPickerLoader;
    public static final int nextVerseFabIcon = R.id.nextVerseFabIcon;
    public static final int noOfLightsRemainingContainer = R.id.noOfLightsRemainingContainer;
    public static final int noOfLightsRemainingTV = R.id.noOfLightsRemainingTV;
    public static final int prevVerseFabIcon = R.id.prevVerseFabIcon;
    public static final int privacy_policy_TV = R.id.privacy_policy_TV;
    public static final int quotesListLoader = R.id.quotesListLoader;
    public static final int quotesRecyclerView = R.id.quotesRecyclerView;
    public static final int rateUsLayout = R.id.rateUsLayout;
    public static final int recyclerViewPickerBook = R.id.recyclerViewPickerBook;
    public static final int recyclerViewPickerChapter = R.id.recyclerViewPickerChapter;
    public static final int recyclerViewPickerVerse = R.id.recyclerViewPickerVerse;
    public static final int selectedLanguageCard = R.id.selectedLanguageCard;
    public static final int selectedLanguageText = R.id.selectedLanguageText;
    public static final int selectedVersionCode = R.id.selectedVersionCode;
    public static final int sendFeedbackButton = R.id.sendFeedbackButton;
    public static final int shimmerLayout = R.id.shimmerLayout;
    public static final int signinBackImageview = R.id.signinBackImageview;
    public static final int terms_conditions_TV = R.id.terms_conditions_TV;
    public static final int total_highlights = R.id.total_highlights;
    public static final int total_notes = R.id.total_notes;
    public static final int userActivityChart = R.id.userActivityChart;
    public static final int userActivityChartContainer = R.id.userActivityChartContainer;
    public static final int userProgressWidgetContainer = R.id.userProgressWidgetContainer;
    public static final int verseCompareRecyclerview = R.id.verseCompareRecyclerview;
    public static final int versionsListProgress = R.id.versionsListProgress;
    public static final int versionsListRecyclerView = R.id.versionsListRecyclerView;
    public static final int view_all_topics_button = R.id.view_all_topics_button;

    private ViewIds() {
    }
}
