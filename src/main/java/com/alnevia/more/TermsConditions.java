package com.alnevia.more;

/**
 * Opens the provider's terms and conditions page in a web view.
 */
public class TermsConditions extends ProviderPage {

    public TermsConditions() {
        super("terms/terms_conditions.php");
    }
}
