/*
 * Checks overlap against a 20x20 rectangle at 10,10, edge contact, and a move that keeps the size.
 */
package com.peldalor.vishnumaheswaran.escapeball.tools;

import static org.junit.Assert.*;

import org.junit.Test;

public class CollisionRectTest {
    @Test
    public void rectanglesCollideOnlyWhenTheyOverlap() {
        CollisionRect rect = new CollisionRect(10, 10, 20, 20);
        assertTrue(rect.collidesWith(new CollisionRect(29, 29, 5, 5)));
        assertTrue(rect.collidesWith(new CollisionRect(0, 0, 100, 100)));
        // These rectangles touch only at x = 30 or y = 10.
        assertFalse(rect.collidesWith(new CollisionRect(30, 10, 5, 5)));
        assertFalse(rect.collidesWith(new CollisionRect(10, 0, 5, 10)));
        // The moved rectangle spans 100 to 120, so a partner shifted by 90 overlaps again.
        rect.move(100, 100);
        assertFalse(rect.collidesWith(new CollisionRect(29, 29, 5, 5)));
        assertTrue(rect.collidesWith(new CollisionRect(119, 119, 5, 5)));
    }
}
