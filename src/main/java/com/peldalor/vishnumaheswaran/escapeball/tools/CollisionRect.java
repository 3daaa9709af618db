package com.peldalor.vishnumaheswaran.escapeball.tools;

/**
 * An axis-aligned hitbox. Its x, y is the lower-left corner.
 */
public class CollisionRect {
    float x;
    float y;
    float width;
    float height;

    public CollisionRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void move(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // Rectangles that only touch at an edge do not collide.
    public boolean collidesWith(CollisionRect rect) {
        return this.x < rect.x + rect.width && this.y < rect.y + rect.height && this.x + this.width > rect.x && this.y + this.height > rect.y;
    }
}
