/*
 * Shows the end-of-game screen. onResume takes the difficulty and score from the launching intent,
 * or from the "setting" preferences when the intent has none, and compares the score with the
 * stored best for that difficulty. The screen offers an OK button and a tweet popup. With a saved
 * access token, the popup opens for editing and TweetStatusTask posts its text; without one, the
 * score is stashed in preferences and TwitterOAuthActivity runs first. TweetTextWatcher keeps the
 * popup's character count and send button in step with the text.
 */
package com.welmelin.HouseCleanEng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

import twitter4j.Twitter;

public class Result extends Activity implements View.OnClickListener {

    /**
     * The "setting" preferences, which hold the best score per difficulty and the score stashed
     * before OAuth.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    Button tweetButton;
    FrameLayout tweetPopup;
    EditText tweetText;
    TextView tweetCount;

    /**
     * Rebuilt in every onResume by TwitterHelper.createTwitter; TweetStatusTask posts through it.
     */
    Twitter twitter;
    LinearLayout adContainer;
    AdView adView;
    /**
     * Used both as the label on screen and as the switch key; only "EASY", "NORMAL" and "HARD"
     * have stored best scores.
     */
    String difficulty;
    int score;
    ImageView tweetImage;
    String tweetMessage;
    IconLoader mrdManager;
    private void postTweet() {
        // Posts the popup's current text off the UI thread; the outcome comes back as a toast.
        TweetStatusTask task = new TweetStatusTask(this);
        task.execute(new String[]{tweetText.getText().toString()});
    }
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ok:
                this.finish();
                break;
            case R.id.twitter:
            if(TwitterHelper.hasAccessToken(this)){
                // Fills the counter before the watcher has fired; 40 characters of text leave 140
                // - 40 = 100.
                int remaining = 140 - tweetText.length();
                tweetCount.setTextColor(Color.GRAY);
                tweetCount.setText(String.valueOf(remaining));
                tweetPopup.setVisibility(View.VISIBLE);
                tweetText.requestFocus();
                tweetText.setSelection(tweetText.length());
                InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mgr.showSoftInput(tweetText, 0);


            }else {
                // Stashes score and difficulty under "Score" and "name" so that onResume can
                // restore them if it later finds no name in the intent.
                prefs = getSharedPreferences("setting", Activity.MODE_PRIVATE);
                prefsEditor = prefs.edit();
                prefsEditor.putInt("Score", score);
                prefsEditor.putString("name", difficulty);
                prefsEditor.commit();
                Log.e("oauth", "start");
                startActivity(new Intent(this, TwitterOAuthActivity.class));
            }
                // This runs after both branches, so the popup is made visible whether or not a
                // token exists.
                tweetPopup.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate ( Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.result);

    }
    @Override
    public void onDestroy(){
        // Releases the banner created in onResume before the activity goes away.
        adView.destroy();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Pauses the banner and stops icon loading; onResume restarts both, so the two calls stay
        // paired with it.
        adView.pause();
        mrdManager.stopLoading();
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        Log.e("result", "resume");
        Intent intent = getIntent();
        difficulty = intent.getStringExtra("name");
        score = intent.getIntExtra("score", 0);
        prefs = getSharedPreferences("setting", Activity.MODE_PRIVATE);
        TextView highscore = (TextView)findViewById(R.id.Highscore);
        // The icon loader is created and bound to its four cells once per activity instance; later
        // resumes only restart it.
        if(mrdManager==null) {
            mrdManager = new IconLoader("YOUR_MRD_MEDIA_CODE", this);
            //each new IconCell setManager
            ((IconCell) findViewById(R.id.myCell1)).addToIconLoader(mrdManager);
            ((IconCell) findViewById(R.id.myCell2)).addToIconLoader(mrdManager);
            ((IconCell) findViewById(R.id.myCell3)).addToIconLoader(mrdManager);
            ((IconCell) findViewById(R.id.myCell4)).addToIconLoader(mrdManager);
            mrdManager.setRefreshInterval(60);
        }
        // Fallback after OAuth: a missing or empty name reads the stashed pair and removes it, so
        // a later resume does not find it again. When nothing is stashed, difficulty becomes ""
        // and score becomes 0.
        if(difficulty==null||difficulty.equals("")){
            difficulty = prefs.getString("name", "");
            score=prefs.getInt("Score", 0);
            prefs.edit().remove("name").commit();
            prefs.edit().remove("Score").commit();
        }
        ((TextView)findViewById(R.id.name)).setText("Difficulty："+difficulty);
        ((TextView)findViewById(R.id.score)).setText("score:"+score);
        // Each known difficulty keeps its own best score, and only a strictly higher score
        // replaces it: a 300 against a stored 300 shows High score:300. Any other label, including
        // "", leaves the highscore view as the layout set it.
        switch (difficulty){
            case "EASY":
                if(prefs.getInt("EasyScore", 0)<score){
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("EasyScore", score);
                    prefsEditor.commit();
                    highscore.setText("New High Score!!");
                }else{
                    highscore.setText("High score:"+prefs.getInt("EasyScore", 0));
                }
                break;
            case "NORMAL":

                if(prefs.getInt("NormalScore", 0)<score){
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("NormalScore", score);
                    prefsEditor.commit();
                    highscore.setText("New High Score!!");
                }else{
                    highscore.setText("High score:"+prefs.getInt("NormalScore", 0));
                }
                break;
            case "HARD":
                if(prefs.getInt("HardScore", 0)<score) {
                    prefsEditor = prefs.edit();
                    prefsEditor.putInt("HardScore", score);
                    prefsEditor.commit();
                    highscore.setText("New High Score!!");
                }else{
                    highscore.setText("High score:"+prefs.getInt("HardScore", 0));
                }
                break;
            default:
                break;
        }

        ((Button)findViewById(R.id.twitter)).setOnClickListener(this);
        ((Button)findViewById(R.id.ok)).setOnClickListener(this);
        adContainer = (LinearLayout)this.findViewById(R.id.adView);
        tweetPopup=(FrameLayout)this.findViewById(R.id.tweetpop);
        tweetText = (EditText)findViewById(R.id.tweetText);
        tweetImage = (ImageView)findViewById(R.id.imageView1);
        tweetCount = (TextView)findViewById(R.id.tweetTextCount);
        tweetButton = (Button)findViewById(R.id.button3);
        // The popup starts hidden on every resume, including the return from OAuth.
        tweetPopup.setVisibility(View.GONE);

        // One banner per activity instance; later resumes resume it.
        if(adView==null) {
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setAdSize(AdSize.BANNER);
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        // Rebuilding the client here picks up an access token saved during OAuth.
        twitter = TwitterHelper.createTwitter(this);
        // The popup text starts as this message; TweetTextWatcher counts what it leaves of 140.
        tweetMessage = "「House Clean」Got Score:"+score+"at Difficulty:"+difficulty+"!";
        tweetText.setText(tweetMessage);
        tweetText.addTextChangedListener(new TweetTextWatcher(this));
        adView.resume();
        mrdManager.startLoading();
    }
    /**
     * The popup buttons are told apart by their tag: "1" posts and "0" hides the popup. Any other
     * number does nothing, and a tag that is not a number throws NumberFormatException.
     */
    public void tapPopBtn(View view) {
        int viewTag = Integer.parseInt(String.valueOf(view.getTag()));
        switch(viewTag){
            case 1:
                postTweet();
                break;
            case 0:
                tweetPopup.setVisibility(View.GONE);
            default:
                break;
        }
    }
}
