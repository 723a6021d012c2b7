// Stand-in for Google's sign-in screen (play-services-auth): signs in the local test account and returns it
// to the caller, as GoogleSignIn.getSignedInAccountFromIntent reads it.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInHubActivity extends Activity {
    public static final String TEST_ACCOUNT = "diary.user@localhost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(GoogleSignInAccount.EXTRA_EMAIL, TEST_ACCOUNT));
        finish();
    }
}
