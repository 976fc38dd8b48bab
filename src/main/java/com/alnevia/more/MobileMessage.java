/*
 * Opens the provider's SMS sending page in a web view.
 */
package com.alnevia.more;

public class MobileMessage extends ProviderPage {

    public MobileMessage() {
        super("sms/send_sms.php");
    }
}
