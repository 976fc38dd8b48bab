/*
 * Lists payment-history records in a RecyclerView, one card per PaymentHistoryAdapter. Each
 * payment_history_cardview card gets its date, amount and description views found once in
 * ViewHolder. onBindViewHolder fills them from the item at each position, and getItemCount returns
 * the backing list's size.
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

public class PaymentHistoryRecyclerViewAdapter extends RecyclerView.Adapter<PaymentHistoryRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference, so later edits to the list appear only after the adapter is notified.
     */
    List<PaymentHistoryAdapter> paymentHistoryAdapters;
    Context context;
    public PaymentHistoryRecyclerViewAdapter(List<PaymentHistoryAdapter> paymentHistoryAdapters, Context context){
        super();
        this.paymentHistoryAdapters = paymentHistoryAdapters;
        this.context = context;
    }
    class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView TextViewDate;
        public TextView TextViewAmount;
        public TextView TextViewDescription;

        public ViewHolder(View v) {
            super(v);

            // IDs textView2, textView4 and textView6 map to date, amount and description in that
            // order.
            TextViewDate = v.findViewById(R.id.textView2);
            TextViewAmount = v.findViewById(R.id.textView4);
            TextViewDescription = v.findViewById(R.id.textView6);

        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_history_cardview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentHistoryAdapter paymentHistoryAdapter = paymentHistoryAdapters.get(position);
        // Each field is copied as a plain string, with no formatting applied.
        holder.TextViewDate.setText(paymentHistoryAdapter.getDate());
        holder.TextViewAmount.setText(paymentHistoryAdapter.getAmount());
        holder.TextViewDescription.setText(paymentHistoryAdapter.getDescription());
    }

    @Override
    public int getItemCount() {
        return paymentHistoryAdapters.size();
    }
}
