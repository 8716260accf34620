/*
 * Keeps the tweet popup's counter and send button in step with the text. On each change it works
 * out how many of 140 characters remain, colours the counter, and enables or disables tweetButton
 * to match.
 */
package com.welmelin.HouseCleanEng;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class TweetTextWatcher implements TextWatcher {
    final Result result;

    TweetTextWatcher(Result result) {
        this.result = result;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence,
                                  int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence,
                              int start, int before, int count) {
        int text_color;
        // The text already holds the default message, so only its length counts against 140. With
        // a 40-character default left unchanged, this gives 140 - 40 = 100.
        int remaining = 140 - charSequence.length();

        // Over the limit, 150 characters give -10: the counter turns red and the button is
        // disabled and greyed. At exactly 140 characters, 0 remain and the button stays enabled in
        // blue.
        if (remaining < 0) {
            text_color = Color.RED;
            result.tweetButton.setEnabled(false);
            result.tweetButton.setTextColor(Color.GRAY);
        } else {
            text_color = Color.GRAY;
            result.tweetButton.setEnabled(true);
            result.tweetButton.setTextColor(Color.rgb(0, 153, 255));
        }
        result.tweetCount.setTextColor(text_color);
        result.tweetCount.setText(String.valueOf(remaining));
    }
}
