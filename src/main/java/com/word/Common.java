package com.word;

import java.util.Random;

/**
 * Seeded random numbers for the word of the day.
 */
public class Common {

	private Random random = new Random();

	public void setSeed(long seed) {
		random.setSeed(seed);
	}

	/**
	 * Returns a number from min up to, but not including, max; min when the range is empty.
	 */
	public int random(int min, int max) {
		if (max <= min) {
			return min;
		}
		return min + random.nextInt(max - min);
	}
}
