package com.velbevik.vogue.utils;

/**
 * Declares ease-in, ease-out and ease-in-out curves, each mapping four doubles to a double.
 */
public interface Easing {
    double easeIn(double t, double b, double c, double d);
    double easeOut(double t, double b, double c, double d);
    double easeInOut(double t, double b, double c, double d);
}
