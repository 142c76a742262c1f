package com.velbevik.vogue.data;

/**
 * Result of sending track logs.
 */
public class TrackLogListRes extends CommonRes {

}
