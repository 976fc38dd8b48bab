/*
 * A row holder for one mobile top-up entry, filled by MobileTopupReport from JSON keys of the same
 * names. The values stay strings as the server sends them.
 */
package com.alnevia.models;

public class MobileTopupReportAdapter {
    String destination;
    String amount;
    String time;

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
