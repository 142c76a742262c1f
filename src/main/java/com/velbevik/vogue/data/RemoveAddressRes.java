package com.velbevik.vogue.data;

/**
 * Result of deleting addresses.
 */
public class RemoveAddressRes extends CommonRes {

}
