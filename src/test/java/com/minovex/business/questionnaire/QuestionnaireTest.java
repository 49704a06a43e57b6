/*
 * Drives the questionnaire flow from start to finish. Preferences are seeded so the install looks
 * eight days old, with no survey guided or submitted. QuestionnaireManager then fetches the
 * survey, and the guide dialog opens the survey dialog. Submitting the survey leaves the next
 * fetch empty. The fetch helper turns the manager's asynchronous LiveData result into a plain
 * return value: it observes the LiveData and idles the main looper until a value is posted.
 */
package com.minovex.business.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.beatles.nonogram.R;
import com.minovex.catalog.Prefs;
import com.minovex.common.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The survey comes through the storage stand-in; an install past its first week is offered it
 * once, and taking it marks it so the next fetch offers nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    @Test
    public void surveyIsOfferedOnceAndMarkedWhenTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Prefs prefs = Prefs.getInstance();
        prefs.init(app);
        // 8 days × 24 h × 3600 s × 1000 ms is 691,200,000 ms before now, so the install date sits
        // one day past its first week.
        PreferenceUtil.putLong("app-install-date", System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        // A zero request time and both flags set to false put every survey precondition in its
        // starting state, whatever earlier runs stored.
        prefs.putLong("questionnaire_last_request_time", 0L);
        prefs.putBoolean("questionnaire_is_guide_survey_1", false);
        prefs.putBoolean("questionnaire_submit_survey_1", false);

        QuestionnaireData data = fetch(app, prefs);
        assertNotNull(data);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionnaireDialog2.showIfEligible(home, data);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof QuestionnaireDialog2);
        // A second call while the guide is already showing must not open another dialog, so the
        // latest dialog stays the same object.
        QuestionnaireDialog2.showIfEligible(home, data);
        assertSame(guide, ShadowDialog.getLatestDialog());

        // Clicking the guide's subtitle opens the survey dialog, whose title view must show the
        // fetched title.
        guide.findViewById(R.id.subTitleText).performClick();
        Dialog survey = ShadowDialog.getLatestDialog();
        assertTrue(survey instanceof QuestionnaireDialog);
        assertEquals(data.getTitle(), ((TextView) survey.findViewById(R.id.titleView)).getText().toString());
        // The right button submits the survey, and that submission is what has to mark it as
        // taken.
        survey.findViewById(R.id.rightButtonText).performClick();

        // The request time goes back to 0, as in the setup, so the second fetch differs from the
        // first only by what submitting stored; it must then post null.
        prefs.putLong("questionnaire_last_request_time", 0L);
        assertNull(fetch(app, prefs));
    }

    private static QuestionnaireData fetch(Application app, Prefs prefs) throws InterruptedException {
        QuestionnaireManager.getInstance().fetchQuestionnaire(app, prefs);
        // One-element arrays let the lambda store values that the enclosing method reads after the
        // loop.
        boolean[] posted = {false};
        QuestionnaireData[] result = {null};
        QuestionnaireManager.getInstance().getDataLiveData().observeForever(value -> {
            posted[0] = true;
            result[0] = value;
        });
        // Runs up to 200 rounds of 25 ms, about 5 seconds in all. Each round idles the main looper
        // so a value posted to the LiveData reaches the observer. A posted null still counts as
        // delivered, which is why a separate flag records delivery.
        for (int i = 0; i < 200 && !posted[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", posted[0]);
        return result[0];
    }
}
