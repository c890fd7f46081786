/*
 * Lists DashboardGame rows with name, result, bid times and a status, ordered so running games
 * come first, then closed ones, then holidays. The constructor and set_list both sort the list in
 * place using getStatusPriority, which compares only the close time with the device clock.
 * onBindViewHolder repeats that check to choose the status text, its colour and whether the play
 * or close icon shows. The play tap reads the state captured at bind time and, when sss is "0",
 * either warns with a toast, a vibration and speech or opens the stage screen. A single lazily
 * created TextToSpeech is shared by all rows.
 */
package com.zenvetec.mamamatkadeep.ZENVETECAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.mamamatkadeep.ZENVETECChart;
import com.zenvetec.mamamatkadeep.ZENVETECGameStage;
import com.zenvetec.mamamatkadeep.R;
import com.zenvetec.mamamatkadeep.model.DashboardGame;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Referal extends RecyclerView.Adapter<Referal.UserViewHolder> {
    /**
     * Created on the first bind and shared by all rows, and stays null until then.
     */
    TextToSpeech textToSpeech;
    /**
     * Gates the play icon: a tap does anything only when this equals "0". It must be non-null
     * whenever the play icon is tapped.
     */
    String sss = null;
    private List<DashboardGame> userList;
    private Context mCtx;
    private OnItemClickListener mListener;

    /**
     * The list passed in is sorted in place, so the caller's own list ends up in the new order as
     * well.
     */
    public Referal(Context mCtx, List<DashboardGame> userList, String sss) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.sss = sss;

        // Sort userList based on market_status
        sortByMarketStatus();
    }

    /**
     * Sorting again before the redraw gives the new list the same running, closed, holiday order
     * as at construction.
     */
    public void set_list(List<DashboardGame> userList) {
        this.userList = userList;
        sortByMarketStatus();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Priorities are read only while sorting, so a game that closes while on screen keeps its
     * place until set_list runs again.
     */
    private void sortByMarketStatus() {
        if (userList == null || userList.isEmpty()) {
            return;
        }

        // Sort by market status priority
        Collections.sort(userList, (o1, o2) -> {
            // Determine market status for each game
            int status1 = getStatusPriority(o1);
            // Collections.sort is stable, so games of equal priority keep their incoming order.
            // For example, holiday A, closed B, running C and running D sort to C, D, B, A.
            int status2 = getStatusPriority(o2);
            // Comparing status2 with status1 reverses the natural order, so 2 sorts before 1 and 1
            // before 0.
            return Integer.compare(status2, status1); // higher priority first
        });
    }

    /**
     * Returns 2 before the close time, 1 after it or when the time cannot be parsed, and 0 for a
     * holiday. The open time is not consulted, so a game that has not yet opened still counts as
     * running.
     */
    private int getStatusPriority(DashboardGame game) {
        // Holiday games have lowest priority (0)
        if (game.getMarket_status().equals("0")) {
            return 0;
        }
        
        // For non-holiday games, prioritize based on close time
        try {
            // Both times parse onto one shared day, so before compares times of day only. The
            // unpadded clock text, such as "9:5", still reads as 09:05.
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date closeTime = parser.parse(game.getClose_time());
            
            Calendar cal = Calendar.getInstance();
            String currentTime = String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) + ":" + 
                                String.valueOf(cal.get(Calendar.MINUTE));
            // With close time 15:00, a clock of 14:59 gives 2 and 15:00 gives 1, since before is
            // strict.
            Date current = parser.parse(currentTime);
            
            // Running games (market open) have highest priority (2)
            if (current.before(closeTime)) {
                return 2;
            }
            
            // Closed games (market closed but not holiday) have medium priority (1)
            return 1;
        } catch (ParseException e) {
            // If time parsing fails, give medium priority
            return 1;
        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.referal, parent, false);
        return new UserViewHolder(view, mListener);
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for its
     * own position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull UserViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final DashboardGame data = userList.get(position);
        viewHolder.TextName.setText(data.getGame_name());
        viewHolder.TextStatus.setText(data.getMarket_status());
        viewHolder.TextResult.setText(data.getResult());
        viewHolder.ImageChart.setOnClickListener(view -> {
            Intent intent = new Intent(mCtx, ZENVETECChart.class);
            intent.putExtra("ins", "1");
            // The cast needs getChart to return a Serializable list, or the tap throws
            // ClassCastException.
            intent.putExtra("list", (Serializable) data.getChart());
            intent.putExtra("gamename", data.getGame_name());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mCtx.startActivity(intent);
        });
        // One TextToSpeech serves every row. Speech asked for before it is ready is lost, so the
        // rows are bound again once it is, and a closed row speaks then.
        if (textToSpeech == null) textToSpeech = new TextToSpeech(mCtx.getApplicationContext(), i -> {
            // Any status other than ERROR counts as ready. The UK English voice is set before the
            // rows are rebound, and the engine holds the application context rather than mCtx.
            if (i != TextToSpeech.ERROR) {
                textToSpeech.setLanguage(Locale.UK);
                notifyDataSetChanged();
            }
        });
        // The bid times get fixed English labels rather than string resources.
        viewHolder.TextTime1.setText("Open Bids: " + data.getTime1());
        viewHolder.TextTime2.setText("Close Bids: " + data.getTime2());

        String state = "";
        // market_status must be non-null here. "0" marks a holiday.
        if (!data.getMarket_status().equals("0")) {


            SimpleDateFormat parser = new SimpleDateFormat("HH:mm");

            try {
                // Only the close time is parsed, the same as in getStatusPriority, so the status
                // text agrees with the sort order.
                Date closeTime = parser.parse(data.getClose_time());
                Calendar c = Calendar.getInstance();
                String Hr = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                String Mm = String.valueOf(c.get(Calendar.MINUTE));
                String currentTime = Hr + ":" + Mm;
                Date current = parser.parse(currentTime);

                // Strict before: at exactly the close minute the row shows as closed.
                if (current.before(closeTime)) {
                    state = "1";
                    viewHolder.TextStatus.setText(mCtx.getString(R.string.market_running));
                    viewHolder.TextStatus.setTextColor(Color.parseColor("#0AB810"));
                    // Each branch sets both icons, so a rebound row never shows play and close
                    // together.
                    viewHolder.ImagePlay.setVisibility(View.VISIBLE);
                    viewHolder.close.setVisibility(View.GONE);
                } else {
                    state = "2";
                    viewHolder.TextStatus.setText(mCtx.getString(R.string.market_close));
                    viewHolder.TextStatus.setTextColor(Color.parseColor("#F21D0D"));
                    // Every bind of a closed row speaks again. QUEUE_FLUSH drops whatever is
                    // queued or playing, so binding several closed rows leaves only the last
                    // call's speech.
                    textToSpeech.speak(mCtx.getString(R.string.market_close_speak), TextToSpeech.QUEUE_FLUSH, null);
                    viewHolder.ImagePlay.setVisibility(View.GONE);
                    viewHolder.close.setVisibility(View.VISIBLE);
                }


            } catch (ParseException e) {
                // On a parse failure state stays "", the status shows the raw market_status from
                // above, and visibility is left unchanged.
                e.printStackTrace();
            }
        } else {

            viewHolder.TextStatus.setText(mCtx.getString(R.string.holiday));
            viewHolder.TextStatus.setTextColor(Color.parseColor("#F21D0D"));
            // Holiday rows swap to the close icon, the same as closed rows.
            viewHolder.ImagePlay.setVisibility(View.GONE);
            viewHolder.close.setVisibility(View.VISIBLE);
        }

        // The state is fixed when the row is bound, so a row bound as running still opens the
        // stage screen after its close time until it is rebound.
        final String finalState = state;
        viewHolder.ImagePlay.setOnClickListener(view -> {
            // Any value of sss other than "0" leaves the play tap with no effect.
            if (sss.equals("0")) {
                if (!data.getMarket_status().equals("0")) {
                    if (finalState.equals("2")) {
                        Vibrator vibe = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                        vibe.vibrate(100);
                        Toast.makeText(mCtx, mCtx.getString(R.string.market_close), Toast.LENGTH_SHORT).show();
                        textToSpeech.speak(mCtx.getString(R.string.market_close_speak), TextToSpeech.QUEUE_FLUSH, null);
                        // Swapping the icons on the tap hides the play icon right away, without
                        // waiting for a rebind.
                        viewHolder.ImagePlay.setVisibility(View.GONE);
                        viewHolder.close.setVisibility(View.VISIBLE);

                    } else {
                        Intent intent = new Intent(mCtx, ZENVETECGameStage.class);
                        intent.putExtra("gamename", data.getGame_name());
                        intent.putExtra("opentime", data.getOpen_time());
                        intent.putExtra("closetime", data.getClose_time());
                        // This adapter always sends para as "0".
                        intent.putExtra("para", "0");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mCtx.startActivity(intent);
                    }
                } else {

                    Vibrator vibe = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                    vibe.vibrate(100);
                    // A holiday tap shows the market_off text but speaks the same closed phrase as
                    // a closed row.
                    Toast.makeText(mCtx, mCtx.getString(R.string.market_off), Toast.LENGTH_SHORT).show();
                    textToSpeech.speak(mCtx.getString(R.string.market_close_speak), TextToSpeech.QUEUE_FLUSH, null);
                    viewHolder.ImagePlay.setVisibility(View.GONE);
                    viewHolder.close.setVisibility(View.VISIBLE);

                }
            }
        });
        // The close icon warns on every tap, whatever the value of sss.
        viewHolder.close.setOnClickListener(v -> {
            Vibrator vibe = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(100);
            Toast.makeText(mCtx, mCtx.getString(R.string.market_close), Toast.LENGTH_SHORT).show();
            textToSpeech.speak(mCtx.getString(R.string.market_close_speak), TextToSpeech.QUEUE_FLUSH, null);
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public interface OnItemClickListener {
        public void onViewClick(int position, String action, int resId);
    }

    /**
     * All eight views are looked up once for each holder.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextName, TextResult, TextTime1, TextTime2, TextStatus;
        ImageView ImageChart, ImagePlay, close;

        public UserViewHolder(View itemView, final OnItemClickListener listner) {
            super(itemView);

            TextName = itemView.findViewById(R.id.gamename1);
            TextTime1 = itemView.findViewById(R.id.time1);
            TextTime2 = itemView.findViewById(R.id.time2);
            TextResult = itemView.findViewById(R.id.result);
            TextStatus = itemView.findViewById(R.id.availble);
            ImagePlay = itemView.findViewById(R.id.play_image);
            ImageChart = itemView.findViewById(R.id.chart);
            close = itemView.findViewById(R.id.close);
        }
    }
}
