/*
 * Gson model of an episode-list reply: success and error as text, two counts, and the videos.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Videos {
	@SerializedName("success")
	private final String success;
	@SerializedName("error")
	private final String error;
	@SerializedName("size")
	private final int size;
	@SerializedName("count")
	private final int count;
	/**
	 * Filled from the JSON array named eps, not from a key called videos.
	 */
	@SerializedName("eps")
	private final List<Video> videos;

	public Videos(String success,  String error, int size, int count, List<Video> videos) {
		this.success = success;
		this.error = error;
		this.size = size;
		this.count = count;
		this.videos = videos;
	}

	public String getSuccess() {
		return success;
	}



	public String getError() {
		return error;
	}

	public int getSize() {
		return size;
	}

	public int getCount() {
		return count;
	}

	public List<Video> getVideos() {
		return videos;
	}
}
