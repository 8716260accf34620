/*
 * Starts OAuth sign-in in the background. doInBackground fetches a request token for the
 * activity's callbackUrl, stores it on the activity for the later verifier exchange, and returns
 * its authorization URL. onPostExecute then opens that URL with an ACTION_VIEW intent.
 */
package com.welmelin.HouseCleanEng;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import twitter4j.TwitterException;

class RequestTokenTask extends AsyncTask<Void, Void, String> {

    final TwitterOAuthActivity activity;

    RequestTokenTask(TwitterOAuthActivity activity) {
        this.activity = activity;
    }

    protected String fetchRequestUrl(Void... params) {
        try {
            activity.requestToken = activity.twitter.getOAuthRequestToken(activity.callbackUrl);
            return activity.requestToken.getAuthorizationURL();
        } catch (TwitterException e) {
        }
        return null;
    }

    protected void openAuthPage(String requestUrl) {
        // A null URL, which comes from a TwitterException, opens nothing, so no sign-in page
        // appears.
        if (requestUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));
            activity.startActivity(intent);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchRequestUrl(params);
    }

    @Override
    protected void onPostExecute(String requestUrl) {
        openAuthPage(requestUrl);
    }
}
