/*
 * Fills one API log row from a LogApiRecord: the URL before '?' goes in one text view, the decoded
 * query goes in another, and the response code goes in a third. The query view is hidden when
 * there is no query. All three texts use the priority_log color for priority records and white
 * otherwise.
 */
package com.tordaria.zabava.ui.developer.logs.api.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;
import com.tordaria.zabava.logging.LogApiRecord;

import java.net.URLDecoder;

public class LogApiRecordViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_api_log_item_url)
    TextView tvApiLogItemUrl;
    @BindView(R.id.tv_api_log_item_params)
    TextView tvApiLogItemParams;
    @BindView(R.id.tv_api_log_item_code)
    TextView tvApiLogItemCode;
    @BindView(R.id.api_log)
    LinearLayout apiLog;

    public LogApiRecordViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(LogApiRecord record) {
        // the part before '?' is the address, the rest is the query
        String[] parameters = record.getUrl().split("\\?");

        tvApiLogItemUrl.setText(parameters[0]);

        // split drops trailing empty strings, so "x?" gives ["x"] and the params view is hidden,
        // the same as for a URL with no '?'.
        if ( parameters.length < 2) {
            tvApiLogItemParams.setVisibility(View.GONE);
        } else {
            tvApiLogItemParams.setVisibility(View.VISIBLE);
            // Cleared first because rows are recycled and the loop appends. Extra '?' segments are
            // joined with no separator: "a?b=1?c=2" shows "b=1c=2".
            tvApiLogItemParams.setText("");
            for (int i = 1; i < parameters.length; i++) {
                tvApiLogItemParams.append(URLDecoder.decode(parameters[i]));
            }
        }
        tvApiLogItemCode.setText("Response code: " + record.getCode());

        int textColor = tvApiLogItemUrl.getResources().getColor(
                record.isPriority() ? R.color.priority_log : R.color.white);
        tvApiLogItemUrl.setTextColor(textColor);
        tvApiLogItemCode.setTextColor(textColor);
        tvApiLogItemParams.setTextColor(textColor);
    }
}
