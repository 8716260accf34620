/*
 * Runs Result against the local HTTP server from TwitterStandIn, which twitter4j is pointed at
 * through system properties. The tests check four things. A higher score replaces the mode's best
 * in the "setting" preferences. Without a token, the Twitter button goes through
 * TwitterOAuthActivity, a browser page that redirects to the callback URL, and then Tweet, while
 * mode and score survive for a restarted Result. The popup counts the characters left out of 140
 * and posts the text. A refused post keeps the popup open. AsyncTasks run inline, so network
 * results are visible at once.
 */
package com.welmelin.HouseCleanEng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import standin.TwitterStandIn;
import twitter4j.auth.AccessToken;

/** The result screen, signing in to Twitter and tweeting the score, against the Twitter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    /**
     * Static so that one server serves the whole class: it is started in startTwitter and stopped
     * in stopTwitter.
     */
    private static TwitterStandIn twitter;
    private final Context context = RuntimeEnvironment.getApplication();

    /** Points twitter4j at the stand-in before the app first builds a client. */
    @BeforeClass
    public static void startTwitter() throws Exception {
        twitter = new TwitterStandIn();
        // Each property redirects one twitter4j endpoint to the server's url(); the REST base
        // keeps its "1.1/" path.
        System.setProperty("twitter4j.restBaseURL", twitter.url() + "1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", twitter.url() + "oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", twitter.url() + "oauth/authorize");
        System.setProperty("twitter4j.oauth.accessTokenURL", twitter.url() + "oauth/access_token");
    }

    @AfterClass
    public static void stopTwitter() {
        twitter.stop();
    }

    @Before
    public void setUp() {
        // Runs AsyncTask work on the calling thread, so sign-in and tweet calls finish inside
        // performClick or wait(0).
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void higherScoreIsStoredAsTheModesBestElseTheBestShows() {
        // Stored bests are 100 for NORMAL and 500 for HARD. NORMAL 150 beats 100, so 150 is stored
        // and "New High Score!!" shows; HARD 120 is below 500, so 500 is shown and kept.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putInt("NormalScore", 100).putInt("HardScore", 500).commit();
        Result result = result("NORMAL", 150).get();
        assertEquals("score:150", text(result, R.id.score));
        assertEquals("New High Score!!", text(result, R.id.Highscore));

        result = result("HARD", 120).get();
        assertEquals("High score:500", text(result, R.id.Highscore));
        assertEquals(150, context.getSharedPreferences("setting", 0).getInt("NormalScore", 0));
        assertEquals(500, context.getSharedPreferences("setting", 0).getInt("HardScore", 0));

        result.findViewById(R.id.ok).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void signInKeepsModeAndScoreAndSavesTheAccessToken() throws Exception {
        ActivityController<Result> controller = result("NORMAL", 300);
        controller.get().findViewById(R.id.twitter).performClick();
        // Result is paused as it would be behind the sign-in screens, and it is resumed at the
        // end.
        controller.pause();
        ActivityController<TwitterOAuthActivity> oauth = Robolectric.buildActivity(TwitterOAuthActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup();
        Device.wait(0);

        // The sign-in activity opens the authorization URL as a VIEW intent. The test fetches that
        // URL itself, with redirects off, to read the 302 Location header, which is the callback
        // the browser would deliver.
        Intent browser = shadowOf(oauth.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String callback = page.getHeaderField("Location");
        assertTrue(callback.startsWith(context.getString(R.string.twitter_callback_url)));

        // The same query under another scheme and host does not match twitter_callback_url, so no
        // token may be saved.
        oauth.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("other://callback" + callback.substring(callback.indexOf('?')))));
        Device.wait(0);
        assertFalse(TwitterHelper.hasAccessToken(context));

        oauth.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
        Device.wait(0);
        assertNotNull(TwitterHelper.loadAccessToken(context));
        // Once the token is saved, the sign-in activity starts Tweet and finishes itself.
        Device.follow(oauth.get(), Tweet.class);
        assertTrue(oauth.get().isFinishing());

        controller.resume();
        assertEquals("Difficulty：NORMAL", text(controller.get(), R.id.name));
        // adView must still hold exactly one child after the pause and resume.
        assertEquals(1, ((LinearLayout) controller.get().findViewById(R.id.adView)).getChildCount());
        // A Result built from an empty intent still shows NORMAL and 300, so mode and score are
        // kept somewhere beyond the intent.
        Result restarted = Robolectric.buildActivity(Result.class, new Intent()).setup().get();
        assertEquals("Difficulty：NORMAL", text(restarted, R.id.name));
        assertEquals("score:300", text(restarted, R.id.score));
    }

    @Test
    public void popupCountsTheTextAndSendsIt() {
        // A token from issueAccessToken, which the server accepts, makes the button open the popup
        // instead of sign-in.
        String[] token = twitter.issueAccessToken();
        TwitterHelper.saveAccessToken(context, new AccessToken(token[0], token[1]));
        Result result = result("HARD", 120).get();
        result.findViewById(R.id.twitter).performClick();
        assertEquals(View.VISIBLE, result.tweetPopup.getVisibility());
        assertEquals(result.tweetMessage, result.tweetText.getText().toString());
        // The counter shows 140 minus the text length; appending " Beat that!", 11 characters,
        // brings it to 129 minus the message length.
        assertEquals(String.valueOf(140 - result.tweetMessage.length()), result.tweetCount.getText().toString());

        result.tweetText.setText(result.tweetMessage + " Beat that!");
        assertEquals(String.valueOf(129 - result.tweetMessage.length()), result.tweetCount.getText().toString());
        assertTrue(result.tweetButton.isEnabled());
        // Appending 140 '!' characters goes past 140, so the count turns red and the Tweet button
        // is disabled.
        result.tweetText.append(new String(new char[140]).replace('\0', '!'));
        assertEquals(Color.RED, result.tweetCount.getCurrentTextColor());
        assertFalse(result.tweetButton.isEnabled());

        // A short text enables sending again, and the last status the server received must equal
        // this text.
        result.tweetText.setText("Cleaned the house!");
        result.tweetButton.performClick();
        Device.wait(0);
        assertEquals("Tweet Success", ShadowToast.getTextOfLatestToast());
        assertEquals("Cleaned the house!", twitter.statuses.get(twitter.statuses.size() - 1));
        assertEquals(View.GONE, result.tweetPopup.getVisibility());
    }

    @Test
    public void refusedTweetKeepsThePopupAndCloseHidesIt() {
        // This token did not come from issueAccessToken, so the post is refused: no status is
        // added and the popup stays open.
        TwitterHelper.saveAccessToken(context, new AccessToken("1-never-issued", "secret"));
        Result result = result("EASY", 10).get();
        result.findViewById(R.id.twitter).performClick();
        int posted = twitter.statuses.size();
        result.tweetButton.performClick();
        Device.wait(0);
        assertEquals("Tweet Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(posted, twitter.statuses.size());
        assertEquals(View.VISIBLE, result.tweetPopup.getVisibility());

        // The popup's close control is found by its tag "0".
        View close = result.tweetPopup.findViewWithTag("0");
        close.performClick();
        assertEquals(View.GONE, result.tweetPopup.getVisibility());
    }

    /**
     * Builds Result the same way GameTest's final touch hands over to it, with "name" and "score"
     * extras.
     */
    private static ActivityController<Result> result(String mode, int score) {
        return Robolectric.buildActivity(Result.class,
                new Intent().putExtra("name", mode).putExtra("score", score)).setup();
    }

    private static String text(Result result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }
}
