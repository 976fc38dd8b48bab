/*
 * Displays call-detail records in a RecyclerView, one card per CallDetailsDataAdapter. Cards are
 * inflated from calldetails_cardview, and ViewHolder finds their six text views once.
 * onBindViewHolder copies each string field of the item at a position into the matching view, and
 * getItemCount sizes the list from the backing list.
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

public class CallDetailsRecyclerViewAdapter extends RecyclerView.Adapter<CallDetailsRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, so rows reflect later list changes only after the adapter is told of
     * them.
     */
    List<CallDetailsDataAdapter> callDetailsDataAdapters;
    Context context;
    public CallDetailsRecyclerViewAdapter(List<CallDetailsDataAdapter> callDetailsDataAdapters, Context context){
        super();
        this.callDetailsDataAdapters = callDetailsDataAdapters;
        this.context = context;
    }
    class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView TextViewCalledUser;
        public TextView TextViewCountry;
        public TextView TextViewRates;
        public TextView TextViewDuration;
        public TextView TextViewCost;
        public TextView TextViewCalledTime;

        public ViewHolder(View v) {
            super(v);

            // The layout IDs textView2 to textView12, in steps of two, map in order to called
            // user, country, rates, duration, cost and call time.
            TextViewCalledUser = v.findViewById(R.id.textView2);
            TextViewCountry = v.findViewById(R.id.textView4);
            TextViewRates = v.findViewById(R.id.textView6);
            TextViewDuration = v.findViewById(R.id.textView8);
            TextViewCost = v.findViewById(R.id.textView10);
            TextViewCalledTime = v.findViewById(R.id.textView12);

        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so that RecyclerView can attach the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calldetails_cardview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position runs from 0 to getItemCount minus one, since RecyclerView binds only rows it
        // has been told exist.
        CallDetailsDataAdapter callDetailsDataAdapter = callDetailsDataAdapters.get(position);
        holder.TextViewCalledUser.setText(callDetailsDataAdapter.getCalled_user());
        holder.TextViewCountry.setText(callDetailsDataAdapter.getCountry());
        holder.TextViewRates.setText(callDetailsDataAdapter.getRates());
        holder.TextViewDuration.setText(callDetailsDataAdapter.getDuration());
        holder.TextViewCost.setText(callDetailsDataAdapter.getCost());
        holder.TextViewCalledTime.setText(callDetailsDataAdapter.getCalltime());
    }

    @Override
    public int getItemCount() {
        return callDetailsDataAdapters.size();
    }
}
