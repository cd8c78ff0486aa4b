// Stand-in for Google Sign-In's account: id token, e-mail, names and id.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken, email, displayName, givenName, id;

    GoogleSignInAccount(String idToken, String email, String displayName, String givenName, String id) {
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.givenName = givenName;
        this.id = id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getId() {
        return id;
    }
}
