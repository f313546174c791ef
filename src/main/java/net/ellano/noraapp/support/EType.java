/*
 * Content kinds and seasons in one enum, each with a text from getString, such as TV_SERIES giving
 * TV Series.
 */
package net.ellano.noraapp.support;

/**
 * 種別・シーズン
 *
 */

public enum EType {
	EPISODES("episodes"),
	MOVIES("movies"),
	TV_SERIES("TV Series"),
	WINTER("Winter"),
	SUMMER("Summer"),
	FALL("Fall"),
	SPRING("Spring");

	private final String text;

	EType(String str) {
		text = str;
	}

	public String getString() {
		return text;
	}
}
