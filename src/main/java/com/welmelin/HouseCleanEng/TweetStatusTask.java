/*
 * Posts a status for Result off the UI thread. doInBackground sends the first parameter as the
 * status text through result.twitter and reports success as a Boolean. onPostExecute shows a toast
 * and hides the tweet popup only on success, so text that failed to send stays open for editing.
 */
package com.welmelin.HouseCleanEng;

import android.os.AsyncTask;
import android.view.View;

import twitter4j.StatusUpdate;
import twitter4j.TwitterException;

class TweetStatusTask extends AsyncTask<String, Void, Boolean> {
    final Result result;

    TweetStatusTask(Result result) {
        this.result = result;
    }

    protected Boolean sendTweet(String... params) {
        try {
            StatusUpdate status = new StatusUpdate(params[0]);
            result.twitter.updateStatus(status);
            return true;

        } catch (TwitterException e) {
            e.printStackTrace();
        }
        // Any TwitterException ends here as false, after its stack trace is printed.
        return false;
    }

    protected void showTweetResult(Boolean isSuccess) {
        if (isSuccess) {
            result.showToast("Tweet Success");
            result.tweetPopup.setVisibility(View.GONE);
        } else {
            result.showToast("Tweet Failed");
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return sendTweet(params);
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        showTweetResult(isSuccess);
    }
}
