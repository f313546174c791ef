/*
 * Holds one labelled video URL that Gson reads from JSON, and adds a static test that flags URLs
 * matching two fixed markers.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

import java.net.URI;
import java.net.URISyntaxException;

public class VideoLink {
	@SerializedName("label")
	private final String label;
	@SerializedName("url")
	private final String url;

	public VideoLink(String label, String url) {
		this.label = label;
		this.url = url;
	}

	public String getLabel() {
		return label;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return VideoLink.class.getSimpleName() + " [label="
				+ label + ", url=" + url + "]";
	}
	/**
	 * Returns true when the parsed host contains the first marker or the raw string contains the
	 * second. Since && binds tighter than ||, the second test still runs when the host is null. A
	 * string that fails to parse, such as one with a space, prints a stack trace and returns
	 * false.
	 */
	public static boolean isIrregularDomain(String URLName){
		try {
			String host = new URI(URLName).getHost();
			return host!=null&&host.indexOf("vidstreaming.io")!=-1||URLName.indexOf("thevideo.me/embed")!=-1;
		}catch (URISyntaxException e){
			e.printStackTrace();
		}
		return false;
	}
}
