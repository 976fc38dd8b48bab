/*
 * Opens the provider's privacy policy page in a web view.
 */
package com.alnevia.more;

public class PrivacyPolicy extends ProviderPage {

    public PrivacyPolicy() {
        super("privacy/privacy_policy.php");
    }
}
