package com.dalvarel.IProtocol.log;

/**
 * Tagged log lines: debug to standard output, errors to standard error.
 */
public class UniversalLogHolder {

    public static void d(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        System.err.println(tag + ": " + msg);
    }
}
