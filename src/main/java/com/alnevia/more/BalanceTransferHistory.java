/*
 * Lists the user's balance transfers. ReportActivity posts to this URL, calls parseRow for each
 * entry, then calls adapter to show the rows.
 */
package com.alnevia.more;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevia.models.BalanceTransferHistoryAdapter;
import com.alnevia.models.BalanceTransferHistoryRecyclerViewAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceTransferHistory extends ReportActivity<BalanceTransferHistoryAdapter> {

    public BalanceTransferHistory() {
        super("https://voice.example/api/balance_transfer/balance_transfer_history.php");
    }

    @Override
    BalanceTransferHistoryAdapter parseRow(JSONObject json) throws JSONException {
        BalanceTransferHistoryAdapter row = new BalanceTransferHistoryAdapter();
        row.setSender(json.getString("sender"));
        // The JSON key is spelled "receiver", unlike the field.
        row.setReciever(json.getString("receiver"));
        row.setAmount(json.getString("amount"));
        row.setCurrency(json.getString("currency"));
        row.setDate(json.getString("date"));
        return row;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new BalanceTransferHistoryRecyclerViewAdapter(rows, this);
    }
}
