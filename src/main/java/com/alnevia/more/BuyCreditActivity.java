/*
 * Opens the provider's credit-card page in a web view.
 */
package com.alnevia.more;

public class BuyCreditActivity extends ProviderPage {

    public BuyCreditActivity() {
        super("buy_credit/credit_card.php");
    }
}
