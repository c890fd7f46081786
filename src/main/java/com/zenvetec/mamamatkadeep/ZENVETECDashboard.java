/*
 * Gson parses res/raw/data.json as UTF-8 into Data before any list is filled. Each of the five
 * RecyclerViews of the dashboard layout then gets a vertical LinearLayoutManager and an adapter.
 * The games list feeds three adapters, which differ only in adapter class and in their para string
 * ("0", "1" or "2"). The tests see that string come back as the "para" extra of the stage screen's
 * Intent.
 */
package com.zenvetec.mamamatkadeep;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenvetec.mamamatkadeep.ZENVETECAdapter.GReferal;
import com.zenvetec.mamamatkadeep.ZENVETECAdapter.NotificationsAdapter;
import com.zenvetec.mamamatkadeep.ZENVETECAdapter.Referal;
import com.zenvetec.mamamatkadeep.ZENVETECAdapter.WalletHistoryAdapter;
import com.zenvetec.mamamatkadeep.model.DashboardGame;
import com.zenvetec.mamamatkadeep.model.PaymentResponseData;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The launcher screen: reads the app's data from res/raw/data.json and shows the markets, the
 * games (once for each stage screen), the notifications and the wallet history.
 */
public class ZENVETECDashboard extends Activity {

    /** The shape of res/raw/data.json. */
    static class Data {
        /**
         * Gson fills these by field name, so each must match its JSON key, and a key missing from
         * the file leaves its list null.
         */
        List<DashboardGame> games;
        List<PaymentResponseData> notifications;
        List<PaymentResponseData> wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        // The whole file is parsed on the main thread inside onCreate, so the dashboard shows
        // nothing until parsing ends.
        Data data = new Gson().fromJson(new InputStreamReader(
                getResources().openRawResource(R.raw.data), StandardCharsets.UTF_8), Data.class);
        // The same data.games list object backs this adapter and the two below, each with its own
        // para string.
        show(R.id.markets, new Referal(this, data.games, "0"));
        show(R.id.games, new GReferal(this, data.games, "1"));
        show(R.id.more_games, new GReferal(this, data.games, "2"));
        show(R.id.notifications, new NotificationsAdapter(this, data.notifications));
        show(R.id.wallet, new WalletHistoryAdapter(this, data.wallet));
    }

    /**
     * The id must name a RecyclerView in the dashboard layout; otherwise findViewById returns null
     * and setLayoutManager throws.
     */
    private void show(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
