// Stand-in for Google sign-in (play-services-auth): GoogleSignInAccount, the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    /**
     * Google's public class has no such field.
     */
    public static final String EXTRA_EMAIL = "email";
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
