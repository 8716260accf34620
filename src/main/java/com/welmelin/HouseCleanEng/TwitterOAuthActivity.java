/*
 * Runs the OAuth sign-in. onCreate builds the client and starts RequestTokenTask, which stores
 * requestToken and opens the authorization page. When the browser returns to callbackUrl,
 * onNewIntent passes the oauth_verifier to AccessTokenTask, which calls saveTokenAndFinish.
 * requestToken must be set before the verifier arrives.
 */
package com.welmelin.HouseCleanEng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterOAuthActivity extends Activity {

    Twitter twitter;
    RequestToken requestToken;
    String callbackUrl;

    private void startAuth() {
        RequestTokenTask task = new RequestTokenTask(this);
        task.execute(new Void[0]);
    }

    /**
     * A null token from a failed exchange is not saved, but the Tweet activity still starts and
     * this activity finishes either way.
     */
    final void saveTokenAndFinish(AccessToken token) {
        if (token != null) {
            TwitterHelper.saveAccessToken(this, token);
        }

        Intent intent = new Intent(this, Tweet.class);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // callback urlを読み込む
        callbackUrl = getString(R.string.twitter_callback_url);

        // create twitter object with consumer key and secret
        twitter = TwitterHelper.createTwitter(this);

        startAuth();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Any intent whose data does not start with callbackUrl is ignored, so only the OAuth
        // redirect starts the token exchange.
        if (intent == null
                || intent.getData() == null
                || !intent.getData().toString().startsWith(callbackUrl)) {
            return;
        }

        String verifier = intent.getData().getQueryParameter("oauth_verifier");

        AccessTokenTask task = new AccessTokenTask(this);
        task.execute(new String[]{verifier});
    }
}
