/*
 * Declares an abstract class with no members, marked deprecated.
 */
package com.dalvarel.itool.WebAppModule.listener;

@Deprecated
public abstract class MyAbsContextListener {

}
