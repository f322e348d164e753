/*
 * Callback interface with a single method that receives a string from its caller.
 */
package com.dalvarel.itool.MyPublicTool.utils;

public interface LineReader
{
    void OnRead(String RLine);
}
