// Stand-in for Google Sign-In's GoogleSignIn: the account comes from the sign-in result Intent's extras.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static final int SIGN_IN_FAILED = 12500;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // A missing id token always fails with 12500, even on cancel, where Google Sign-In gives
        // 12501.
        if (data == null || data.getStringExtra("id_token") == null) {
            return new Task<>(null, new ApiException(SIGN_IN_FAILED));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("id_token"), data.getStringExtra("email"),
                data.getStringExtra("display_name"), data.getStringExtra("given_name"), data.getStringExtra("id")), null);
    }
}
