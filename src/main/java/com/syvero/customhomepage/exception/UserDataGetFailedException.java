package com.syvero.customhomepage.exception;

/**
 * The signed-in user's data could not be read.
 */
public class UserDataGetFailedException extends Exception {

    public UserDataGetFailedException(String message) {
        super(message);
    }
}
