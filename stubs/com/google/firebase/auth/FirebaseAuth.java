// Stand-in for Firebase Auth: signing in with a credential completes and sets the current user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String key = credential.provider + ":" + credential.token;
        // A new token gives a new uid, unlike Firebase, which keeps one per user.
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
        return new Task<>(new AuthResult(), null);
    }

    public void signOut() {
        currentUser = null;
    }
}
