/*
 * Builds Twitter clients and keeps the OAuth access token in the private "twitter_access_token"
 * preferences, under "token" and "token_secret". createTwitter sets the consumer key and secret
 * from string resources and attaches a saved token when there is one, so callers can post at once.
 * saveAccessToken writes the pair that loadAccessToken and hasAccessToken read back.
 */
package com.welmelin.HouseCleanEng;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class TwitterHelper {

    // create twitter object
    public static Twitter createTwitter(Context context) {
        String consumerKey = context.getString(R.string.twitter_consumer_key);
        String consumerSecret = context.getString(R.string.twitter_consumer_secret);
        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(consumerKey, consumerSecret);

        // 既にアクセストークンがある場合はセットしておく。
        // ここでセットしておけば、あとは twitter.updateStatus で投稿可能
        if (TwitterHelper.hasAccessToken(context)) {
            AccessToken accessToken = TwitterHelper.loadAccessToken(context);
            twitter.setOAuthAccessToken(accessToken);
        }
        return twitter;
    }

    // save access token
    public static void saveAccessToken(Context context, AccessToken accessToken) {
        SharedPreferences pref = context.getSharedPreferences("twitter_access_token",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // commit writes synchronously, so a hasAccessToken call right after it sees the new pair.
        editor.putString("token", accessToken.getToken());
        editor.putString("token_secret", accessToken.getTokenSecret());
        editor.commit();
    }

    // load access token
    public static AccessToken loadAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("twitter_access_token",
                Context.MODE_PRIVATE);
        String token = pref.getString("token", null);
        String tokenSecret = pref.getString("token_secret", null);

        // Both halves must be present; a token without its secret counts as no token, so
        // hasAccessToken returns false.
        if (token != null && tokenSecret != null) {
            return new AccessToken(token, tokenSecret);
        } else {
            return null;
        }
    }

    // has access token?
    public static boolean hasAccessToken(Context context) {
        return loadAccessToken(context) != null;
    }
}
