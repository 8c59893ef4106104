/*
 * Holds the integer identifiers of the Leanback theme, text appearance and widget styles as public
 * static int fields, grouped by name prefix. No methods act on these values here; other code reads
 * the fields directly, for example to pass one where the Android platform expects a style
 * identifier. The fields are not final, so they are not compile-time constants: each read fetches
 * the field's current value instead of a number copied in when the reading code was compiled.
 * Within each prefix group, the numbers form one unbroken run with no repeats, but the run does
 * not follow the order in which the fields are declared.
 */
package androidx.leanback;

/**
 * Being final with only a private constructor, the class can neither be subclassed nor
 * instantiated, so the fields are reached only through the class name. Because the fields are not
 * constant expressions, Java rejects them as switch case labels, so code that tells styles apart
 * must compare values with if and else chains.
 */
public final class R$style {
    /**
     * The eleven Theme_AppCompat_Leanback values fill 2132017747 to 2132017757 exactly once each.
     * Their numeric order differs from the declaration order: LeanbackBase is declared second but
     * holds 2132017757, the largest value in the group. Code that loops over these numbers must
     * not assume they match the order of the lines.
     */
    public static int Theme_AppCompat_Leanback = 2132017747;
    public static int Theme_AppCompat_LeanbackBase = 2132017757;
    public static int Theme_AppCompat_Leanback_Browse = 2132017748;
    public static int Theme_AppCompat_Leanback_Details = 2132017749;
    public static int Theme_AppCompat_Leanback_Details_NoSharedElementTransition = 2132017750;
    public static int Theme_AppCompat_Leanback_GuidedStep = 2132017751;
    public static int Theme_AppCompat_Leanback_GuidedStepBase = 2132017754;
    /**
     * The Half variant holds 2132017752, which lies between GuidedStep at 2132017751 and HalfBase
     * at 2132017753. GuidedStepBase is declared earlier than the Half variant but holds the higher
     * value 2132017754.
     */
    public static int Theme_AppCompat_Leanback_GuidedStep_Half = 2132017752;
    public static int Theme_AppCompat_Leanback_GuidedStep_HalfBase = 2132017753;
    public static int Theme_AppCompat_Leanback_Onboarding = 2132017755;
    public static int Theme_AppCompat_Leanback_VerticalGrid = 2132017756;
    /**
     * The eleven Theme_Leanback values fill 2132017772 to 2132017782. Each one is exactly 25 above
     * the Theme_AppCompat field with the matching suffix, for example Browse at 2132017773 against
     * 2132017748. That gap is simply how the shown values happen to line up, and nothing here
     * guarantees it, so one identifier should never be computed from the other.
     */
    public static int Theme_Leanback = 2132017772;
    public static int Theme_LeanbackBase = 2132017782;
    public static int Theme_Leanback_Browse = 2132017773;
    public static int Theme_Leanback_Details = 2132017774;
    public static int Theme_Leanback_Details_NoSharedElementTransition = 2132017775;
    public static int Theme_Leanback_GuidedStep = 2132017776;
    public static int Theme_Leanback_GuidedStepBase = 2132017779;
    public static int Theme_Leanback_GuidedStep_Half = 2132017777;
    public static int Theme_Leanback_GuidedStep_HalfBase = 2132017778;
    public static int Theme_Leanback_Onboarding = 2132017780;
    public static int Theme_Leanback_VerticalGrid = 2132017781;
    /**
     * The twenty-four TextAppearance values fill 2132017653 to 2132017676 without gaps. As with
     * the themes, the plain Base entry declared second holds the largest value in its group,
     * 2132017676.
     */
    public static int TextAppearance_Leanback = 2132017653;
    public static int TextAppearance_LeanbackBase = 2132017676;
    public static int TextAppearance_Leanback_DetailsActionButton = 2132017654;
    public static int TextAppearance_Leanback_DetailsDescriptionBody = 2132017655;
    public static int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2132017656;
    public static int TextAppearance_Leanback_DetailsDescriptionTitle = 2132017657;
    public static int TextAppearance_Leanback_ErrorMessage = 2132017658;
    public static int TextAppearance_Leanback_Header = 2132017659;
    public static int TextAppearance_Leanback_Header_Section = 2132017660;
    public static int TextAppearance_Leanback_ImageCardView = 2132017661;
    public static int TextAppearance_Leanback_ImageCardView_Content = 2132017662;
    public static int TextAppearance_Leanback_ImageCardView_Title = 2132017663;
    public static int TextAppearance_Leanback_PlaybackControlLabel = 2132017664;
    public static int TextAppearance_Leanback_PlaybackControlsTime = 2132017665;
    public static int TextAppearance_Leanback_PlaybackMediaItemDuration = 2132017666;
    public static int TextAppearance_Leanback_PlaybackMediaItemName = 2132017667;
    public static int TextAppearance_Leanback_PlaybackMediaItemNumber = 2132017668;
    public static int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 2132017669;
    public static int TextAppearance_Leanback_Row_Header = 2132017670;
    public static int TextAppearance_Leanback_Row_Header_Description = 2132017671;
    public static int TextAppearance_Leanback_Row_HoverCardDescription = 2132017672;
    public static int TextAppearance_Leanback_Row_HoverCardTitle = 2132017673;
    public static int TextAppearance_Leanback_SearchTextEdit = 2132017674;
    public static int TextAppearance_Leanback_Title = 2132017675;
    /**
     * The eighty Widget values fill 2132018061 to 2132018140. Widget_LeanbackBase, declared
     * second, holds the top value 2132018140, so the Widget fields end up last in numeric order
     * even though they come first in the declarations.
     */
    public static int Widget_Leanback = 2132018061;
    public static int Widget_LeanbackBase = 2132018140;
    public static int Widget_Leanback_BaseCardViewStyle = 2132018062;
    public static int Widget_Leanback_DetailsActionButtonStyle = 2132018063;
    public static int Widget_Leanback_DetailsActionButtonStyleBase = 2132018064;
    public static int Widget_Leanback_DetailsDescriptionBodyStyle = 2132018065;
    public static int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2132018066;
    public static int Widget_Leanback_DetailsDescriptionTitleStyle = 2132018067;
    public static int Widget_Leanback_ErrorMessageStyle = 2132018068;
    public static int Widget_Leanback_GridItems = 2132018069;
    public static int Widget_Leanback_GridItems_VerticalGridView = 2132018070;
    public static int Widget_Leanback_GuidanceBreadcrumbStyle = 2132018071;
    public static int Widget_Leanback_GuidanceContainerStyle = 2132018072;
    public static int Widget_Leanback_GuidanceDescriptionStyle = 2132018073;
    public static int Widget_Leanback_GuidanceIconStyle = 2132018074;
    public static int Widget_Leanback_GuidanceTitleStyle = 2132018075;
    public static int Widget_Leanback_GuidedActionItemCheckmarkStyle = 2132018076;
    public static int Widget_Leanback_GuidedActionItemChevronStyle = 2132018077;
    public static int Widget_Leanback_GuidedActionItemContainerStyle = 2132018078;
    public static int Widget_Leanback_GuidedActionItemContentStyle = 2132018079;
    public static int Widget_Leanback_GuidedActionItemDescriptionStyle = 2132018080;
    public static int Widget_Leanback_GuidedActionItemIconStyle = 2132018081;
    public static int Widget_Leanback_GuidedActionItemTitleStyle = 2132018082;
    public static int Widget_Leanback_GuidedActionsContainerStyle = 2132018083;
    public static int Widget_Leanback_GuidedActionsListStyle = 2132018084;
    public static int Widget_Leanback_GuidedActionsSelectorStyle = 2132018085;
    public static int Widget_Leanback_GuidedButtonActionsListStyle = 2132018086;
    public static int Widget_Leanback_GuidedSubActionsListStyle = 2132018087;
    public static int Widget_Leanback_Header = 2132018088;
    public static int Widget_Leanback_Header_Section = 2132018089;
    public static int Widget_Leanback_Headers = 2132018090;
    public static int Widget_Leanback_Headers_VerticalGridView = 2132018091;
    public static int Widget_Leanback_ImageCardView = 2132018092;
    /**
     * ImageCardViewStyle is declared before the ImageCardView_ entries but holds 2132018098, which
     * is above all five of them (2132018093 to 2132018097). Adding or moving a line here therefore
     * says nothing about where its value falls among the others.
     */
    public static int Widget_Leanback_ImageCardViewStyle = 2132018098;
    public static int Widget_Leanback_ImageCardView_BadgeStyle = 2132018093;
    public static int Widget_Leanback_ImageCardView_ContentStyle = 2132018094;
    public static int Widget_Leanback_ImageCardView_ImageStyle = 2132018095;
    public static int Widget_Leanback_ImageCardView_InfoAreaStyle = 2132018096;
    public static int Widget_Leanback_ImageCardView_TitleStyle = 2132018097;
    public static int Widget_Leanback_OnboardingDescriptionStyle = 2132018099;
    public static int Widget_Leanback_OnboardingHeaderStyle = 2132018100;
    public static int Widget_Leanback_OnboardingLogoStyle = 2132018101;
    public static int Widget_Leanback_OnboardingMainIconStyle = 2132018102;
    public static int Widget_Leanback_OnboardingNavigatorContainerStyle = 2132018103;
    public static int Widget_Leanback_OnboardingPageIndicatorStyle = 2132018104;
    public static int Widget_Leanback_OnboardingStartButtonStyle = 2132018105;
    public static int Widget_Leanback_OnboardingStartButtonStyleBase = 2132018106;
    public static int Widget_Leanback_OnboardingTitleStyle = 2132018107;
    public static int Widget_Leanback_PickerStyle = 2132018108;
    public static int Widget_Leanback_PickerStyle_DatePickerStyle = 2132018109;
    public static int Widget_Leanback_PickerStyle_PinPickerStyle = 2132018110;
    public static int Widget_Leanback_PickerStyle_TimePickerStyle = 2132018111;
    public static int Widget_Leanback_PlaybackControlLabelStyle = 2132018112;
    public static int Widget_Leanback_PlaybackControlsActionIconsStyle = 2132018113;
    public static int Widget_Leanback_PlaybackControlsButtonStyle = 2132018114;
    public static int Widget_Leanback_PlaybackControlsTimeStyle = 2132018115;
    public static int Widget_Leanback_PlaybackMediaItemDetailsStyle = 2132018116;
    public static int Widget_Leanback_PlaybackMediaItemDurationStyle = 2132018117;
    public static int Widget_Leanback_PlaybackMediaItemNameStyle = 2132018118;
    public static int Widget_Leanback_PlaybackMediaItemNumberStyle = 2132018119;
    public static int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 2132018120;
    public static int Widget_Leanback_PlaybackMediaItemRowStyle = 2132018121;
    public static int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 2132018122;
    public static int Widget_Leanback_PlaybackMediaListHeaderStyle = 2132018123;
    public static int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 2132018124;
    public static int Widget_Leanback_PlaybackRow = 2132018125;
    public static int Widget_Leanback_Row = 2132018126;
    public static int Widget_Leanback_Row_Header = 2132018127;
    /**
     * HeaderDock at 2132018129 is declared ahead of Header_Description but holds a value one
     * higher, another case where the line order and the numeric order part ways.
     */
    public static int Widget_Leanback_Row_HeaderDock = 2132018129;
    public static int Widget_Leanback_Row_Header_Description = 2132018128;
    public static int Widget_Leanback_Row_HorizontalGridView = 2132018130;
    public static int Widget_Leanback_Row_HoverCardDescription = 2132018131;
    public static int Widget_Leanback_Row_HoverCardTitle = 2132018132;
    public static int Widget_Leanback_Rows = 2132018133;
    public static int Widget_Leanback_Rows_VerticalGridView = 2132018134;
    public static int Widget_Leanback_SearchOrbViewStyle = 2132018135;
    public static int Widget_Leanback_Title = 2132018136;
    /**
     * TitleView holds 2132018139, above Title_Icon at 2132018137 and Title_Text at 2132018138,
     * even though it is declared before both of them.
     */
    public static int Widget_Leanback_TitleView = 2132018139;
    public static int Widget_Leanback_Title_Icon = 2132018137;
    public static int Widget_Leanback_Title_Text = 2132018138;

    /**
     * Because this private constructor is the only one the class has, no instance can be created
     * from outside, which leaves the static fields as the only way to use the class.
     */
    private R$style() {
    }
}
