/*
 * Opens the provider's balance transfer page in a web view.
 */
package com.alnevia.more;

public class BalanceTransfer extends ProviderPage {

    public BalanceTransfer() {
        super("balance_transfer/balance_transfer.php");
    }
}
