package com.dalvarel.itool.AuthAPI.bean;

/**
 * Why a user's information could not be loaded.
 */
public class UsrInforError extends Exception {

    public UsrInforError(String message) {
        super(message);
    }
}
