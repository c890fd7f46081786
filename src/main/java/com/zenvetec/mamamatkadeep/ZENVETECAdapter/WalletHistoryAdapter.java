/*
 * Binds PaymentResponseData entries into a wallet history list. Each row shows the remark, the
 * date and time joined by " , ", and a signed, coloured amount. The sign and colour come from the
 * entry's type, and set_list swaps in a new list and rebinds every row.
 */
package com.zenvetec.mamamatkadeep.ZENVETECAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.mamamatkadeep.R;
import com.zenvetec.mamamatkadeep.api.api;
import com.zenvetec.mamamatkadeep.model.PaymentResponseData;

import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.UserViewHolder> {
    private List<PaymentResponseData> userList;
    private Context mCtx;
    private OnItemClickListener mListener;
    private api api;

    public WalletHistoryAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row.
     */
    public void set_list(List<PaymentResponseData> userList) {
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
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wallet_data, parent, false);
        return new UserViewHolder(view, mListener);
    }

    /**
     * Returning the position makes each row its own view type, so a holder only comes back for its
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
        final PaymentResponseData data = userList.get(position);

        viewHolder.TextRemark.setText(data.getRemark());
        // A date d and a time t show as "d , t". Because plain string concatenation is used, a
        // null part prints as "null".
        viewHolder.TextDate.setText(data.getDate() + " , " + data.getTime());
        // When type is null or empty the amount view is left alone, keeping the layout's text or
        // whatever this position showed before.
        if (!TextUtils.isEmpty(data.getType())) {
            // Only the exact value "received" gets a plus sign and green colour. Every other type
            // is shown with a minus and the layout's default colour, the one the date has.
            if (data.getType().equals("received")) {
                // With type "received" and amount 250 the row shows "+ 250" in green. A type of
                // "Received", or any other value, shows "- 250".
                viewHolder.TextAmount.setText("+ " + data.getAmount());
                viewHolder.TextAmount.setTextColor(Color.parseColor("#349738"));
            } else {
                viewHolder.TextAmount.setText("- " + data.getAmount());
                // Copying the date's colours resets any green left on the view from an earlier
                // bind of this position.
                viewHolder.TextAmount.setTextColor(viewHolder.TextDate.getTextColors());
            }
        }


    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Looks up the three text views once for each holder.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextRemark, TextDate, TextAmount;


        public UserViewHolder(View itemView, final OnItemClickListener listner) {
            super(itemView);

            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
            TextAmount = itemView.findViewById(R.id.amount);
        }
    }
}
