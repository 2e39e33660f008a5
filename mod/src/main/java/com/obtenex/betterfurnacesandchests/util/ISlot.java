/*
 * Declares two methods that let callers set an implementer's x and y values.
 */
package com.obtenex.betterfurnacesandchests.util;

public interface ISlot {
    public void bfc$setX(int x);
    public void bfc$setY(int y);
}
