/*
 * Exchanges an OAuth verifier for an access token off the UI thread. doInBackground uses the
 * activity's twitter and requestToken, and onPostExecute passes the token, which may be null, to
 * saveTokenAndFinish on the main thread.
 */
package com.welmelin.HouseCleanEng;

import android.os.AsyncTask;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

class AccessTokenTask extends AsyncTask<String, Void, AccessToken> {

    final TwitterOAuthActivity activity;

    AccessTokenTask(TwitterOAuthActivity activity) {
        this.activity = activity;
    }

    protected AccessToken fetchAccessToken(String... params) {
        try {
            // The task returns null instead of a token when the verifier is null or the exchange
            // throws TwitterException.
            if (params[0] != null) {
                return activity.twitter.getOAuthAccessToken(activity.requestToken, params[0]);
            }
        } catch (TwitterException e) {
        }
        return null;
    }

    protected void onAccessToken(AccessToken token) {
        activity.saveTokenAndFinish(token);
    }

    @Override
    protected AccessToken doInBackground(String... params) {
        return fetchAccessToken(params);
    }

    @Override
    protected void onPostExecute(AccessToken token) {
        onAccessToken(token);
    }
}
