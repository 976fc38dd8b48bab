/*
 * Opens the provider's voucher refill page in a web view.
 */
package com.alnevia.more;

public class RefillVoucher extends ProviderPage {

    public RefillVoucher() {
        super("voucher/refill_voucher.php");
    }
}
