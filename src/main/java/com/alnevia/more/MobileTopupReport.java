/*
 * Lists the user's mobile top-ups from the report URL; ReportActivity makes the request and calls
 * the two methods below.
 */
package com.alnevia.more;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevia.models.MobileTopupReportAdapter;
import com.alnevia.models.MobileTopupReportRecyclerViewAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileTopupReport extends ReportActivity<MobileTopupReportAdapter> {

    public MobileTopupReport() {
        super("https://voice.example/api/mobile_topup/mobile_topup_report.php");
    }

    @Override
    MobileTopupReportAdapter parseRow(JSONObject json) throws JSONException {
        MobileTopupReportAdapter row = new MobileTopupReportAdapter();
        row.setDestination(json.getString("destination"));
        row.setAmount(json.getString("amount"));
        row.setTime(json.getString("time"));
        return row;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // Built after parsing, over the rows list, which holds every parsed entry by then.
        return new MobileTopupReportRecyclerViewAdapter(rows, this);
    }
}
