package com.velbevik.vogue.data;

/**
 * Reply to the socket connect; nothing of it is read.
 */
public class SocketConnectRes extends CommonRes {

}
