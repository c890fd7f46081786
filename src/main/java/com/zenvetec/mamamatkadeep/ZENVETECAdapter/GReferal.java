/*
 * Binds a list of DashboardGame rows into a RecyclerView, showing each game's name, a result that
 * pulses when present, and a status worked out from the market_status flag and the open and close
 * times against the device clock. onBindViewHolder computes a state for each row: "1" for running,
 * "2" for closed, and "" for a holiday or a time that failed to parse. The play tap reads that
 * captured state and either warns with a toast and a vibration or starts a stage screen with the
 * game's name and times. The para given to the constructor picks which stage screen opens, and
 * set_list swaps in a new list and rebinds every row.
 */
package com.zenvetec.mamamatkadeep.ZENVETECAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.mamamatkadeep.MMAPPSGGameStage;
import com.zenvetec.mamamatkadeep.ZENVETECGameStage;
import com.zenvetec.mamamatkadeep.R;
import com.zenvetec.mamamatkadeep.api.api;
import com.zenvetec.mamamatkadeep.model.DashboardGame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GReferal extends RecyclerView.Adapter<GReferal.UserViewHolder> {
    /**
     * Picks the screen the play tap opens. It must be non-null once a running row, or one whose
     * times failed to parse, is tapped, since equals is called on it there.
     */
    String para = null;
    private List<DashboardGame> userList;
    private Context mCtx;
    private OnItemClickListener mListener;
    private api api;

    public GReferal(Context mCtx, List<DashboardGame> userList,String para) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.para = para;

    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row, since no finer
     * change is reported.
     */
    public void set_list(List<DashboardGame> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    /**
     * Callback taking a position, an action string and a resource id. setOnItemClickListener
     * stores it and onCreateViewHolder hands it to each new holder.
     */
    public interface OnItemClickListener {
        public void onViewClick(int position, String action, int resId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.greferal, parent, false);
        return new UserViewHolder(view, mListener);
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the position it was made for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id is just the index, so it follows the row's place in the list and not the game it
     * shows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull UserViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final DashboardGame data = userList.get(position);
        viewHolder.TextName.setText(data.getGame_name());
        viewHolder.TextResult.setText(data.getResult());
        if (data.getResult() != null &&!data.getResult().isEmpty()) {
            // The alpha runs from clear to opaque over 500 ms after a 20 ms delay, then reverses
            // without end, so the result fades in and out.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            viewHolder.TextResult.startAnimation(animation);
        } else {
            // Stops a pulse left from an earlier bind when the result has since become null or
            // empty.
            viewHolder.TextResult.clearAnimation();
        }

        String state = "";
        // "HH:mm" parses every time onto the same day, so the after and before checks compare
        // times of day only.
        SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
        // market_status must be non-null here. "0" marks a holiday and skips the time check
        // entirely.
        if (!data.getMarket_status().equals("0")) {
            try {
                Date openTime = parser.parse(data.getOpen_time());
                Date closeTime = parser.parse(data.getClose_time());
                Calendar c = Calendar.getInstance();
                // The clock is read without zero padding, so 09:05 becomes "9:5", which this
                // parser still reads as 09:05.
                String Hr = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                String Mm = String.valueOf(c.get(Calendar.MINUTE));
                String currentTime = Hr + ":" + Mm;

                Date current = parser.parse(currentTime);
                // Both bounds are strict. With open 10:00 and close 18:00, a clock of 14:30 is
                // running, while exactly 10:00 or 18:00 counts as closed.
                if (current.after(openTime) && current.before(closeTime)) {
                    state = "1";
                    viewHolder.TextStatus.setText(mCtx.getString(R.string.market_running));
                    viewHolder.TextStatus.setTextColor(Color.parseColor("#088E0C"));
                } else {
                    state = "2";
                    viewHolder.TextStatus.setText(mCtx.getString(R.string.market_close));
                    viewHolder.TextStatus.setTextColor(Color.parseColor("#971307"));
                }
            } catch (ParseException e) {
                // On a parse failure state stays "", the status text is left as is, and a tap goes on
                // to open a stage screen.
                e.printStackTrace();
            }
        } else {
            viewHolder.TextStatus.setText(mCtx.getString(R.string.holiday));
            viewHolder.TextStatus.setTextColor(Color.parseColor("#BD2014"));
        }

        // The lambda needs a final copy, and it fixes the state at bind time. A row bound while
        // running still opens a stage screen after its close time, until it is bound again.
        final String finalState = state;
        viewHolder.TextPlay.setOnClickListener(view -> {
            if (!data.getMarket_status().equals("0")) {
                if (finalState.equals("2")) {
                    // A closed row gets a toast and a 100 ms vibration instead of a screen.
                    Toast.makeText(mCtx, mCtx.getString(R.string.market_close), Toast.LENGTH_SHORT).show();
                    Vibrator vibe = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                    vibe.vibrate(100);
                } else {
                    // Only para "1" opens ZENVETECGameStage and forwards para. Any other value opens
                    // MMAPPSGGameStage without it.
                    if (para.equals("1")) {
                        Intent intent = new Intent(mCtx, ZENVETECGameStage.class);
                        intent.putExtra("gamename", data.getGame_name());
                        intent.putExtra("opentime", data.getOpen_time());
                        intent.putExtra("closetime", data.getClose_time());
                        intent.putExtra("para", para);
                        // The new-task flag lets startActivity work even when mCtx is not an
                        // Activity context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mCtx.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mCtx, MMAPPSGGameStage.class);
                        intent.putExtra("gamename", data.getGame_name());
                        intent.putExtra("opentime", data.getOpen_time());
                        intent.putExtra("closetime", data.getClose_time());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mCtx.startActivity(intent);
                    }
                }
            } else {
                // Holiday rows warn with the same closed message as rows past their close time.
                Vibrator vibe = (Vibrator) mCtx.getSystemService(Context.VIBRATOR_SERVICE);
                vibe.vibrate(100);
                Toast.makeText(mCtx, mCtx.getString(R.string.market_close), Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Only the name, result, status and play views are looked up. The other fields stay null, so
     * binding must not touch them.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextName, TextResult, TextTime1, TextTime2, TextStatus, TextPlay;
        ImageView ImageChart, close;

        public UserViewHolder(View itemView, final OnItemClickListener listner) {
            super(itemView);

            TextName = itemView.findViewById(R.id.gamename1);
            TextResult = itemView.findViewById(R.id.result);
            TextStatus = itemView.findViewById(R.id.availble);
            TextPlay = itemView.findViewById(R.id.playGame);
        }
    }
}
