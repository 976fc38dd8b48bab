/*
 * A plain row holder for one balance-transfer entry, filled by BalanceTransferHistory from each
 * JSON object and read by its list adapter. Every field keeps the server's string, unparsed.
 */
package com.alnevia.models;

public class BalanceTransferHistoryAdapter {
    String sender;
    /**
     * Spelled as in its getter and setter; the JSON key it is filled from is "receiver".
     */
    String reciever;
    String amount;
    String currency;
    String date;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReciever() {
        return reciever;
    }

    public void setReciever(String reciever) {
        this.reciever = reciever;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
