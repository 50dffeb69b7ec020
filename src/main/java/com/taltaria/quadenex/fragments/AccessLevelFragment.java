/*
 * Lists access-level rows from AccessLevelsUri and stores the serverId of the tapped row in app
 * settings. The integer fragment argument picks the setting: 1 means the age limit, 2 means the
 * access level, and any other value reads and writes nothing. onCreateView marks the currently
 * stored id as selected, builds the adapter with onItemClicked as its click callback, and starts
 * loader 34. That loader's cursor is swapped into the adapter when it finishes and cleared on
 * reset. After a selection is saved, the fragment calls the activity's onBackPressed.
 */
package com.taltaria.quadenex.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.adapters.ChannelsAdapter;
import com.taltaria.quadenex.database.contract.AccessLevelsUri;
import com.taltaria.quadenex.database.model.Entity;
import com.taltaria.quadenex.database.model.Subject;
import com.tordaria.zabava.R;

public class AccessLevelFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private RecyclerView recyclerView;
    private ChannelsAdapter adapter;


    public static AccessLevelFragment newInstance(int keyAccessLevel) {
        AccessLevelFragment myFragment = new AccessLevelFragment();
        Bundle args = new Bundle();
        myFragment.setArguments(args);
        args.putInt("KEY_TYPE_ACCESS_LEVEL", keyAccessLevel);
        return myFragment;
    }

    void onItemClicked(Entity entity) {
        // Items from this adapter are expected to be Subject; any other Entity throws
        // ClassCastException here.
        final Subject subject = (Subject) entity;
        if (this.getArguments().getInt("KEY_TYPE_ACCESS_LEVEL") == 1) {
            QuadenexApp.getSettings().setAgeLimitServerId(subject.serverId);
        } else if (this.getArguments().getInt("KEY_TYPE_ACCESS_LEVEL") == 2) {
            QuadenexApp.getSettings().setAccessLevelServerId(subject.serverId);
        }
        getActivity().onBackPressed();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> cursorLoader = null;

        switch (id) {
            case 34:
                // Passing null projection, selection and arguments returns every column and row,
                // ordered by the sort column in descending order.
                cursorLoader = new CursorLoader(getActivity(), AccessLevelsUri.uri, null, null, null, "sort desc ");
                break;
            default:
                break;
        }

        // Any loader id other than 34 yields null.
        return cursorLoader;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.AccessLevel);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaching the cursor on reset stops the adapter from reading a cursor the loader is
        // about to release.
        adapter.changeCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.changeCursor(data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_access_level, null);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_access_levels);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        adapter = new ChannelsAdapter(getActivity(), null, this::onItemClicked);

        // Stays 0 when the argument is neither 1 nor 2.
        long id = 0;
        if (this.getArguments().getInt("KEY_TYPE_ACCESS_LEVEL") == 1) {
            id = QuadenexApp.getSettings().getAgeLimitServerId();
        } else if (this.getArguments().getInt("KEY_TYPE_ACCESS_LEVEL") == 2) {
            id = QuadenexApp.getSettings().getAccessLevelServerId();
        }
        adapter.setSelectedId(id);

        recyclerView.setAdapter(adapter);

        // The id 34 has to match the case in onCreateLoader, or no loader is created.
        getLoaderManager().initLoader(34, null, this);

        return rootView;
    }
}
