/*
 * Holds the display name of the signed-in player; the name cannot change after construction.
 */
package com.daltavik.model;

/**
 * The player signed in online.
 */
public class User {

    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
