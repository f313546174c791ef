/*
 * Wraps the list of video links for a page. The SoupAdapter annotation names
 * VideoLinksScrapAdapter as the class that builds it from parsed HTML.
 */
package net.ellano.noraapp.model;

import com.ekchang.jsouper.SoupAdapter;

import java.util.List;

import net.ellano.noraapp.widget.VideoLinksScrapAdapter;

@SoupAdapter(VideoLinksScrapAdapter.class)
public class VideoLinks {
	private final List<VideoLink> links;

	public VideoLinks(List<VideoLink> links) {
		this.links = links;
	}

	public List<VideoLink> getLinks() {
		return links;
	}

	@Override
	public String toString() {
		return String.format("Video links: %s", links);
	}
}
