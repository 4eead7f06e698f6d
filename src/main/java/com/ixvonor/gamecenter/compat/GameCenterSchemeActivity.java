package com.ixvonor.gamecenter.compat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.main.activity.MangoGamesMainActivity;
import com.ixvonor.gamecenter.upload.RouteArguments;

/**
 * The game centre's entry under the game hall's old screen names (GameHallGameDetailsActivity,
 * which the app starts by name): a game's detail when the intent names a game ("id", from a
 * card's jump), and the entry's argument ("arg", from an imgotv://thirdparty link) kept for the
 * game centre's reports; without a game, the game centre's main page. It shows nothing itself.
 */
public class GameCenterSchemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String arg = intent.getStringExtra("arg");
            if (!TextUtils.isEmpty(arg)) {
                RouteArguments.set(arg);
            }
            String gameId = intent.getStringExtra("id");
            if (!TextUtils.isEmpty(gameId)) {
                MangoGamesActivityManager.openGameDetailActivity(this, gameId);
            } else {
                startActivity(new Intent(this, MangoGamesMainActivity.class));
            }
        }
        finish();
    }
}
