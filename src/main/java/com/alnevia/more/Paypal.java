/*
 * Opens the provider's PayPal page for adding money in a web view.
 */
package com.alnevia.more;

public class Paypal extends ProviderPage {

    public Paypal() {
        super("paypal/add_money.php");
    }
}
