/*
 * Holds one call record as six strings (called user, country, rates, duration, cost and call
 * time), filled through setters. There is no constructor, so any field left unset stays null;
 * CallDetailsRecyclerViewAdapter reads these fields to fill a card.
 */
package com.alnevia.models;

public class CallDetailsDataAdapter {
    String called_user;
    String country;
    String Rates;
    String duration;
    String cost;
    String calltime;

    public String getCalled_user() {
        return called_user;
    }

    public void setCalled_user(String called_user) {
        this.called_user = called_user;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    public String getRates() {
        return Rates;
    }

    /**
     * The parameter is lower-case, so it can be assigned to the field Rates without this.
     */
    public void setRates(String rates) {
        Rates = rates;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCalltime() {
        return calltime;
    }

    public void setCalltime(String calltime) {
        this.calltime = calltime;
    }

}
