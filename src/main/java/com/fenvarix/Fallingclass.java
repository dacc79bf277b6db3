package com.fenvarix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

/**
 * The moving background of the saved images: the fish swim to the right, the front-facing fish to
 * the left and the bubbles rise, each wrapping round at the edges. Each draw moves them a step.
 */
public class Fallingclass extends View {
    private ArrayList<Bitmap> fish, frontFish, bubbles;
    /**
     * One position per bitmap, all starting at 0. Fish x, front fish x and bubble y are in pixels.
     */
    float[] fishX, frontFishX, bubbleY;

    public Fallingclass(Context context, ArrayList<Bitmap> fish, ArrayList<Bitmap> frontFish, ArrayList<Bitmap> bubbles) {
        super(context);
        this.fish = fish;
        this.frontFish = frontFish;
        this.bubbles = bubbles;
        this.fishX = new float[fish.size()];
        this.frontFishX = new float[frontFish.size()];
        this.bubbleY = new float[bubbles.size()];
    }

    /**
     * With an empty list its loop never runs, so the division by its size never happens.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        // Each one moves at its own speed, so they spread out.
        for (int i = 0; i < this.fish.size(); ++i) {
            Bitmap bitmap = this.fish.get(i);
            // Fish i moves 2 + i pixels per draw. At one draw each 40 ms, fish 0 covers 50 pixels
            // a second.
            this.fishX[i] += 2 + i;
            if (this.fishX[i] > width) {
                // Restarts a full bitmap width off the left edge, so it slides back in rather than
                // popping up.
                this.fishX[i] = -bitmap.getWidth();
            }
            // Fish rows sit at odd eighths when there are three. At height 800 they are at y =
            // 100, 300 and 500, using integer division.
            canvas.drawBitmap(bitmap, this.fishX[i], height * (2 * i + 1) / (2 * this.fish.size() + 2), null);
        }
        for (int i = 0; i < this.frontFish.size(); ++i) {
            Bitmap bitmap = this.frontFish.get(i);
            this.frontFishX[i] -= 2 + i;
            if (this.frontFishX[i] < -bitmap.getWidth()) {
                this.frontFishX[i] = width;
            }
            // Even steps of the same grid: 200, 400 and 600 for three front fish at height 800.
            // Between them, the two kinds fill alternate rows when their counts match.
            canvas.drawBitmap(bitmap, this.frontFishX[i], height * (2 * i + 2) / (2 * this.frontFish.size() + 2), null);
        }
        for (int i = 0; i < this.bubbles.size(); ++i) {
            Bitmap bitmap = this.bubbles.get(i);
            // Starting at 0, a bubble goes above the top on its first draw and comes back from the
            // bottom edge.
            this.bubbleY[i] -= 2 + i;
            if (this.bubbleY[i] < -bitmap.getHeight()) {
                this.bubbleY[i] = height;
            }
            // Evenly spaced columns. Three bubbles at width 400 sit at x = 100, 200 and 300.
            canvas.drawBitmap(bitmap, width * (i + 1) / (this.bubbles.size() + 1), this.bubbleY[i], null);
        }
        // Each draw schedules the next, so the motion goes on for as long as the view gets drawn.
        this.postInvalidateDelayed(40);
    }
}
