package com.fenvarix;

/**
 * The art of each category: covers holds the cover that the category picker shows, frames the
 * frames of each category, in the same order.
 */
public class Images {
    public int[] covers = {R.drawable.cover1, R.drawable.cover2, R.drawable.cover3};
    /**
     * Row n belongs to category n, the "number" MainPAge reads. There are three categories of
     * three frames.
     */
    public int[][] frames = {
            {R.drawable.frame1_1, R.drawable.frame1_2, R.drawable.frame1_3},
            {R.drawable.frame2_1, R.drawable.frame2_2, R.drawable.frame2_3},
            {R.drawable.frame3_1, R.drawable.frame3_2, R.drawable.frame3_3}};
}
