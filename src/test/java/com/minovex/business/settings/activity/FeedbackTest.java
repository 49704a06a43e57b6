/*
 * Fills FeedbackActivity's message, picks a four-byte picture through the content picker's result
 * and submits. It then inspects what StubServer recorded: exactly one new form on /feedback
 * carrying the message, and one upload whose path ends with the image key named in that form.
 */
package com.minovex.business.settings.activity;

import static com.minovex.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.minovex.stub.MonetizationEndpoints;
import com.minovex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Settings' feedback screen sends the message and a picked picture to the (stand-in) feedback
 * service: the picture is put at a signed URL, then the form names it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void messageAndPictureReachTheServer() throws Exception {
        // Counting the forms already received lets the later check expect exactly one more,
        // whatever earlier tests sent.
        int forms = StubServer.get().received("/feedback").size();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        File picture = new File(activity.getCacheDir(), "shot.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});

        activity.binding.feedbackEdit.setText("The hint button hides the grid");
        // Measuring and laying out the list gives it a size, so its first item view exists to be
        // clicked. That click must start an ACTION_GET_CONTENT picker.
        activity.binding.imageList.measure(0, 0);
        activity.binding.imageList.layout(0, 0, 500, 200);
        activity.binding.imageList.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the picker's result as if the user had chosen the four-byte cached file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        activity.binding.submitButton.performClick();

        // Finishing the activity signals that submission has completed.
        waitFor(activity::isFinishing);
        List<StubServer.Request> received = StubServer.get().received("/feedback");
        assertEquals(forms + 1, received.size());
        // Form bodies encode spaces as '+', which Uri.decode leaves as they are, so they are
        // turned into spaces first.
        String form = Uri.decode(received.get(received.size() - 1).bodyText().replace('+', ' '));
        assertTrue(form, form.contains("feedback=The hint button hides the grid"));
        // Captures the images field's value up to the next '&'. The key is the part from
        // "feedback/" on, and the upload must have arrived at UPLOAD_PATH plus that key with all 4
        // bytes.
        String image = form.replaceAll("(?s).*images=([^&]*).*", "$1");
        String key = image.substring(image.indexOf("feedback/"));
        List<StubServer.Request> uploads = StubServer.get().received(MonetizationEndpoints.UPLOAD_PATH + key);
        assertEquals(1, uploads.size());
        assertEquals(4, uploads.get(0).body.length);
    }
}
