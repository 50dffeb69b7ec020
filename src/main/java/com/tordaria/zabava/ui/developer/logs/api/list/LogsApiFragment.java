/*
 * Developer screen that lists API log records and lets the user open, clear or share them.
 * onCreate enables the options menu and injects the presenter through the activity component plus
 * LogsApiModule, and onCreateView binds recyclerView and builds the adapter. onResume asks the
 * presenter for a full snapshot, which comes back through setLogs, while single new records arrive
 * through addLog. Row clicks return through onItemClick and open LogApiRecordFragment for that
 * record, and the clear and share menu items go to the presenter.
 */
package com.tordaria.zabava.ui.developer.logs.api.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;
import com.tordaria.zabava.developer.logs.api.di.LogsApiModule;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.common.ViewPositionListener;
import com.tordaria.zabava.ui.decoration.DividerItemDecoration;
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiPresenter;
import com.tordaria.zabava.ui.developer.logs.api.record.LogApiRecordFragment;
import com.tordaria.zabava.logging.LogApiRecord;

import java.util.List;

public class LogsApiFragment extends PresenterSupportFragment<LogsApiPresenter> implements ViewPositionListener, ApiLogView {

    @BindView(R.id.rv_api_logs)
    RecyclerView recyclerView;

    private LogApiAdapter adapter;

    /**
     * Needs recyclerView already bound, so it runs after ButterKnife.bind in onCreateView; addLog,
     * setLogs and onItemClick all use the adapter created here.
     */
    private void setupRecyclerView() {
        adapter = new LogApiAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.bold_item_divider)));
    }

    @Override
    protected String getTitle() {
        return "API логи";
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the api_log layout id opens details, and LogApiItemDelegate reports that layout on
        // every row click; any other id is ignored.
        switch (view.getId()) {
            case R.id.api_log:
                openRecordDetails(adapter.getItem(position));
                break;
        }
    }

    @Override
    public void addLog(LogApiRecord record) {
        adapter.addItem(record);
    }

    @Override
    public void setLogs(List<LogApiRecord> records) {
        adapter.setItems(records);
    }

    public void openRecordDetails(LogApiRecord record) {
        getMainActivity().showFragment(LogApiRecordFragment.newInstance(record));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        getActivityComponent()
            .plus(new LogsApiModule())
            .inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_logs_api, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.log_api_fragment, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                getPresenter().clearLogs();
                break;
            case R.id.action_share:
                getPresenter().shareLogs();
                break;
        }
        // Returns the super result rather than true, even after handling clear or share.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the details screen shows the buffer's current
        // contents.
        getPresenter().loadLogs();
    }
}
