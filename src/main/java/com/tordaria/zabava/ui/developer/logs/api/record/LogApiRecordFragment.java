/*
 * Shows one recorded API call on a developer screen. The record travels as a Serializable in the
 * fragment arguments, is read back in onCreate, and is written into three text views once
 * onCreateView has bound them. The URL is URL-decoded and the response code gets a label. A JSON
 * body is pretty-printed only when one is present. A menu is added to the toolbar, and the one
 * item the switch handles passes the current record to the presenter.
 */
package com.tordaria.zabava.ui.developer.logs.api.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;
import com.tordaria.zabava.developer.logs.api.di.LogsApiModule;
import com.tordaria.zabava.logging.LogApiRecord;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiRouter;
import com.tordaria.zabava.util.JsonFormatter;

import java.net.URLDecoder;

import org.apache.commons.lang3.StringUtils;

public class LogApiRecordFragment extends PresenterSupportFragment<LogsApiRouter> {
    @BindView(R.id.tv_api_log_url)
    TextView tvApiLogUrl;
    @BindView(R.id.tv_api_log_json)
    TextView tvApiLogJson;
    @BindView(R.id.tv_api_log_code)
    TextView tvApiLogCode;
    /**
     * Null until onCreate reads it from the arguments, and showRecord dereferences it without a
     * check, so the fragment has to be built through newInstance.
     */
    private LogApiRecord record;

    @Override
    protected String getTitle() {
        return "API логи";
    }

    public static LogApiRecordFragment newInstance(LogApiRecord record) {
        LogApiRecordFragment fragment = new LogApiRecordFragment();
        Bundle arguments = new Bundle();
        // This key must match the one read in onCreate. Keeping the record in the arguments, not
        // only in a field, lets it come back when the fragment is re-created.
        arguments.putSerializable("KEY_LOG_API_RECORD", record);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Needs both the bound views and record, so it runs from onCreateView after ButterKnife.bind.
     * A null or empty JSON string fails isNotEmpty and leaves the JSON view with its layout text.
     */
    private void showRecord() {
        tvApiLogUrl.setText(URLDecoder.decode(record.getUrl()));
        tvApiLogCode.setText("Response code: " + record.getCode());
        if (StringUtils.isNotEmpty(record.getJson())) {
            String json = JsonFormatter.formatJson(record.getJson());
            tvApiLogJson.setText(json);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        getActivityComponent()
                .plus(new LogsApiModule())
                .inject(this);
        if (getArguments() != null) {
            record = (LogApiRecord) getArguments().getSerializable("KEY_LOG_API_RECORD");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.log_api_record_fragment, container, false);
        // Binding must come before showRecord, or the TextView fields are still null when it
        // writes to them.
        ButterKnife.bind(this, view);
        showRecord();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_log_api_record, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                getPresenter().showLogRecord(record);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
