/*
 * Binds a list of PaymentResponseData items into a RecyclerView, one row per notification showing
 * its remark and date. The remark is rendered from HTML markup into styled text, and set_list
 * swaps in a new list and rebinds every row.
 */
package com.zenvetec.mamamatkadeep.ZENVETECAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetec.mamamatkadeep.R;
import com.zenvetec.mamamatkadeep.model.PaymentResponseData;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.UserViewHolder> {
    private List<PaymentResponseData> userList;
    private Context mCtx;
    private OnItemClickListener mListener;

    public NotificationsAdapter(Context mCtx, List<PaymentResponseData> userList) {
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
        View view = LayoutInflater.from(mCtx).inflate(R.layout.notification_data, parent, false);
        return new UserViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final PaymentResponseData data = userList.get(position);

        // Html.fromHtml turns tags in the remark into styled spans, so a remark such as
        // "<b>Paid</b>" shows in bold without the tags.
        holder.TextRemark.setText(Html.fromHtml(data.getRemark()));
        holder.TextDate.setText(data.getDate());
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Looks up the two text views once for each holder, so binding can set them directly.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        TextView TextRemark,TextDate;

        public UserViewHolder(View itemView, final OnItemClickListener listner) {
            super(itemView);
            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
        }
    }
}
