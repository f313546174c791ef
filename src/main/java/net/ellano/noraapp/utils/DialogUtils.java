/*
 * Builds the app's Material dialogs. A single shared progress dialog is kept in a static field so
 * any screen can dismiss it. The other methods return unbuilt builders, so callers can add
 * callbacks before showing them.
 */
package net.ellano.noraapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.ellano.noraapp.R;
import net.ellano.noraapp.model.Video;

public class DialogUtils {
	/**
	 * Keeps the dialog, and the context it was built with, until dismissProgress clears it.
	 */
	public static MaterialDialog progress;

	public static void showProgress(Context context) {
		// Dismisses any open dialog first, so at most one is tracked and an older one is not left
		// on screen.
		if (progress != null) {
			dismissProgress();
		}
		// Not cancelable, so it stays up until dismissProgress runs.
		progress = new MaterialDialog.Builder(context)
				.content(R.string.wait)
				.progress(true, 0)
				.cancelable(false)
				.widgetColorRes(R.color.colorPrimary)
				.backgroundColorRes(R.color.bgColor)
				.contentColorRes(R.color.navTextColor)
				.build();
		progress.show();
	}

	public static void dismissProgress() {
		if (progress != null) {
			progress.dismiss();
			// Clearing the field makes a second dismissProgress call do nothing.
			progress = null;
		}
	}
	public static MaterialDialog.Builder newVersion(Context context,String str) {
		return new MaterialDialog.Builder(context)
				.title(R.string.new_version_msg)
				.content(str)
				.positiveText(R.string.confirm)
				.negativeText(R.string.close)
				.cancelable(false)
				.positiveColorRes(R.color.colorPrimary)
				.negativeColorRes(R.color.colorPrimary);
	}
	/**
	 * Unlike newVersion, there is no close button and back does not cancel, so confirm is the only
	 * choice.
	 */
	public static MaterialDialog.Builder newVersionMust(Context context,String str) {
		return new MaterialDialog.Builder(context)
				.title(R.string.new_version_msg)
				.content(str)
				.positiveText(R.string.confirm)
				.cancelable(false)
				.positiveColorRes(R.color.colorPrimary);
	}

	public static MaterialDialog.Builder doReportDeletedVideo(Context context,Video model) {
		String fullTitle = model.getFullTitle();

		return new MaterialDialog.Builder(context)
				.title(R.string.no_search)
				.content(fullTitle)
				.positiveText(R.string.link_broken)
				.negativeText(R.string.close)
				.cancelable(true)
				.positiveColorRes(R.color.colorPrimary)
				.negativeColorRes(R.color.colorPrimary);
	}
	public static MaterialDialog.Builder notify(Context context,String title,String content) {
		return new MaterialDialog.Builder(context)
				.title(title)
				.content(content)
				.positiveText(R.string.confirm)
				.cancelable(false)
				.positiveColorRes(R.color.colorPrimary);
	}

	/**
	 * Confirm starts an ACTION_VIEW intent for url through the given context. Close has no
	 * callback of its own.
	 */
	public static MaterialDialog.Builder notifyUrl(Context context,String title, String content, String url) {
		return new MaterialDialog.Builder(context)
				.title(title)
				.content(content)
				.positiveText(R.string.confirm)
				.negativeText(R.string.close)
				.cancelable(false)
				.positiveColorRes(R.color.colorPrimary)
				.negativeColorRes(R.color.colorPrimary)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				});
	}
}
