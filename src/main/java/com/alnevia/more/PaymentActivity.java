/*
 * Offers two ways to pay, each of which starts another activity: Paypal or BuyCreditActivity.
 * onCreate replaces the action bar content with the custom toolbar layout on an orange background.
 * onClick(View) routes a click by the view's id.
 */
package com.alnevia.more;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alnevia.R;

public class PaymentActivity extends AppCompatActivity {

    Button paypal,creditDebitCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        paypal=findViewById(R.id.paypal);
        creditDebitCard=findViewById(R.id.credit_debit_card);

        // getSupportActionBar returns null when the activity's theme provides no action bar, and
        // the calls below would then throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setCustomView(R.layout.toolbar);
        actionBar.setDisplayShowCustomEnabled(true);
        Drawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorOrange));
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    public void onClick(View v)
    {
        // Any view id other than the two payment buttons falls through and does nothing.
        switch (v.getId())
        {
            case R.id.paypal:
                Intent i = new Intent(PaymentActivity.this, Paypal.class);
                startActivity(i);
                break;
            case R.id.credit_debit_card:
                Intent debit = new Intent(PaymentActivity.this, BuyCreditActivity.class);
                startActivity(debit);
                break;
        }
    }
}
