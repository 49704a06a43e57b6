/*
 * Turns an Android layout resource id and an inflated root view into the matching ViewDataBinding
 * object. It also answers the reverse questions the data binding runtime asks: which layout id
 * belongs to a root-view tag string, and which name belongs to a binding-variable id. A lookup
 * first translates the resource id through INTERNAL_LAYOUT_ID_LOOKUP into a dense internal number
 * from 1 to 57, then routes that number to one of two switch methods, each of which checks the
 * root view's tag before constructing a binding. Unknown layout ids yield null rather than an
 * exception, while a known layout whose view has a missing or unexpected tag throws. All tables
 * are static, filled once by static initializers, and only read by the methods here.
 */
package com.minovex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.beatles.nonogram.R;
import com.minovex.databinding.AboutBinding;
import com.minovex.databinding.ActiveOverDialogBindingImpl;
import com.minovex.databinding.ActivityAchievementBinding;
import com.minovex.databinding.ActivityHomeBinding;
import com.minovex.databinding.ActivityLoginBinding2;
import com.minovex.databinding.ActivityMainBindingImpl;
import com.minovex.databinding.ActivitySubscribeBinding;
import com.minovex.databinding.AdDialogBindingImpl;
import com.minovex.databinding.CollectBindingImpl;
import com.minovex.databinding.CompleteFragmentBindingImpl;
import com.minovex.databinding.ConfirmDialogBindingImpl;
import com.minovex.databinding.DialogActiveExplanationBinding;
import com.minovex.databinding.DialogActiveFirstEnterBinding;
import com.minovex.databinding.DialogCommonMessageBinding;
import com.minovex.databinding.DialogGalleryUnlockBinding;
import com.minovex.databinding.DialogGameResultStimulateBinding;
import com.minovex.databinding.DialogGiveHintBindingImpl;
import com.minovex.databinding.DialogMessageBinding;
import com.minovex.databinding.DialogPrivacyPolicyBinding;
import com.minovex.databinding.DialogStatisticsBinding;
import com.minovex.databinding.FeedbackBindingImpl;
import com.minovex.databinding.FragmentTrophyRoomBinding;
import com.minovex.databinding.FrequencyDialogBindingImpl;
import com.minovex.databinding.GalleryDetailBindingImpl;
import com.minovex.databinding.GalleryDialogBindingImpl;
import com.minovex.databinding.GameFailBindingImpl;
import com.minovex.databinding.GameResultBinding;
import com.minovex.databinding.GameStartDialogBindingImpl;
import com.minovex.databinding.GuideBinding;
import com.minovex.databinding.GuideBindingImpl;
import com.minovex.databinding.HintBarBinding;
import com.minovex.databinding.HomeCollectTabBindingImpl;
import com.minovex.databinding.HomeFragmentBindingImpl;
import com.minovex.databinding.IdentityVerifyBindingImpl;
import com.minovex.databinding.LoginDialogBindingImpl;
import com.minovex.databinding.LogoutDialogBindingImpl;
import com.minovex.databinding.NewGameInfoBindingImpl;
import com.minovex.databinding.NotGetBindingImpl;
import com.minovex.databinding.OkDialogBindingImpl;
import com.minovex.databinding.PauseDialogBindingImpl;
import com.minovex.databinding.PictureCompleteBinding;
import com.minovex.databinding.PremiumDialogBindingImpl;
import com.minovex.databinding.QuestionnaireDialogBindingImpl;
import com.minovex.databinding.RestoreDialogBinding;
import com.minovex.databinding.SettingActivityBindingImpl;
import com.minovex.databinding.SettingBindingImpl;
import com.minovex.databinding.SettingsBindingImpl;
import com.minovex.databinding.SkipDialogBindingImpl;
import com.minovex.databinding.StatisticsBinding;
import com.minovex.databinding.StatisticsTypeBinding;
import com.minovex.databinding.TripDeathDialogBindingImpl;
import com.minovex.databinding.TripPageBindingImpl;
import com.minovex.databinding.TrophyBindingImpl;
import com.minovex.databinding.TutorialPageBindingImpl;
import com.minovex.databinding.WatchAdDialogBindingImpl;
import com.minovex.databinding.WatchAdHintBinding;
import com.minovex.databinding.WinDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the 57 layouts this module binds. Each layout gets one internal number, one expected
 * tag string and one binding class, and those three must stay in step across the constants,
 * INTERNAL_LAYOUT_ID_LOOKUP, the two switch methods and InnerLayoutIdLookup.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 57 with no gaps. They start at 1 because 0 is what
   * SparseIntArray.get returns for a missing key, so 0 must stay free to mean "not one of ours". A
   * new layout takes the next free number; numbers above 100 would compute dispatch group 2, which
   * getDataBinder has no case for.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYACHIEVEMENT = 2;

  private static final int LAYOUT_ACTIVITYACTIVEJIGSAW = 3;

  private static final int LAYOUT_ACTIVITYCOLLECTDETAIL = 4;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 5;

  private static final int LAYOUT_ACTIVITYGAMERESULT = 6;

  private static final int LAYOUT_ACTIVITYHOME = 7;

  private static final int LAYOUT_ACTIVITYLOGIN = 8;

  private static final int LAYOUT_ACTIVITYMAIN = 9;

  private static final int LAYOUT_ACTIVITYOPTION = 10;

  private static final int LAYOUT_ACTIVITYPAUSE = 11;

  private static final int LAYOUT_ACTIVITYPUZZLEDETAIL = 12;

  private static final int LAYOUT_ACTIVITYSETTING = 13;

  private static final int LAYOUT_ACTIVITYSTATISTICS = 14;

  private static final int LAYOUT_ACTIVITYSUBSCRIBE = 15;

  private static final int LAYOUT_ACTIVITYTRIP = 16;

  private static final int LAYOUT_ACTIVITYTROPHYROOM = 17;

  private static final int LAYOUT_DIALOGACTIVECOMINGSOON = 18;

  private static final int LAYOUT_DIALOGACTIVECOMPLETE = 19;

  private static final int LAYOUT_DIALOGACTIVEEXPLANATION = 20;

  private static final int LAYOUT_DIALOGACTIVEFIRSTENTER = 21;

  private static final int LAYOUT_DIALOGACTIVEOVER = 22;

  private static final int LAYOUT_DIALOGACTIVETRIPDEATH = 23;

  private static final int LAYOUT_DIALOGAUTOFILLPENCIL = 24;

  private static final int LAYOUT_DIALOGCLOSESMARTHINT = 25;

  private static final int LAYOUT_DIALOGCOLLECTDETAIL = 26;

  private static final int LAYOUT_DIALOGCOMEBACK = 27;

  private static final int LAYOUT_DIALOGCOMMONMESSAGE = 28;

  private static final int LAYOUT_DIALOGDCGUIDE = 29;

  private static final int LAYOUT_DIALOGDCNEWFEATURE = 30;

  private static final int LAYOUT_DIALOGEXITCONFIRM = 31;

  private static final int LAYOUT_DIALOGGALLERYGUIDE = 32;

  private static final int LAYOUT_DIALOGGALLERYUNLOCK = 33;

  private static final int LAYOUT_DIALOGGAMERESULTSTIMULATE = 34;

  private static final int LAYOUT_DIALOGGIVEHINT = 35;

  private static final int LAYOUT_DIALOGLOGINGUIDE = 36;

  private static final int LAYOUT_DIALOGMISTAKE = 37;

  private static final int LAYOUT_DIALOGNEWGAMEINFO = 38;

  private static final int LAYOUT_DIALOGOUTLOGIN = 39;

  private static final int LAYOUT_DIALOGPICTUREAMPLIFY = 40;

  private static final int LAYOUT_DIALOGPRIVACYPOLICY = 41;

  private static final int LAYOUT_DIALOGQUESTIONNAIRE = 42;

  private static final int LAYOUT_DIALOGQUESTIONNAIREGUIDE = 43;

  private static final int LAYOUT_DIALOGREALNAME = 44;

  private static final int LAYOUT_DIALOGRESTORE = 45;

  private static final int LAYOUT_DIALOGSTATISTICS = 46;

  private static final int LAYOUT_DIALOGSUBSCRIBESUCCESS = 47;

  private static final int LAYOUT_DIALOGTRIPACTIVEBEGIN = 48;

  private static final int LAYOUT_DIALOGUSERGUIDE = 49;

  private static final int LAYOUT_FRAGMENTCOLLECT = 50;

  private static final int LAYOUT_FRAGMENTDC = 51;

  private static final int LAYOUT_FRAGMENTHOME = 52;

  private static final int LAYOUT_FRAGMENTSTATISTICS = 53;

  private static final int LAYOUT_FRAGMENTTROPHYROOM = 54;

  private static final int LAYOUT_HOMEFOOTERACTIONBAR = 55;

  private static final int LAYOUT_HOMEHEADERACTIONBAR = 56;

  private static final int LAYOUT_VIEWSUDOKUFUNCATION = 57;

  /**
   * Maps resource ids from R.layout to the internal numbers above, and the capacity of 57 matches
   * the number of entries put in the static block. A layout's binding cannot be reached unless its
   * entry is here, even if a switch case for its number exists.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(57);

  static {
    // Each put pairs one layout resource with its internal number. A repeated resource id would
    // overwrite the earlier number, and a missing put makes getDataBinder return null for that
    // layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_achievement, LAYOUT_ACTIVITYACHIEVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_active_jigsaw, LAYOUT_ACTIVITYACTIVEJIGSAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collect_detail, LAYOUT_ACTIVITYCOLLECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_result, LAYOUT_ACTIVITYGAMERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_option, LAYOUT_ACTIVITYOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pause, LAYOUT_ACTIVITYPAUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_puzzle_detail, LAYOUT_ACTIVITYPUZZLEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_statistics, LAYOUT_ACTIVITYSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscribe, LAYOUT_ACTIVITYSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trip, LAYOUT_ACTIVITYTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trophy_room, LAYOUT_ACTIVITYTROPHYROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_active_coming_soon, LAYOUT_DIALOGACTIVECOMINGSOON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_active_complete, LAYOUT_DIALOGACTIVECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_active_explanation, LAYOUT_DIALOGACTIVEEXPLANATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_active_first_enter, LAYOUT_DIALOGACTIVEFIRSTENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_active_over, LAYOUT_DIALOGACTIVEOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_active_trip_death, LAYOUT_DIALOGACTIVETRIPDEATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auto_fill_pencil, LAYOUT_DIALOGAUTOFILLPENCIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_close_smart_hint, LAYOUT_DIALOGCLOSESMARTHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_collect_detail, LAYOUT_DIALOGCOLLECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_come_back, LAYOUT_DIALOGCOMEBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_message, LAYOUT_DIALOGCOMMONMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dc_guide, LAYOUT_DIALOGDCGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dc_new_feature, LAYOUT_DIALOGDCNEWFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_confirm, LAYOUT_DIALOGEXITCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gallery_guide, LAYOUT_DIALOGGALLERYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gallery_unlock, LAYOUT_DIALOGGALLERYUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_result_stimulate, LAYOUT_DIALOGGAMERESULTSTIMULATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_give_hint, LAYOUT_DIALOGGIVEHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login_guide, LAYOUT_DIALOGLOGINGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mistake, LAYOUT_DIALOGMISTAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_game_info, LAYOUT_DIALOGNEWGAMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_out_login, LAYOUT_DIALOGOUTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_picture_amplify, LAYOUT_DIALOGPICTUREAMPLIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_policy, LAYOUT_DIALOGPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_questionnaire, LAYOUT_DIALOGQUESTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_questionnaire_guide, LAYOUT_DIALOGQUESTIONNAIREGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_real_name, LAYOUT_DIALOGREALNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_restore, LAYOUT_DIALOGRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_statistics, LAYOUT_DIALOGSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_subscribe_success, LAYOUT_DIALOGSUBSCRIBESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_trip_active_begin, LAYOUT_DIALOGTRIPACTIVEBEGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_guide, LAYOUT_DIALOGUSERGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collect, LAYOUT_FRAGMENTCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dc, LAYOUT_FRAGMENTDC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_statistics, LAYOUT_FRAGMENTSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trophy_room, LAYOUT_FRAGMENTTROPHYROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_footer_action_bar, LAYOUT_HOMEFOOTERACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_header_action_bar, LAYOUT_HOMEHEADERACTIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sudoku_funcation, LAYOUT_VIEWSUDOKUFUNCATION);
  }

  /**
   * Handles internal numbers 1 to 50, the first dispatch group. For a known number it compares the
   * view's tag against the one string that layout's root must carry, and on a match it builds that
   * layout's binding from the component and view. Any other tag makes it throw
   * IllegalArgumentException naming the layout and the tag received, so a view carrying another
   * layout's tag is rejected instead of being handed to this layout's binding class.
   */
  private final ViewDataBinding internalGetViewDataBinder0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch has a case for every number from 1 to 50, so with the routing in getDataBinder a
    // valid number always returns or throws inside a case.
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // The literal is the receiver of equals, so a null tag would only fail the match;
        // getDataBinder already rejects null before calling in. Example: a view tagged
        // "layout/activity_about_0" passed with internal number 1 returns a new AboutBinding,
        // while the same view passed with number 2 throws because case 2 expects
        // "layout/activity_achievement_0".
        if ("layout/activity_about_0".equals(tag)) {
          return new AboutBinding(component, view);
        }
        // The message includes the layout name and the tag actually received, so a mismatch
        // reports both sides; no binding object is created before the throw.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACHIEVEMENT: {
        if ("layout/activity_achievement_0".equals(tag)) {
          return new ActivityAchievementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_achievement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACTIVEJIGSAW: {
        if ("layout/activity_active_jigsaw_0".equals(tag)) {
          // For activity_active_jigsaw the object built is a CompleteFragmentBindingImpl. Callers
          // that cast the result for this layout must cast to that class, since the binding type
          // is fixed by this case rather than by the layout name.
          return new CompleteFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_active_jigsaw is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOLLECTDETAIL: {
        if ("layout/activity_collect_detail_0".equals(tag)) {
          return new GalleryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_collect_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new FeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGAMERESULT: {
        if ("layout/activity_game_result_0".equals(tag)) {
          return new GameResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOPTION: {
        if ("layout/activity_option_0".equals(tag)) {
          // activity_option, activity_setting and home_header_action_bar produce three different
          // classes (SettingBindingImpl, SettingActivityBindingImpl, SettingsBindingImpl). A
          // change to one layout's binding class does not carry over to the others.
          return new SettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAUSE: {
        if ("layout/activity_pause_0".equals(tag)) {
          return new PauseDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pause is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUZZLEDETAIL: {
        if ("layout/activity_puzzle_detail_0".equals(tag)) {
          return new NotGetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_puzzle_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new SettingActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTATISTICS: {
        if ("layout/activity_statistics_0".equals(tag)) {
          return new StatisticsTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBSCRIBE: {
        if ("layout/activity_subscribe_0".equals(tag)) {
          return new ActivitySubscribeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRIP: {
        if ("layout/activity_trip_0".equals(tag)) {
          return new TripPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trip is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTROPHYROOM: {
        if ("layout/activity_trophy_room_0".equals(tag)) {
          return new TrophyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trophy_room is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIVECOMINGSOON: {
        if ("layout/dialog_active_coming_soon_0".equals(tag)) {
          return new OkDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_active_coming_soon is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIVECOMPLETE: {
        if ("layout/dialog_active_complete_0".equals(tag)) {
          return new DialogMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_active_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIVEEXPLANATION: {
        if ("layout/dialog_active_explanation_0".equals(tag)) {
          return new DialogActiveExplanationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_active_explanation is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIVEFIRSTENTER: {
        if ("layout/dialog_active_first_enter_0".equals(tag)) {
          return new DialogActiveFirstEnterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_active_first_enter is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIVEOVER: {
        if ("layout/dialog_active_over_0".equals(tag)) {
          return new ActiveOverDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_active_over is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIVETRIPDEATH: {
        if ("layout/dialog_active_trip_death_0".equals(tag)) {
          return new TripDeathDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_active_trip_death is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGAUTOFILLPENCIL: {
        if ("layout/dialog_auto_fill_pencil_0".equals(tag)) {
          // dialog_auto_fill_pencil yields WatchAdDialogBindingImpl, while dialog_come_back below
          // yields WatchAdHintBinding. Each case picks its class independently.
          return new WatchAdDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_auto_fill_pencil is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCLOSESMARTHINT: {
        if ("layout/dialog_close_smart_hint_0".equals(tag)) {
          return new ConfirmDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_close_smart_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOLLECTDETAIL: {
        if ("layout/dialog_collect_detail_0".equals(tag)) {
          return new GalleryDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_collect_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMEBACK: {
        if ("layout/dialog_come_back_0".equals(tag)) {
          return new WatchAdHintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_come_back is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONMESSAGE: {
        if ("layout/dialog_common_message_0".equals(tag)) {
          return new DialogCommonMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_message is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDCGUIDE: {
        if ("layout/dialog_dc_guide_0".equals(tag)) {
          return new TutorialPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dc_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDCNEWFEATURE: {
        if ("layout/dialog_dc_new_feature_0".equals(tag)) {
          return new SkipDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dc_new_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEXITCONFIRM: {
        if ("layout/dialog_exit_confirm_0".equals(tag)) {
          return new AdDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_exit_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGALLERYGUIDE: {
        if ("layout/dialog_gallery_guide_0".equals(tag)) {
          // dialog_gallery_guide yields GuideBinding, whereas dialog_questionnaire_guide further
          // down yields GuideBindingImpl. The two are chosen separately and must not be swapped
          // when editing either case.
          return new GuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gallery_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGALLERYUNLOCK: {
        if ("layout/dialog_gallery_unlock_0".equals(tag)) {
          return new DialogGalleryUnlockBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gallery_unlock is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGAMERESULTSTIMULATE: {
        if ("layout/dialog_game_result_stimulate_0".equals(tag)) {
          return new DialogGameResultStimulateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_result_stimulate is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGIVEHINT: {
        if ("layout/dialog_give_hint_0".equals(tag)) {
          return new DialogGiveHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_give_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOGINGUIDE: {
        if ("layout/dialog_login_guide_0".equals(tag)) {
          return new LoginDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_login_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMISTAKE: {
        if ("layout/dialog_mistake_0".equals(tag)) {
          return new GameFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mistake is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNEWGAMEINFO: {
        if ("layout/dialog_new_game_info_0".equals(tag)) {
          return new NewGameInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_game_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOUTLOGIN: {
        if ("layout/dialog_out_login_0".equals(tag)) {
          return new LogoutDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_out_login is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPICTUREAMPLIFY: {
        if ("layout/dialog_picture_amplify_0".equals(tag)) {
          return new PictureCompleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_picture_amplify is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRIVACYPOLICY: {
        if ("layout/dialog_privacy_policy_0".equals(tag)) {
          return new DialogPrivacyPolicyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_privacy_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGQUESTIONNAIRE: {
        if ("layout/dialog_questionnaire_0".equals(tag)) {
          return new QuestionnaireDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_questionnaire is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGQUESTIONNAIREGUIDE: {
        if ("layout/dialog_questionnaire_guide_0".equals(tag)) {
          return new GuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_questionnaire_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREALNAME: {
        if ("layout/dialog_real_name_0".equals(tag)) {
          return new IdentityVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_real_name is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRESTORE: {
        if ("layout/dialog_restore_0".equals(tag)) {
          return new RestoreDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_restore is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSTATISTICS: {
        if ("layout/dialog_statistics_0".equals(tag)) {
          return new DialogStatisticsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSUBSCRIBESUCCESS: {
        if ("layout/dialog_subscribe_success_0".equals(tag)) {
          return new PremiumDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_subscribe_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTRIPACTIVEBEGIN: {
        if ("layout/dialog_trip_active_begin_0".equals(tag)) {
          return new GameStartDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_trip_active_begin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUSERGUIDE: {
        if ("layout/dialog_user_guide_0".equals(tag)) {
          return new FrequencyDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_user_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOLLECT: {
        if ("layout/fragment_collect_0".equals(tag)) {
          // Number 50 is the last one in this group: (50 - 1) / 50 is 0, so it lands here. Number
          // 51 gives 50 / 50 = 1 and goes to the second method.
          return new CollectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_collect is invalid. Received: " + tag);
      }
    }
    // Reached only for a number this switch has no case for. getDataBinder never sends such a
    // number, so calls from there end in a return or a throw above.
    return null;
  }

  /**
   * Handles internal numbers 51 to 57, the second dispatch group, with the same tag-then-construct
   * rule as the first method. A layout given number 58 would need its case added here, because 57
   * / 50 also routes to group 1.
   */
  private final ViewDataBinding internalGetViewDataBinder1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_FRAGMENTDC: {
        if ("layout/fragment_dc_0".equals(tag)) {
          // fragment_dc is bound with WinDialogBindingImpl. The class is picked by this case
          // alone, so code inflating fragment_dc receives that type.
          return new WinDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dc is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new HomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTATISTICS: {
        if ("layout/fragment_statistics_0".equals(tag)) {
          return new StatisticsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTROPHYROOM: {
        if ("layout/fragment_trophy_room_0".equals(tag)) {
          return new FragmentTrophyRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trophy_room is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFOOTERACTIONBAR: {
        if ("layout/home_footer_action_bar_0".equals(tag)) {
          return new HomeCollectTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_footer_action_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEHEADERACTIONBAR: {
        if ("layout/home_header_action_bar_0".equals(tag)) {
          return new SettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_header_action_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUDOKUFUNCATION: {
        if ("layout/view_sudoku_funcation_0".equals(tag)) {
          // Number 57 is the highest in use; (57 - 1) / 50 = 1 routes it here.
          return new HintBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sudoku_funcation is invalid. Received: " + tag);
      }
    }
    // As in the first group, only a number without a case here falls through to null.
    return null;
  }

  /**
   * Main entry point: returns the binding for one root view, or null when the layout id is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. For a known layout it requires a non-null tag on the view and hands
   * off to the group method, which throws if the tag does not belong to that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id that was never put, which is why the internal
    // numbers begin at 1 and why the check below is "greater than zero".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of ours, so views of other
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is a plain RuntimeException, unlike the IllegalArgumentException for a wrong tag,
        // so a caller catching only IllegalArgumentException will not catch a missing tag.
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in groups of 50 per lookup method
      switch((localizedLayoutId - 1) / 50) {
        // Group 0 covers numbers 1 to 50 by integer division: 1 gives (1 - 1) / 50 = 0 and 50
        // gives 49 / 50 = 0.
        case 0: {
          return internalGetViewDataBinder0(component, view, localizedLayoutId, tag);
        }
        // Group 1 covers 51 to 100, though only 51 to 57 are assigned; for example 57 gives 56 /
        // 50 = 1. A computed group of 2 or more has no case and falls to the null return below.
        case 1: {
          return internalGetViewDataBinder1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids and for any group number without a case.
    return null;
  }

  /**
   * Variant for a layout whose root is several views, given as an array. It returns null for a
   * null or empty array and for an unknown layout id. For a known layout it reads the tag from the
   * first view only and throws if that tag is null. The group switch below has no case labels, so
   * a known layout with a tag also ends at the null return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup so that views[0] below never indexes an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not inspected
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its layout resource id. A null tag or a tag not
   * in InnerLayoutIdLookup gives 0, which callers read as "not bound by this mapper". Example:
   * "layout/dialog_restore_0" returns R.layout.dialog_restore, but "layout/dialog_restore_1"
   * returns 0 because only the exact strings listed are keys.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null also avoids touching InnerLayoutIdLookup, so a null query never
    // triggers that table's construction.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block, so the tag
    // table is built on the first non-null call rather than when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns a null Integer for a missing key, which would throw if unboxed directly;
    // the ternary unboxes only after ruling that out.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding-variable id into its name through InnerBrLookup. Id 0 gives "_all", id 1
   * gives "model", and any other id gives null, which is what SparseArray.get returns for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers for the data binding runtime to consult alongside this one: here a single
   * new DataBinderMapperImpl from the androidx base-adapters package. Layouts and variable ids for
   * which this class returns null or 0 can be resolved there. The capacity of 1 matches the single
   * entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for binding-variable names keyed by id. As a nested static class, its table is filled
   * on first use by convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId, the inverse of the tag checks in the
   * two switch methods. Each tag string here must match, character for character, the literal
   * compared in that layout's case. It must also map to the same resource id that
   * INTERNAL_LAYOUT_ID_LOOKUP sends to that case, or getLayoutId and getDataBinder disagree about
   * the layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The argument 57 is only an initial capacity for the 57 tags put below, not a limit; HashMap
     * grows as needed.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(57);

    static {
      // Every key follows the pattern "layout/<resource name>_0", the same strings the switch
      // cases accept. A tag with any other suffix or prefix is not found here, and getLayoutId
      // returns 0 for it.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_achievement_0", R.layout.activity_achievement);
      sKeys.put("layout/activity_active_jigsaw_0", R.layout.activity_active_jigsaw);
      sKeys.put("layout/activity_collect_detail_0", R.layout.activity_collect_detail);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_game_result_0", R.layout.activity_game_result);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_option_0", R.layout.activity_option);
      sKeys.put("layout/activity_pause_0", R.layout.activity_pause);
      sKeys.put("layout/activity_puzzle_detail_0", R.layout.activity_puzzle_detail);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_statistics_0", R.layout.activity_statistics);
      sKeys.put("layout/activity_subscribe_0", R.layout.activity_subscribe);
      sKeys.put("layout/activity_trip_0", R.layout.activity_trip);
      sKeys.put("layout/activity_trophy_room_0", R.layout.activity_trophy_room);
      sKeys.put("layout/dialog_active_coming_soon_0", R.layout.dialog_active_coming_soon);
      sKeys.put("layout/dialog_active_complete_0", R.layout.dialog_active_complete);
      sKeys.put("layout/dialog_active_explanation_0", R.layout.dialog_active_explanation);
      sKeys.put("layout/dialog_active_first_enter_0", R.layout.dialog_active_first_enter);
      sKeys.put("layout/dialog_active_over_0", R.layout.dialog_active_over);
      sKeys.put("layout/dialog_active_trip_death_0", R.layout.dialog_active_trip_death);
      sKeys.put("layout/dialog_auto_fill_pencil_0", R.layout.dialog_auto_fill_pencil);
      sKeys.put("layout/dialog_close_smart_hint_0", R.layout.dialog_close_smart_hint);
      sKeys.put("layout/dialog_collect_detail_0", R.layout.dialog_collect_detail);
      sKeys.put("layout/dialog_come_back_0", R.layout.dialog_come_back);
      sKeys.put("layout/dialog_common_message_0", R.layout.dialog_common_message);
      sKeys.put("layout/dialog_dc_guide_0", R.layout.dialog_dc_guide);
      sKeys.put("layout/dialog_dc_new_feature_0", R.layout.dialog_dc_new_feature);
      sKeys.put("layout/dialog_exit_confirm_0", R.layout.dialog_exit_confirm);
      sKeys.put("layout/dialog_gallery_guide_0", R.layout.dialog_gallery_guide);
      sKeys.put("layout/dialog_gallery_unlock_0", R.layout.dialog_gallery_unlock);
      sKeys.put("layout/dialog_game_result_stimulate_0", R.layout.dialog_game_result_stimulate);
      sKeys.put("layout/dialog_give_hint_0", R.layout.dialog_give_hint);
      sKeys.put("layout/dialog_login_guide_0", R.layout.dialog_login_guide);
      sKeys.put("layout/dialog_mistake_0", R.layout.dialog_mistake);
      sKeys.put("layout/dialog_new_game_info_0", R.layout.dialog_new_game_info);
      sKeys.put("layout/dialog_out_login_0", R.layout.dialog_out_login);
      sKeys.put("layout/dialog_picture_amplify_0", R.layout.dialog_picture_amplify);
      sKeys.put("layout/dialog_privacy_policy_0", R.layout.dialog_privacy_policy);
      sKeys.put("layout/dialog_questionnaire_0", R.layout.dialog_questionnaire);
      sKeys.put("layout/dialog_questionnaire_guide_0", R.layout.dialog_questionnaire_guide);
      sKeys.put("layout/dialog_real_name_0", R.layout.dialog_real_name);
      sKeys.put("layout/dialog_restore_0", R.layout.dialog_restore);
      sKeys.put("layout/dialog_statistics_0", R.layout.dialog_statistics);
      sKeys.put("layout/dialog_subscribe_success_0", R.layout.dialog_subscribe_success);
      sKeys.put("layout/dialog_trip_active_begin_0", R.layout.dialog_trip_active_begin);
      sKeys.put("layout/dialog_user_guide_0", R.layout.dialog_user_guide);
      sKeys.put("layout/fragment_collect_0", R.layout.fragment_collect);
      sKeys.put("layout/fragment_dc_0", R.layout.fragment_dc);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_statistics_0", R.layout.fragment_statistics);
      sKeys.put("layout/fragment_trophy_room_0", R.layout.fragment_trophy_room);
      sKeys.put("layout/home_footer_action_bar_0", R.layout.home_footer_action_bar);
      sKeys.put("layout/home_header_action_bar_0", R.layout.home_header_action_bar);
      sKeys.put("layout/view_sudoku_funcation_0", R.layout.view_sudoku_funcation);
    }
  }
}
