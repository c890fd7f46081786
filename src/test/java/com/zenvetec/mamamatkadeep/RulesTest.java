/*
 * Binds Referal and GReferal to games parsed from inline JSON in a bare Activity while the clock
 * reads 12:00. The tests check how each adapter treats the open and close minutes, and what each
 * does with times it cannot read. Every list is bound through bind, which makes it the activity's
 * whole content and lays out its rows before any check.
 */
package com.zenvetec.mamamatkadeep;

import static com.zenvetec.mamamatkadeep.JobsTest.row;
import static com.zenvetec.mamamatkadeep.JobsTest.tap;
import static com.zenvetec.mamamatkadeep.JobsTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.mamamatkadeep.ZENVETECAdapter.GReferal;
import com.zenvetec.mamamatkadeep.ZENVETECAdapter.Referal;
import com.zenvetec.mamamatkadeep.model.DashboardGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The clock rules and the error path that the market and stage lists rest on, on games that Gson
 * reads from JSON, bound by a RecyclerView while the clock reads 12:00.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /** Opens on the current minute, closes on it, and runs across it. */
    private static final String ON_THE_MINUTE = "["
            + "{game_name: 'opens now', market_status: '1', open_time: '12:00', close_time: '13:00'},"
            + "{game_name: 'closes now', market_status: '1', open_time: '11:00', close_time: '12:00'},"
            + "{game_name: 'runs', market_status: '1', open_time: '11:59', close_time: '12:01'}]";
    /**
     * A bare Activity built afresh for every test; it only hosts the list that bind sets.
     */
    private Activity activity;

    private static List<DashboardGame> games(String json) {
        return JobsTest.fromJson(json, DashboardGame.class);
    }

    /**
     * Replaces the activity's content with the new list, so only the latest bound list is shown.
     * Idling lays its rows out before it is returned.
     */
    private RecyclerView bind(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        JobsTest.idle();
        return list;
    }

    @Before
    public void setUp() {
        // Pinned before the activity or any adapter exists, so every clock read in the test sees
        // 12:00.
        JobsTest.pinClockAtNoon();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theOpenAndCloseMinutesCountAsClosed() {
        String running = activity.getString(R.string.market_running);
        String closed = activity.getString(R.string.market_close);
        RecyclerView stages = bind(new GReferal(activity, games(ON_THE_MINUTE), "1"));
        // GReferal counts both endpoint minutes as closed. Opening at 12:00 or closing at 12:00
        // both give closed, and only 11:59–12:01 gives running.
        String[] stageStatuses = {closed, closed, running};
        for (int i = 0; i < 3; i++) {
            assertEquals(stageStatuses[i], text(row(stages, i), R.id.availble));
        }

        // Referal looks at the close time alone: the game that opens now runs, the one that closes
        // now is closed.
        RecyclerView markets = bind(new Referal(activity, games(ON_THE_MINUTE).subList(0, 2), "0"));
        // Only the first two games are bound, so row 0 opens at 12:00 and row 1 closes at 12:00.
        assertEquals(running, text(row(markets, 0), R.id.availble));
        assertEquals(closed, text(row(markets, 1), R.id.availble));
    }

    @Test
    public void unreadableTimesLeaveTheStatusAndStillOpenTheStage() {
        // Times in a form the adapters cannot read as hours and minutes.
        String json = "[{game_name: 'odd', market_status: '1', open_time: 'noon', close_time: 'late'}]";
        View market = row(bind(new Referal(activity, games(json), "0")), 0);
        // Referal leaves the raw market_status "1" as its status text, and its play icon still
        // opens the stage.
        assertEquals("1", text(market, R.id.availble));
        Intent intent = tap(activity, market, R.id.play_image);
        assertEquals(ZENVETECGameStage.class.getName(), intent.getComponent().getClassName());

        View stage = row(bind(new GReferal(activity, games(json), "2")), 0);
        // GReferal leaves the status text empty; with para "2", its play button opens
        // MMAPPSGGameStage.
        assertEquals("", text(stage, R.id.availble));
        intent = tap(activity, stage, R.id.playGame);
        assertEquals(MMAPPSGGameStage.class.getName(), intent.getComponent().getClassName());
    }
}
