/*
 * Wraps one account number string, set at construction and changeable through its setter.
 */
package com.alnevia.models;

public class ContactListModel {
    private String account_No;

    public ContactListModel(String account_No) {
        this.account_No = account_No;
    }
    public String getAccount_No() {
        return account_No;
    }

    public void setAccount_No(String account_No) {
        this.account_No = account_No;
    }
}
