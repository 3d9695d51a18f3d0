/*
 * Signs in at once by reading the twitter.user system property, falling back to a fixed name.
 */
package com.daltavik.twitter;

/**
 * Stand-in for the Twitter sign-in service, which is not rebuilt here: it signs in at once as the
 * user named by the system property "twitter.user" (default "hacker").
 */
public final class TwitterSignIn {

    private TwitterSignIn() {}

    /**
     * Returns the signed-in user's name.
     */
    public static String signIn() {
        return System.getProperty("twitter.user", "hacker");
    }
}
