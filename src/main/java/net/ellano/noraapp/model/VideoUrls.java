/*
 * Gson model of a reply that carries a boolean success flag plus SD and HD video URLs under the
 * JSON keys success, sd and hd. It cannot be changed after construction.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

public class VideoUrls {
	@SerializedName("success")
	private final boolean success;
	@SerializedName("sd")
	private final String sd;
	@SerializedName("hd")
	private final String hd;

	public VideoUrls(boolean success,  String sd, String hd) {
		this.success = success;
		this.sd = sd;
		this.hd = hd;
	}

	public boolean isSuccess() {
		return success;
	}



	public String getSd() {
		return sd;
	}

	public String getHd() {
		return hd;
	}

	@Override
	public String toString() {
		return VideoUrls.class.getSimpleName() + " [success="
				+ success  + ", sd=" + sd + ", hd=" + hd + "]";
	}
}
