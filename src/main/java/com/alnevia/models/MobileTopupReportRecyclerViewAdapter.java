/*
 * Lists mobile top-up records in a RecyclerView, one card per MobileTopupReportAdapter. ViewHolder
 * finds the destination, amount and time views once for each inflated mobile_topup_cardview card.
 * onBindViewHolder writes the item at each position into them, and getItemCount returns the
 * backing list's size.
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

public class MobileTopupReportRecyclerViewAdapter extends RecyclerView.Adapter<MobileTopupReportRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference, so later edits to the list show only after the adapter is notified.
     */
    List<MobileTopupReportAdapter> mobileTopupReportAdapters;
    Context context;
    public MobileTopupReportRecyclerViewAdapter(List<MobileTopupReportAdapter> mobileTopupReportAdapters, Context context){
        super();
        this.mobileTopupReportAdapters = mobileTopupReportAdapters;
        this.context = context;
    }
    class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView TextViewDestination;
        public TextView TextViewAmount;
        public TextView TextViewTime;

        public ViewHolder(View v) {
            super(v);

            // IDs textView2, textView4 and textView6 map to destination, amount and time in that
            // order.
            TextViewDestination = v.findViewById(R.id.textView2);
            TextViewAmount = v.findViewById(R.id.textView4);
            TextViewTime = v.findViewById(R.id.textView6);

        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false since RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_topup_cardview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MobileTopupReportAdapter mobileTopupReportAdapter = mobileTopupReportAdapters.get(position);
        holder.TextViewDestination.setText(mobileTopupReportAdapter.getDestination());
        // The amount is shown as given, with no currency appended, unlike the balance-transfer
        // list.
        holder.TextViewAmount.setText(mobileTopupReportAdapter.getAmount());
        holder.TextViewTime.setText(mobileTopupReportAdapter.getTime());
    }

    @Override
    public int getItemCount() {
        return mobileTopupReportAdapters.size();
    }
}
