/*
 * Builds its only view in code: a RecyclerView with a vertical LinearLayoutManager and a
 * GameResult adapter over the Intent's "list" extra. The "gamename" extra becomes the title, and
 * "ins" is handed to the adapter.
 */
package com.zenvetec.mamamatkadeep;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.mamamatkadeep.ZENVETECAdapter.GameResult;
import com.zenvetec.mamamatkadeep.model.DashboardGameResult;

import java.util.List;

/**
 * Lists the chart rows of one game, titled with its name.
 */
public class ZENVETECChart extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("gamename"));
        // getSerializableExtra returns Object, so this cast is unchecked and is covered by the
        // suppression on the method.
        List<DashboardGameResult> list = (List<DashboardGameResult>) getIntent().getSerializableExtra("list");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new GameResult(this, list, getIntent().getStringExtra("ins")));
        // The RecyclerView itself is the content view, so it is the first child of
        // android.R.id.content, where the tests look for it.
        setContentView(recyclerView);
    }
}
