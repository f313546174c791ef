/*
 * Issues the app's HTTP requests through Retrofit. Every call builds a fresh APIService whose base
 * URL is the originalUrl in the realtime database config held in shared preferences, and all of
 * these services share one OkHttpClient. Responses pass through the Jsouper and Gson converters
 * and come back as RxJava Observables. subscribe runs each request on the io scheduler and
 * delivers it on the main thread, and the returned Subscription lets the caller cancel.
 */
package net.ellano.noraapp.net;

import android.preference.PreferenceManager;

import com.ekchang.jsouper.JsouperConverterFactory;

import java.util.Map;

import net.ellano.noraapp.ATGOApplication;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.model.Packs;
import net.ellano.noraapp.model.VideoLinks;
import net.ellano.noraapp.model.Videos;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * APIクライアント
 * ベースURLはリアルタイムデータベースの originalUrl
 */
public class APIClient {
	/**
	 * One client for every request and both accessors, so its connection pool is shared.
	 */
	private static final OkHttpClient client = new OkHttpClient();

	public static OkHttpClient serviceDirectHttp() {
		return client;
	}

	/**
	 * Returns the same client as serviceDirectHttp.
	 */
	public static OkHttpClient serviceDirectHttps() {
		return client;
	}

	/**
	 * Preferences are read on each call, so a changed originalUrl applies to the next request.
	 * Retrofit's baseUrl throws if that value is null or not a valid URL.
	 */
	private static APIService service() {
		AppSharedPreferences sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(ATGOApplication.getInstance()));
		return new Retrofit.Builder()
				.baseUrl(sp.getRealtimeDatabase().getConfig().getOriginalUrl())
				.client(client)
				.addConverterFactory(JsouperConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build()
				.create(APIService.class);
	}

	private static <T> Subscription subscribe(Observable<Response<T>> observable, Subscriber<Response<T>> subscriber) {
		// The request runs on an io thread and the subscriber's callbacks arrive on the main
		// thread.
		return observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	public static Subscription getSearchAnimes(Map<String, String> params, Subscriber<Response<Packs>> subscriber) {
		return subscribe(service().getSearchAnimes(params), subscriber);
	}

	public static Subscription getPacksDayOfWeek(Map<String, String> params, Subscriber<Response<Packs>> subscriber) {
		return subscribe(service().getPacksDayOfWeek(params), subscriber);
	}

	public static Subscription getPackRelease(Map<String, String> params, Subscriber<Response<Packs>> subscriber) {
		return subscribe(service().getPackRelease(params), subscriber);
	}

	public static Subscription getRecentVideos(Map<String, String> params, Subscriber<Response<Videos>> subscriber) {
		return subscribe(service().getRecentVideos(params), subscriber);
	}

	public static Subscription getVideos(Map<String, String> params, Subscriber<Response<Videos>> subscriber) {
		return subscribe(service().getVideos(params), subscriber);
	}

	public static Subscription getVideoLinks(String uri, Subscriber<Response<VideoLinks>> subscriber) {
		// Takes a single uri instead of a parameter map.
		return subscribe(service().getVideoLinks(uri), subscriber);
	}
}
