/*
 * Holds a point as double x and y, built from int coordinates either by the constructor or by the
 * instance factory.
 */
package com.belsario.yax.driver.home.utils;

public class DouglasPoint {
    double x;
    double y;

    public DouglasPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static DouglasPoint instance(int x, int y) {
        return new DouglasPoint(x, y);
    }
}
