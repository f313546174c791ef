/*
 * Genre constants, each with a display text that getString returns spelled exactly as given, case
 * included. For example, ROMANCE yields lower-case romance and SCI_FI yields Sci-Fi.
 */
package net.ellano.noraapp.support;

/**
 * ジャンル
 *
 */

public enum EGenre {
	ADVENTURE("Adventure"),
	COMEDY("Comedy"),
	DRAMA("Drama"),
	MUSIC("Music"),
	SCHOOL("School"),
	SEINEN("Seinen"),
	ACTION("Action"),
	HORROR("Horror"),
	MYSTERY("Mystery"),
	PSYCHOLOGICAL("Psychological"),
	SUPERNATURAL("Supernatural"),
	KIDS("Kids"),
	SHOUJO("Shoujo"),
	SLICEOFLIFE("SliceofLife"),
	SCI_FI("Sci-Fi"),
	SHOUNEN("Shounen"),
	ROMANCE("romance");

	private final String text;

	EGenre(String str) {
		text = str;
	}

	public String getString() {
		return text;
	}
}
