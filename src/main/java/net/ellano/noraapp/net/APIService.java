package net.ellano.noraapp.net;

import java.util.Map;

import net.ellano.noraapp.model.Packs;
import net.ellano.noraapp.model.VideoLinks;
import net.ellano.noraapp.model.Videos;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * NatgoMain list of the API resources
 */
public interface APIService {

	/**
	 * 検索画面一覧取得
	 *
	 * @param params  query param
	 * @return packs list
	 */
	@GET("get_search_animes_ja")
	Observable<Response<Packs>> getSearchAnimes(@QueryMap Map<String, String> params);
    /**
     * Every endpoint returns Response<T>, so a non-2xx status arrives through onNext as a normal
     * value rather than through onError. APISubscriber depends on this.
     */
    @GET("get_animes_day_of_week_ja")
    Observable<Response<Packs>> getPacksDayOfWeek(@QueryMap Map<String, String> params);
	@GET("get_animes_season_ja")
	Observable<Response<Packs>> getPackRelease(@QueryMap Map<String, String> params);
	@GET("get_episodes_recent_ja")
	Observable<Response<Videos>> getRecentVideos(@QueryMap Map<String, String> params);
	/**
	 * 再生窓一覧取得
	 *
	 * @param params  query param
	 * @return videos list
	 */
	@GET("get_episodes")
	Observable<Response<Videos>> getVideos(@QueryMap Map<String, String> params);

	/**
	 * 再生窓一覧取得
	 *
	 * @param url  request url
	 * @return video links
	 */
	@GET("{uri}")
	Observable<Response<VideoLinks>> getVideoLinks(@Path(value = "uri", encoded = true) String url);
}
