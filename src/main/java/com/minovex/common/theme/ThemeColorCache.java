package com.minovex.common.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseIntArray;

import com.beatles.nonogram.R;

public class ThemeColorCache {
    private SparseIntArray colorMap;

    public int getColor(int resId) {
        return colorMap.get(resId);
    }

    public int[] getColors(int[] resId) {
        int[] colors = new int[resId.length];

        for (int i = 0; i < resId.length; ++i) {
            colors[i] = this.colorMap.get(resId[i]);
        }

        return colors;
    }

    public void load(Context context) {
        loadColors(context);
    }

    public void loadColors(Context context) {
        int[] attrs = {R.attr.commonColor, R.attr.commonBg, R.attr.commonTitleColor, R.attr.commonTitleColor2, R.attr.sudokuPreFillTextColor,
                R.attr.sudokuColor, R.attr.nonogramColor, R.attr.nonogrameCellSpaceColor,
                R.attr.nonogrameInputBgColor, R.attr.nonogramUnselectColor, R.attr.guideTipColor, R.attr.splashSudokuColor,
                R.attr.dialogTitleBgColor, R.attr.dialogBgColor, R.attr.sudokuBlockLineColor, R.attr.sudokuCellLineColor, R.attr.sudokuSelectColor,
                R.attr.sudokuPeerColor, R.attr.commonBtnColor, R.attr.homeBtnColor, R.attr.homeBtnTextColor, R.attr.commonBtnTextColor,
                R.attr.commonBtnTextColor2, R.attr.commonColor2, R.attr.unityGreenTextColor, R.attr.switchBtnOnColor, R.attr.switchBtnOnBgColor,
                R.attr.switchBtnOffBgColor, R.attr.switchBtnOffColor, R.attr.tipBgColor, R.attr.tipTextColor,
                R.attr.numberInputBgColor, R.attr.numberInputBgOutsideLineColor, R.attr.dcReminderColor, R.attr.sudokuSameColor,
                R.attr.sudokuClashColor, R.attr.sudokuClashTextColor, R.attr.sudokuPencilSameColor, R.attr.numberPencilOnTextColor,
                R.attr.unitySmallNumberColor, R.attr.numberPencilOnSelectTextColor, R.attr.numberPencilOnUnSelectTextColor, R.attr.pencilOpenSelectNumberColor,
                R.attr.pencilOnColor, R.attr.numberSelectColor, R.attr.numberUnSelectColor, R.attr.numberBgShadowColor,
                R.attr.dcCalendarDisableTextColor, R.attr.trophyColor1, R.attr.trophyColor2, R.attr.trophyShadowColor, R.attr.themeWhiteIconBg,
                R.attr.themeGreenIconBg, R.attr.themeBlackIconBg, R.attr.themeWhiteIconColor, R.attr.themeGreenIconColor,
                R.attr.themeBlackIconColor, R.attr.themeSelectLineColor, R.attr.pauseIconColor, R.attr.commonDividerColor,
                R.attr.newGameResultTopColor, R.attr.newGameResultBottomColor, R.attr.guidePageIndicatorSelectColor, R.attr.gameResultBeatTextColor,
                R.attr.gameResultBeatScoreTextColor, R.attr.commonImgTintColor, R.attr.trophyProgressTextColor, R.attr.cellAnimColor,
                R.attr.achievementTitleColor, R.attr.achievementProgressFirstTop, R.attr.achievementProgressFirstBottom, R.attr.achievementProgressSecondTop,
                R.attr.achievementProgressSecondBottom, R.attr.achievementProgressThirdTop, R.attr.achievementProgressThirdBottom, R.attr.achievementProgressForthTop,
                R.attr.achievementProgressForthBottom, R.attr.achievementProgressBgLine, R.attr.achievementIconBackground, R.attr.dcTopBg,
                R.attr.dcWeekBg, R.attr.mainTopColor, R.attr.mainStatusColor, R.attr.dcProgressTop,
                R.attr.dcProgressBottom, R.attr.dcCalendarShadowStart, R.attr.dcCalendarShadowEnd, R.attr.dcCalendarMonthText,
                R.attr.dcDateShowBackground, R.attr.dcCupProgressNumNotGet, R.attr.dcCupProgressNumGet, R.attr.rateStarColor,
                R.attr.selectSameNumberColor, R.attr.cupLockBaseColor, R.attr.cupUnLockBaseColor, R.attr.smartHintProgressColor,
                R.attr.smartHintNowCellColor, R.attr.smartHintAdjacentCellColor, R.attr.smartHintCrossColor, R.attr.smartHintSameNumberColor,
                R.attr.trophyRoomBgColor, R.attr.trophyDividerColor, R.attr.trophyDividerShadowColor, R.attr.statisticsLeftRightButton,
                R.attr.statisticsBarNoChoose, R.attr.statisticsBarChoose, R.attr.statisticsPieEasy, R.attr.statisticsPieMedium,
                R.attr.statisticsPieHard, R.attr.statisticsPieExpert, R.attr.statisticsPieSixteen, R.attr.statisticsPieDaily,
                R.attr.statisticsDifficult1, R.attr.statisticsDifficult2, R.attr.statisticsDifficult3, R.attr.statisticsDifficult4,
                R.attr.statisticsDifficult5, R.attr.statisticsDifficult6, R.attr.statisticsDifficultChoose, R.attr.statisticsDifficultNoChoose,
                R.attr.statisticsBackground, R.attr.statisticsCardBackground, R.attr.statisticsCardTitle, R.attr.statisticsPieCircle,
                R.attr.statisticsPieShadowColor, R.attr.activeShardColor, R.attr.activeChessboardBackground, R.attr.activeTimeColor,
                R.attr.activeBackgroundTop, R.attr.activeBackgroundBottom, R.attr.activeBackgroundNewGame, R.attr.activeCompleteBackgroung,
                R.attr.homeNavigationSelectColor, R.attr.homeNavigationUnSelectColor, R.attr.homeNavigationBgColor, R.attr.homeBgStartColor,
                R.attr.homeBgEndColor, R.attr.homeDividerColor, R.attr.homeGridLineColor, R.attr.homeDcBgColor,
                R.attr.homeDcFontBgColor, R.attr.homeDcOutLineColor, R.attr.achievementProgressBgColor, R.attr.homeUnLoginBgColor,
                R.attr.homeDcTrophyBeginColor, R.attr.homeDcTrophyEndColor, R.attr.subscribeChooseColor, R.attr.subscribeDiscountLabelColor,
                R.attr.subscribeUnChooseColor, R.attr.subscribeTextColor, R.attr.subscribePlanArea, R.attr.subscribePlanBlackTextColor,
                R.attr.subscribePlanGreyTextColor, R.attr.userHomeTabSyncButtonColor, R.attr.homeDcProgressColor, R.attr.dcFragmentCupColor,
                R.attr.resultAchievementBgColor, R.attr.commonFliterColor, R.attr.googleLoginButtonColor, R.attr.statisticsEnterTextColor,
                R.attr.feedbackBgColor, R.attr.questionnaierChoiceBgColor, R.attr.questionnaierInputBgColor, R.attr.activeOverDialogTriangleColor,
                R.attr.activeJigsawChooseColor, R.attr.activeJigsawProgressInColor, R.attr.activeJigsawProgressOutColor, R.attr.nonogramJigsawEasyColor,
                R.attr.nonogramJigsawMediumColor, R.attr.nonogramJigsawHardColor, R.attr.nonogramJigsawExpertColor, R.attr.nonogramJigsawEasyLockColor,
                R.attr.nonogramJigsawMediumLockColor, R.attr.nonogramJigsawHardLockColor, R.attr.nonogramJigsawExpertLockColor, R.attr.nonogramJigsawChooseLockColor,
                R.attr.nonogramJigsawEasyProgressColor, R.attr.nonogramJigsawMediumProgressColor, R.attr.nonogramJigsawHardProgressColor, R.attr.nonogramJigsawExpertProgressColor,
                R.attr.nonogramJigsawChooseProgressColor};
        if (this.colorMap == null) {
            this.colorMap = new SparseIntArray(attrs.length);
        }

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);

        for (int i = 0; i < attrs.length; ++i) {
            this.colorMap.put(attrs[i], ta.getColor(i, 0));
        }

        ta.recycle();
    }
}
