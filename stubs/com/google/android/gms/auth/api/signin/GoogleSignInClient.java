// Stand-in for Google Sign-In's client: the sign-in screen is an ordinary Intent.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.SIGN_IN")
                .putExtra("server_client_id", options.idTokenClientId)
                .putExtra("request_email", options.requestEmail);
    }

    /**
     * Clears no signed-in state here; the task is already complete and successful.
     */
    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}
