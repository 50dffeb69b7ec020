/*
 * Reads and writes rows under MediaPositionUri as ProfileAction objects. The reads and
 * savePositions return deferred RxJava 1 Observables, so their query or batch runs only on
 * subscription. updatePosition and insertPosition write at once, on the calling thread. Each read
 * closes its Cursor in a finally block, even when mapping a row throws.
 */
package com.tordaria.zabava.content;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.taltaria.quadenex.api.responses.MediaPositionsResponse;
import com.taltaria.quadenex.api.responses.content.MediaPosition;
import com.taltaria.quadenex.database.contract.MediaPositionUri;
import com.taltaria.quadenex.database.model.ProfileAction;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MediaPositionRepository
{

	private ContentResolver resolver;

	public MediaPositionRepository(ContentResolver resolver)
	{
		this.resolver = resolver;
	}

	public Observable<List<ProfileAction>> observeInProgress()
	{
		return Observable.fromCallable(ReadAllCallable.create(this));
	}

	public Observable<ProfileAction> observePosition(long id)
	{
		return Observable.fromCallable(ReadByIdCallable.create(this, id));
	}

	public Observable<List<ProfileAction>> observeByBundle(long bundleid, long id)
	{
		return Observable.fromCallable(ReadRangeCallable.create(this, bundleid, id));
	}

	/**
	 * Maps only the first row, ordered by dt descending, so it returns the row with the highest dt
	 * for this key, or null when none match.
	 */
	ProfileAction loadPosition(long id) throws Exception
	{
		final Cursor c = resolver.query(MediaPositionUri.uri,
										null,
										"key = ? ",
										new String[]{String.valueOf(id)},
										"dt desc "
		);

		ProfileAction found = null;

		try
		{
			if (c != null && c.moveToFirst())
			{
				found = ProfileAction.fromCursor(c);
			}
		} finally
		{
			if (c != null)
			{
				c.close();
			}
		}

		return found;
	}

	/**
	 * Selects the rows where state and type_ser_loc both equal 1.
	 */
	final List loadInProgress() throws Exception
	{
		List<ProfileAction> currentPositions = new ArrayList<>();

		final Cursor c = resolver.query(MediaPositionUri.uri,
										null,
										"state = ? and type_ser_loc = ? ",
										new String[]{String.valueOf(1), String.valueOf(1)},
										null
		);

		try
		{
			if (c != null && c.moveToFirst())
			{
				while (true)
				{
					final ProfileAction profileAction = ProfileAction.fromCursor(c);

					// The returned objects carry state 2, but only in memory; nothing here writes
					// them back.
					profileAction.state = 2;

					currentPositions.add(profileAction);

					if (!c.moveToNext())
					{
						break;
					}
				}
			}
		} finally
		{
			if (c != null)
			{
				c.close();
			}
		}

		return currentPositions;
	}

	/**
	 * Selects rows whose key is any movie linked to the bundle, highest dt first. A bundleId of 0
	 * falls back to id: bundleId 0 with id 42 binds "42".
	 */
	final List loadByBundle(long bundleId, long id) throws Exception
	{
		List<ProfileAction> currentPositions = new ArrayList<>();

		final Cursor c = resolver.query(MediaPositionUri.uri,
										null,
										"key in(select distinct(movie_server_id) from movie_to_bundle where bundle_server_id = ? )",
										new String[]{String.valueOf(bundleId == 0 ? id : bundleId)},
										"dt desc "
		);

		try
		{
			if (c != null && c.moveToFirst())
			{
				while (true)
				{
					currentPositions.add(ProfileAction.fromCursor(c));

					if (!c.moveToNext())
					{
						break;
					}
				}
			}
		} finally
		{
			if (c != null)
			{
				c.close();
			}
		}

		return currentPositions;
	}

	/**
	 * Only the first element is used, and it must be a MediaPositionRow; each of its
	 * mediaPositions becomes one insert in a single batch. An empty list throws
	 * IndexOutOfBoundsException, which reaches the subscriber as onError.
	 */
	Void applyPositions(List positions) throws Exception
	{
		final MediaPositionsResponse.MediaPositionRow positionRow =
				(MediaPositionsResponse.MediaPositionRow) positions.get(0);

		ArrayList<ContentProviderOperation> operations = new ArrayList<>();

		for (MediaPosition srcMediaPosition : positionRow.mediaPositions)
		{
			operations.add(ContentProviderOperation
								   .newInsert(MediaPositionUri.uri)
								   .withValues(srcMediaPosition.getContentValues())
								   .build());
		}

		try
		{
			resolver.applyBatch("com.taltaria.quadenex.provider", operations);
		} catch (RemoteException | OperationApplicationException e)
		{
			// These two exceptions are only printed, so the Observable still completes and emits
			// null.
			e.printStackTrace();
		}

		return null;
	}

	public Observable<Void> savePositions(List<MediaPositionsResponse.MediaPositionRow> body)
	{
		return Observable.fromCallable(SavePositionsCallable.create(this, body));
	}

	public void updatePosition(ProfileAction position)
	{
		// Updates every row with this key, so rows that share a key all receive the same values.
		resolver.update(MediaPositionUri.uri, position.toContentValues(), "key = ? ", new String[]{String.valueOf(position.key)});
	}

	public void insertPosition(ProfileAction position)
	{
		resolver.insert(MediaPositionUri.uri, position.toContentValues());
	}
}
