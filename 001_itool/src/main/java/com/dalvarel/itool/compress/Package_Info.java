package com.dalvarel.itool.compress;

/**
 * Holds no fields or methods.
 */
public class Package_Info {}
