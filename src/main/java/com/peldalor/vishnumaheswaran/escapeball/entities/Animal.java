/*
 * Models one falling obstacle. It appears at the top edge at the given x, falls by the shared
 * SPEED on each update, and flags itself for removal once it is fully below the screen. The owner
 * calls update and then render each frame, checks for hits through the inset rectangle from
 * getCollisionRect, and must call dispose to free the texture the constructor loads.
 */
package com.peldalor.vishnumaheswaran.escapeball.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.peldalor.vishnumaheswaran.escapeball.tools.CollisionRect;

import java.util.Random;

public class Animal {
    /**
     * Shared by every animal and changed from outside: the game screen raises it as the score
     * grows, and the game-over screen resets it to half the screen height, in pixels per second.
     */
    public static int SPEED = Gdx.graphics.getHeight() / 2;
    /**
     * Computed once when the class loads, so Gdx.graphics must exist by then; on a 1080x1920
     * screen the sprite is about 156 by 360 pixels.
     */
    public static final float WIDTH = Gdx.graphics.getWidth() / 6.923077f;
    public static final float HEIGHT = Gdx.graphics.getHeight() / 5.3333335f;
    CollisionRect collisionRect;
    Random random;
    private Texture texture;
    public boolean remove = false;
    public float x = 0.0f;
    public float y = 0.0f;

    public Animal(float x) {
        this.x = x;
        this.y = Gdx.graphics.getHeight();
        this.random = new Random();
        // The hit box is inset by a tenth of the sprite size on each side; at a width of 156 that
        // leaves 124.8.
        this.collisionRect = new CollisionRect(WIDTH / 10.0f + x, this.y + (HEIGHT / 10.0f), WIDTH - ((WIDTH / 10.0f) * 2.0f), HEIGHT - ((HEIGHT / 10.0f) * 2.0f));
        switch (generatetexch()) {
            case 2:
                if (this.texture == null) {
                    this.texture = new Texture("cat.png");
                    return;
                }
                return;
            case 3:
                if (this.texture == null) {
                    this.texture = new Texture("dog.png");
                    return;
                }
                return;
            case 4:
                if (this.texture == null) {
                    this.texture = new Texture("fish.png");
                    return;
                }
                return;
            default:
                if (this.texture == null) {
                    this.texture = new Texture("cat.png");
                    return;
                }
                return;
        }
    }

    public CollisionRect getCollisionRect() {
        return this.collisionRect;
    }

    public void update(float delta) {
        // With SPEED at 960 and a 0.016 s frame, y drops about 15.4 px.
        this.y -= SPEED * delta;
        // The whole sprite has left the bottom edge only once y is below -HEIGHT.
        if (this.y < (-HEIGHT)) {
            this.remove = true;
        }
        this.collisionRect.move(this.x, this.y);
    }

    public void render(SpriteBatch sp) {
        sp.draw(this.texture, this.x, this.y, WIDTH, HEIGHT);
    }

    public void dispose() {
        this.texture.dispose();
    }

    // Picks a texture choice in the range 2..4.
    int generatetexch() {
        return this.random.nextInt(3) + 2;
    }
}
