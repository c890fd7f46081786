/*
 * Binds DashboardGameResult rows into a chart-style RecyclerView, one row per date with three
 * value cells. The first and third values are stacked one character per line. The middle value is
 * shown as it is and drawn in a highlight colour when it matches one of a fixed set of two-digit
 * strings. set_list swaps in a new list and rebinds every row.
 */
package com.zenvetec.mamamatkadeep.ZENVETECAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.mamamatkadeep.R;
import com.zenvetec.mamamatkadeep.api.api;
import com.zenvetec.mamamatkadeep.model.DashboardGameResult;

import java.util.List;

public class GameResult extends RecyclerView.Adapter<GameResult.UserViewHolder> {
    String ins;
    private List<DashboardGameResult> userList;
    private Context mCtx;
    private OnItemClickListener mListener;
    private api api;

    public GameResult(Context mCtx, List<DashboardGameResult> userList, String ins) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.ins = ins;

    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row.
     */
    public void set_list(List<DashboardGameResult> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        public void onViewClick(int position, String action, int resId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.chart_new, parent, false);
        return new UserViewHolder(view, mListener);
    }


    @Override
    public void onBindViewHolder(@NonNull UserViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final DashboardGameResult data = userList.get(position);

        // split("") yields one string per character, so "479" becomes 4, 7 and 9 and is shown on
        // three lines. The split runs before the emptiness checks, so one and three must not be
        // null.
        String[] oneParts = data.getOne().split("");
        String[] threeParts = data.getThree().split("");
        viewHolder.TextDate.setText(data.getDate());
        if (!TextUtils.isEmpty(data.getOne())) {
            // A non-empty value needs at least three characters, or index 1 or 2 is out of bounds.
            // Characters past the third are not shown.
            viewHolder.Textone.setText(oneParts[0] + "\n" + oneParts[1] + "\n" + oneParts[2]);
        } else {
            viewHolder.Textone.setText("");
        }
        if (!TextUtils.isEmpty(data.getThree())) {
            viewHolder.Textthree.setText(threeParts[0] + "\n" + threeParts[1] + "\n" + threeParts[2]);
        } else {
            viewHolder.Textthree.setText("");
        }
        if (!TextUtils.isEmpty(data.getTwo())) {
            viewHolder.Texttwo.setText(data.getTwo());
            // The twenty listed values are exactly the pairs whose two digits are equal or differ
            // by five, such as 16 or 61, or 33.
            String number = data.getTwo();
            // This is an exact string match, so "5" does not match "05". Matching values are drawn
            // in the highlight colour, the others in the date's colour.
            if (number.equals("05") || number.equals("16") || number.equals("27") || number.equals("38") || number.equals
                    ("49") || number.equals("50") || number.equals("61") || number.equals("72") || number.equals("83") ||
                    number.equals("94") || number.equals("00") || number.equals("11") || number.equals("22") || number.equals
                    ("33") ||
                    number.equals("44") || number.equals("55") || number.equals("66") || number.equals("77") || number.equals
                    ("88") ||
                    number.equals("99")) {
                viewHolder.Texttwo.setTextColor(Color.parseColor("#D81010"));
            } else {
                // The colour is reset on every bind because holders are recycled across positions
                // in this adapter. Without the reset, a highlighted row would keep the highlight
                // for its new data.
                viewHolder.Texttwo.setTextColor(viewHolder.TextDate.getTextColors());
            }
        } else {
            viewHolder.Texttwo.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Only the date and the three value views are looked up, so ImageViews stays null.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView Textone, Texttwo, Textthree, TextDate;
        ImageView ImageViews;

        public UserViewHolder(View itemView, final OnItemClickListener listner) {
            super(itemView);

            TextDate = itemView.findViewById(R.id.date);
            Textone = itemView.findViewById(R.id.one);
            Texttwo = itemView.findViewById(R.id.two);
            Textthree = itemView.findViewById(R.id.three);

        }
    }
}
