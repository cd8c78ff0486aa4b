// Stand-in for Google Sign-In's options: what the sign-in asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    final String idTokenClientId;
    final boolean requestEmail;

    private GoogleSignInOptions(String idTokenClientId, boolean requestEmail) {
        this.idTokenClientId = idTokenClientId;
        this.requestEmail = requestEmail;
    }

    public static class Builder {
        private String idTokenClientId;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            idTokenClientId = options.idTokenClientId;
            requestEmail = options.requestEmail;
        }

        /**
         * Takes any id; Google's Builder rejects an empty one.
         */
        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenClientId, requestEmail);
        }
    }
}
