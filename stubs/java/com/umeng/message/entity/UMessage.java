/* Stand-in for Umeng push's message: what a delivered notification carries. */
package com.umeng.message.entity;

public class UMessage {

    /** The sender's own payload (the app reads JSON from it). */
    public String custom;
}
