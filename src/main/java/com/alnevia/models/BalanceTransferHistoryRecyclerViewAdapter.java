/*
 * Shows balance-transfer records in a RecyclerView, one card per BalanceTransferHistoryAdapter
 * item. onCreateViewHolder inflates the card layout, and ViewHolder looks up its text views once.
 * onBindViewHolder then copies the item at each position into those views, and getItemCount ties
 * the row count to the list size.
 */
package com.alnevia.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevia.R;

import java.util.List;

public class BalanceTransferHistoryRecyclerViewAdapter extends RecyclerView.Adapter<BalanceTransferHistoryRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, so changes to it show only after the
     * adapter is notified.
     */
    List<BalanceTransferHistoryAdapter> balanceTransferHistoryAdapters;
    Context context;
    public BalanceTransferHistoryRecyclerViewAdapter(List<BalanceTransferHistoryAdapter> balanceTransferHistoryAdapters, Context context){
        super();
        this.balanceTransferHistoryAdapters = balanceTransferHistoryAdapters;
        this.context = context;
    }
    class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView TextViewSender;
        public TextView TextViewReceiver;
        public TextView TextViewAmount;
        public TextView TextViewDate;
        public TextView TextViewCurrency;

        public ViewHolder(View v) {
            super(v);

            // Views are found once per card here, so binding a recycled card needs no further
            // lookups.
            TextViewSender = v.findViewById(R.id.textView2);
            TextViewReceiver = v.findViewById(R.id.textView4);
            TextViewAmount = v.findViewById(R.id.textView6);
            TextViewDate = v.findViewById(R.id.textView8);
            TextViewCurrency = v.findViewById(R.id.textView10);

        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.balance_transfer_history_cardview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BalanceTransferHistoryAdapter balanceTransferHistoryAdapter = balanceTransferHistoryAdapters.get(position);
        holder.TextViewSender.setText(balanceTransferHistoryAdapter.getSender());
        holder.TextViewReceiver.setText(balanceTransferHistoryAdapter.getReciever());
        // Amount and currency are joined with a space, e.g. amount "25" and currency "USD" give
        // "25 USD".
        holder.TextViewAmount.setText(balanceTransferHistoryAdapter.getAmount()+" "+balanceTransferHistoryAdapter.getCurrency());
        holder.TextViewDate.setText(balanceTransferHistoryAdapter.getDate());
    }

    @Override
    public int getItemCount() {
        return balanceTransferHistoryAdapters.size();
    }
}
