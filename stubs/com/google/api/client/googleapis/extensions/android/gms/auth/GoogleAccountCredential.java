// Stand-in for google-api-client-android's GoogleAccountCredential (its served version gets the token from
// Play services): gives each Drive request the signed-in account's bearer token.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer {
    private Account account;

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential();
    }

    public void setSelectedAccount(Account account) {
        this.account = account;
    }

    @Override
    public void initialize(HttpRequest request) {
        // The library sends an OAuth token, not the account name.
        request.getHeaders().setAuthorization("Bearer " + account.name);
    }
}
