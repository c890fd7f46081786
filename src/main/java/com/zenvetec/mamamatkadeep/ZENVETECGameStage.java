package com.zenvetec.mamamatkadeep;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The stage screen of one game: its name and its open and close times.
 */
public class ZENVETECGameStage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or findViewById returns null. A missing
        // extra shows as "Open: null".
        setContentView(R.layout.game_stage);
        ((TextView) findViewById(R.id.gamename)).setText(getIntent().getStringExtra("gamename"));
        ((TextView) findViewById(R.id.opentime)).setText("Open: " + getIntent().getStringExtra("opentime"));
        ((TextView) findViewById(R.id.closetime)).setText("Close: " + getIntent().getStringExtra("closetime"));
    }
}
