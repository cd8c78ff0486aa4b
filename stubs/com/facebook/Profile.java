// Stand-in for Facebook's Profile: the logged-in user's name.
package com.facebook;

public class Profile {
    private static Profile current;
    private final String id, name;

    Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    /**
     * Only sets a field; Facebook also caches and broadcasts the profile.
     */
    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getName() {
        return name;
    }
}
