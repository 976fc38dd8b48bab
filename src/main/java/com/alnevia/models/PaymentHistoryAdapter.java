/*
 * A row holder for one payment history entry: date, amount and description, kept as plain strings
 * with no parsing or checks.
 */
package com.alnevia.models;

public class PaymentHistoryAdapter {
    String date;
    String amount;
    String description;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
