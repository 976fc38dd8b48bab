package com.alnevia.more;

/**
 * Opens the provider's support page in a web view.
 */
public class Support extends ProviderPage {

    public Support() {
        super("support/support.php");
    }
}
