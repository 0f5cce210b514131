package app.cache.query;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

import com.onesignal.shortcutbadger.impl.SonyHomeBadger;

/** Query handler created for a SonyHomeBadger; the badger itself is not used. */

public class QueueQueryHandler extends AsyncQueryHandler {

	/**
	 * Only the resolver reaches AsyncQueryHandler; the badger argument is accepted but never
	 * stored.
	 */
	public QueueQueryHandler(SonyHomeBadger badger, ContentResolver contentResolver) {
		super(contentResolver);
	}
}
