/*
 * Helpers for a FIFO queue of random colors, each stored as a three-element [r, g, b] list with
 * every channel in 0 to 255.
 */
package com.almenia.saxindo4;

import java.util.ArrayList;
import java.util.Random;

public class RandomColors {
	public static ArrayList<Integer> randomRgb() {
		Random rng = new Random();
		Integer r = rng.nextInt(256);
		Integer g = rng.nextInt(256);
		Integer b = rng.nextInt(256);
		ArrayList<Integer> rgb = new ArrayList<Integer>();
		rgb.add(r);
		rgb.add(g);
		rgb.add(b);
		return rgb;
	}

	public static void addRandomColor(ArrayList<ArrayList<Integer>> cq) {
		cq.add(randomRgb());
	}

	public static ArrayList<Integer> pollColor(
			ArrayList<ArrayList<Integer>> cq) {
		// Takes the head of the queue; an empty queue throws IndexOutOfBoundsException.
		ArrayList<Integer> c = cq.get(0);
		cq.remove(0);
		return c;
	}
}
