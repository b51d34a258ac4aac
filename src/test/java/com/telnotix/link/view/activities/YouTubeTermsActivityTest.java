/*
 * Opens YouTubeTermsActivity with Robolectric and checks that its text mentions YouTube and that
 * the close icon finishes it.
 */
package com.telnotix.link.view.activities;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telnotix.link.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouTubeTermsActivityTest {

    @Test
    public void showsTheTermsAndCloseEndsTheScreen() {
        // setup() takes the activity through its lifecycle to the resumed state, so its views
        // exist.
        YouTubeTermsActivity activity = Robolectric.buildActivity(YouTubeTermsActivity.class).setup().get();

        assertTrue(((TextView) activity.findViewById(R.id.tvYouTubeTermsText)).getText().toString().contains("YouTube"));
        activity.findViewById(R.id.ivClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
