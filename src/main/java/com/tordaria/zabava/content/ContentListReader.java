/*
 * Reads every row of AccessLevelsUri, with no selection or sort, into Subject objects; a null
 * cursor yields an empty list. observeAll passes this reader to ChannelRepositoryCallable.create
 * and wraps the result with Observable.fromCallable, so no work runs until subscription.
 */
package com.tordaria.zabava.content;

import android.content.ContentResolver;
import android.database.Cursor;

import com.taltaria.quadenex.database.contract.AccessLevelsUri;
import com.taltaria.quadenex.database.model.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class ContentListReader {

	private ContentResolver resolver;

	public ContentListReader(ContentResolver resolver){
		this.resolver = resolver;
	}

	final List queryAll() throws Exception {
		ArrayList result = new ArrayList();
		Cursor cursor = resolver.query(AccessLevelsUri.uri, null, null, null, null);
		if(cursor != null){
			while (cursor.moveToNext()){
				result.add(Subject.fromCursor(cursor));
			}
			cursor.close();
		}
		return result;
	}

	public Observable<List<Subject>> observeAll(){
		final Callable<List<Subject>> callable = ChannelRepositoryCallable.create(this);
		return Observable.fromCallable(callable);
	}

}
