/*
 * Base Rx subscriber for Retrofit calls. onNext keeps the latest Response, and onCompleted then
 * routes it by HTTP status to hooks that subclasses can override. Every hook is empty here, so a
 * subclass overrides only the outcomes it cares about.
 */
package net.ellano.noraapp.net;

import android.content.Context;

import net.ellano.noraapp.utils.LogHelper;

import retrofit2.Response;

import rx.Subscriber;

/**
 * APIクライアント ベースクラス
 *
 */

public abstract class APISubscriber<T> extends Subscriber<Response<T>>{
	private final String TAG = LogHelper.makeLogTag(APISubscriber.class);
	public Context context;
	protected int code;
	protected Response<T> response;

	public APISubscriber(Context c){
		this.context = c;
	}

	@Override
	public void onCompleted() {
		// Reads the response that onNext stored, so onNext must run before completion.
		code = response.code();
		LogHelper.d(TAG, "header: " + response.headers());
		if (code == 200) {
			LogHelper.d(TAG, "code: " + response.code() + ": success");
			onSuccess();
		} else {
			// Runs for every status other than 200, before the specific hook. Codes other than
			// 401, 404, 450 and 500 get only this call.
			onCommonError();
			if (code == 401) {
				LogHelper.e(TAG,"code: " + response.code() + ": delete token");
				on401Error();
			} else if (code == 404) {
				LogHelper.e(TAG,"code: " + response.code() + ": not found");
				on404Error();
			} else if (code == 500) {
				LogHelper.e(TAG,"code: " + response.code() + ": Internal Server Error");
				on500Error();
			} else if (code == 450) {
				LogHelper.e(TAG,"code: " + response.code() + ": Blocked");
				on450Error();
			}
		}
	}

	protected void onSuccess() {

	}

	protected void onCommonError() {

	}

	protected void on401Error() {

	}

	protected void on404Error() {

	}

	protected void on450Error() {

	}

	protected void on500Error() {

	}


	@Override
	public void onError(Throwable e) {
		LogHelper.e(TAG, "onError: " + e);
		onCommonError();
	}

	@Override
	public void onNext(Response<T> response) {
		this.response = response;
		LogHelper.d(TAG, "onNext: " + this.response.body());
	}
}
