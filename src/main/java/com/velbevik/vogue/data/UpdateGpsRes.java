package com.velbevik.vogue.data;

/**
 * Result of a position update.
 */
public class UpdateGpsRes extends CommonRes {

}
