package com.norvira.examples;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stands for the game's Unity activity: a content view with the game's title.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout game = new FrameLayout(this);
        TextView title = new TextView(this);
        title.setText("The game");
        game.addView(title);
        setContentView(game);
    }
}
