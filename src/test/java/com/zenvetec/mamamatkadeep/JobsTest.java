/*
 * Starts the dashboard under Robolectric on the shipped data.json, with the default time zone
 * shifted so the clock reads noon. Each test checks, through the views, what a list shows and what
 * a tap starts, toasts, vibrates or speaks. The helpers read rows through a list's layout manager
 * and catch started Intents through the activity's shadow. Checks run only after the main looper
 * is idled, so bound rows exist when they are read.
 */
package com.zenvetec.mamamatkadeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvetec.mamamatkadeep.ZENVETECAdapter.GameResult;
import com.zenvetec.mamamatkadeep.ZENVETECAdapter.WalletHistoryAdapter;
import com.zenvetec.mamamatkadeep.model.DashboardGameResult;
import com.zenvetec.mamamatkadeep.model.PaymentResponseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * One test a job, through the dashboard started on the shipped data: Kalyan Day (00:01-23:59)
 * runs, Midnight Star (00:00-00:01) is closed and Sunday Bazar is on holiday, at the 12:00 that
 * the pinned clock reads.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Built afresh in setUp for every test, so taps and list refreshes in one test never carry
     * into another.
     */
    private ZENVETECDashboard dashboard;

    /** Sets the default time zone so that the clock reads 12:00 now, whatever the hour. */
    static void pinClockAtNoon() {
        // 86,400,000 milliseconds.
        long day = 24 * 60 * 60 * 1000L;
        // The offset is noon minus the time since UTC midnight, so local time lands on
        // 12:00:00.000 and then runs on normally. For example, at 18:30 UTC, millis % day is
        // 66,600,000, and the offset is 43,200,000 − 66,600,000 = −23,400,000 (UTC−6:30), which
        // gives 12:00 local. The offset always lies between −43,200,000 and 43,200,000, so it fits
        // an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (day / 2 - System.currentTimeMillis() % day), "noon"));
    }

    /**
     * getParameterized builds List<type> at run time, so Gson creates elements of the given class
     * rather than maps. The tests' JSON relies on Gson's lenient reading of unquoted keys and
     * single quotes.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> fromJson(String json, Class<T> type) {
        return (List<T>) new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * Runs the tasks now queued on the main looper, so layout and posted work from setup or a list
     * refresh finish before the checks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewByPosition returns null for a position that is not currently laid out.
     */
    static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    static TextView view(View row, int id) {
        return row.findViewById(id);
    }

    static String text(View row, int id) {
        return view(row, id).getText().toString();
    }

    /** Taps a view and returns the Intent that the tap started. */
    static Intent tap(Activity activity, View row, int id) {
        // performClick runs the click listener at once, on this thread.
        row.findViewById(id).performClick();
        // Removes and returns the oldest Intent started and not yet read, or null when the tap
        // started nothing. The tests use that null for refused taps.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Asserts that the last tap toasted the message and vibrated, then lets the vibration end. */
    private void assertToastAndVibration(int message) {
        assertEquals(dashboard.getString(message), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf((Vibrator) dashboard.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Advances the main looper by a second, so a vibration of up to that length ends before
        // the next tap is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private RecyclerView list(int id) {
        return dashboard.findViewById(id);
    }

    private String lastSpoken() {
        // The newest TextToSpeech instance created, or null if none was created.
        TextToSpeech textToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(textToSpeech).getLastSpokenText();
    }

    @Before
    public void setUp() {
        pinClockAtNoon();
        // setup() drives the activity through create, start, resume and visible.
        dashboard = Robolectric.buildActivity(ZENVETECDashboard.class).setup().get();
        idle();
    }

    @Test
    public void marketsAreSortedRunningClosedHolidayAndShowTheirState() {
        // Expected order of the market rows: running, then closed, then holiday. Only the running
        // row shows the play icon in place of the close icon.
        String[] names = {"Kalyan Day", "Midnight Star", "Sunday Bazar"};
        int[] statuses = {R.string.market_running, R.string.market_close, R.string.holiday};
        int[] colours = {Color.parseColor("#0AB810"), Color.parseColor("#F21D0D"), Color.parseColor("#F21D0D")};
        for (int i = 0; i < 3; i++) {
            View row = row(list(R.id.markets), i);
            assertEquals(names[i], text(row, R.id.gamename1));
            assertEquals(dashboard.getString(statuses[i]), text(row, R.id.availble));
            assertEquals(colours[i], view(row, R.id.availble).getCurrentTextColor());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.play_image).getVisibility());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.close).getVisibility());
        }
        // The closed market shows its result and its bid times in twelve-hour form, 00:00 as 12:00
        // AM.
        View closed = row(list(R.id.markets), 1);
        assertEquals("128-16-790", text(closed, R.id.result));
        assertEquals("Open Bids: 12:00 AM", text(closed, R.id.time1));
        assertEquals("Close Bids: 12:01 AM", text(closed, R.id.time2));

        // Kept so the check below can prove that rebinding reuses this engine rather than creating
        // a new one.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        list(R.id.markets).getAdapter().notifyItemChanged(1);
        // Gives any speech posted by the rebind 100 ms of looper time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(dashboard.getString(R.string.market_close_speak), lastSpoken());
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void playOpensARunningMarketAndRefusesClosedAndHolidayOnes() {
        // The para "0" of the markets adapter comes back as the "para" extra, along with the name
        // and the raw open and close times.
        Intent intent = tap(dashboard, row(list(R.id.markets), 0), R.id.play_image);
        assertEquals(ZENVETECGameStage.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kalyan Day", intent.getStringExtra("gamename"));
        assertEquals("00:01", intent.getStringExtra("opentime"));
        assertEquals("23:59", intent.getStringExtra("closetime"));
        assertEquals("0", intent.getStringExtra("para"));

        // Closed rows toast market_close and holiday rows toast market_off, indexed by i − 1.
        int[] messages = {R.string.market_close, R.string.market_off};
        for (int i = 1; i < 3; i++) {
            View row = row(list(R.id.markets), i);
            // Cleared so that lastSpoken reflects only this tap.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
            assertNull(tap(dashboard, row, R.id.play_image));
            assertToastAndVibration(messages[i - 1]);
            assertEquals(dashboard.getString(R.string.market_close_speak), lastSpoken());
            // A refused tap leaves the row showing the close icon instead of the play icon.
            assertEquals(View.GONE, row.findViewById(R.id.play_image).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.close).getVisibility());

            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
            // The close icon itself refuses with market_close for both closed and holiday rows.
            assertNull(tap(dashboard, row, R.id.close));
            assertToastAndVibration(R.string.market_close);
            assertEquals(dashboard.getString(R.string.market_close_speak), lastSpoken());
        }
    }

    @Test
    public void chartIconListsTheGamesChartRows() {
        Intent intent = tap(dashboard, row(list(R.id.markets), 0), R.id.chart);
        assertEquals("1", intent.getStringExtra("ins"));
        // Robolectric records the Intent but does not start the activity, so the chart screen is
        // built from it here.
        ZENVETECChart chart = Robolectric.buildActivity(ZENVETECChart.class, intent).setup().get();
        idle();
        assertEquals("Kalyan Day", chart.getTitle().toString());
        // The chart screen's content view is its RecyclerView, so it is child 0 of
        // android.R.id.content.
        RecyclerView rows = (RecyclerView) ((ViewGroup) chart.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("10-12-2026", text(first, R.id.date));
        assertEquals("2\n3\n5", text(first, R.id.one));
        assertEquals("27", text(first, R.id.two));
        assertEquals("3\n6\n8", text(first, R.id.three));
        // The first two rows' middle value is drawn in this red; the third row's "34" is not.
        int red = Color.parseColor("#D81010");
        assertEquals(red, view(first, R.id.two).getCurrentTextColor());
        assertEquals(red, view(row(rows, 1), R.id.two).getCurrentTextColor());
        assertEquals("34", text(row(rows, 2), R.id.two));
        assertNotEquals(red, view(row(rows, 2), R.id.two).getCurrentTextColor());

        // Refreshed rows reuse the views above and keep nothing of what they showed.
        ((GameResult) rows.getAdapter()).set_list(fromJson("[{date: '13-12-2026', one: '', two: '12', three: ''},"
                + "{date: '13-12-2026', one: '', two: '12', three: ''},"
                + "{date: '13-12-2026', one: '', two: '12', three: ''}]", DashboardGameResult.class));
        // Lets the refreshed rows rebind before they are read.
        idle();
        for (int i = 0; i < 3; i++) {
            assertEquals("", text(row(rows, i), R.id.one));
            assertEquals("", text(row(rows, i), R.id.three));
            assertNotEquals(red, view(row(rows, i), R.id.two).getCurrentTextColor());
        }
        ((GameResult) rows.getAdapter()).set_list(fromJson("[{date: '14-12-2026', one: '', two: '', three: ''}]", DashboardGameResult.class));
        // A single empty row must still clear the "27" once shown in the reused first view.
        idle();
        assertEquals("", text(row(rows, 0), R.id.two));
    }

    @Test
    public void stageListShowsStatesAndPlayPicksTheStageScreenByPara() {
        String[] statuses = {dashboard.getString(R.string.market_running),
                dashboard.getString(R.string.market_close), dashboard.getString(R.string.holiday)};
        // The stage list uses darker shades than the market list for the same three states.
        int[] colours = {Color.parseColor("#088E0C"), Color.parseColor("#971307"), Color.parseColor("#BD2014")};
        for (int i = 0; i < 3; i++) {
            View row = row(list(R.id.games), i);
            assertEquals(statuses[i], text(row, R.id.availble));
            assertEquals(colours[i], view(row, R.id.availble).getCurrentTextColor());
        }
        View closed = row(list(R.id.games), 1);
        assertEquals("Midnight Star", text(closed, R.id.gamename1));
        assertEquals("128-16-790", text(closed, R.id.result));
        // Only the closed stage row animates its result.
        assertNotNull(view(closed, R.id.result).getAnimation());
        assertNull(view(row(list(R.id.games), 0), R.id.result).getAnimation());

        // The games list (para "1") opens ZENVETECGameStage, and the more_games list (para "2")
        // opens MMAPPSGGameStage.
        Intent intent = tap(dashboard, row(list(R.id.games), 0), R.id.playGame);
        assertEquals(ZENVETECGameStage.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("para"));
        intent = tap(dashboard, row(list(R.id.more_games), 0), R.id.playGame);
        assertEquals(MMAPPSGGameStage.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kalyan Day", intent.getStringExtra("gamename"));

        // Closed stages refuse the play tap with the same toast and vibration as closed markets.
        assertNull(tap(dashboard, closed, R.id.playGame));
        assertToastAndVibration(R.string.market_close);
    }

    @Test
    public void stageScreensShowTheGameTheyWereOpenedFor() {
        // Both Intents are collected before either stage screen is built, one from each screen
        // class's source list.
        Intent[] intents = {tap(dashboard, row(list(R.id.markets), 0), R.id.play_image),
                tap(dashboard, row(list(R.id.more_games), 0), R.id.playGame)};
        Class<?>[] screens = {ZENVETECGameStage.class, MMAPPSGGameStage.class};
        for (int i = 0; i < 2; i++) {
            // asSubclass gives buildActivity the Class<? extends Activity> it requires.
            Activity stage = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intents[i]).setup().get();
            View screen = stage.findViewById(android.R.id.content);
            assertEquals("Kalyan Day", text(screen, R.id.gamename));
            assertEquals("Open: 00:01", text(screen, R.id.opentime));
            assertEquals("Close: 23:59", text(screen, R.id.closetime));
        }
    }

    @Test
    public void notificationsShowTheirHtmlRemarkAndDate() {
        View row = row(list(R.id.notifications), 0);
        // The remark is expected as plain text.
        assertEquals("Kalyan Day result is out", text(row, R.id.remark));
        assertEquals("12-12-2026", text(row, R.id.date));
    }

    @Test
    public void walletHistorySignsAndColoursTheAmountByType() {
        View received = row(list(R.id.wallet), 0);
        assertEquals("Wallet top-up", text(received, R.id.remark));
        // Date and time are joined with " , ".
        assertEquals("10-12-2026 , 09:15 AM", text(received, R.id.date));
        // The sign and colour follow the type: this received top-up gets "+" and green, the bid
        // gets "-" and a different colour.
        assertEquals("+ 500", text(received, R.id.amount));
        assertEquals(Color.parseColor("#349738"), view(received, R.id.amount).getCurrentTextColor());
        View bid = row(list(R.id.wallet), 1);
        assertEquals("- 100", text(bid, R.id.amount));
        assertNotEquals(Color.parseColor("#349738"), view(bid, R.id.amount).getCurrentTextColor());

        ((WalletHistoryAdapter) list(R.id.wallet).getAdapter()).set_list(
                fromJson("[{type: 'bid', amount: '40'}]", PaymentResponseData.class));
        // Rebinds the reused first row, which must drop its earlier green.
        idle();
        assertEquals("- 40", text(row(list(R.id.wallet), 0), R.id.amount));
        assertNotEquals(Color.parseColor("#349738"), view(row(list(R.id.wallet), 0), R.id.amount).getCurrentTextColor());
    }
}
