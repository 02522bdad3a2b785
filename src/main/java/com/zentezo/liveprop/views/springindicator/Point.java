/*
 * Stores one circle's centre, radius and colour with no logic of its own. SpringView reads the
 * centre and radius in onDraw, so each value is whatever its setter last stored, or 0 before any
 * set.
 */
package com.zentezo.liveprop.views.springindicator;

/**
 * A circle of the spring indicator: centre, radius and colour.
 */
public class Point {
    private float x;
    private float y;
    private float radius;
    private int color;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
