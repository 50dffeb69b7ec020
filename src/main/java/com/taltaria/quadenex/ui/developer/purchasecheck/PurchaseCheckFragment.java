/*
 * Runs a purchase check in a background loader and lists each problem it reports. A click on the
 * button starts loader 1, whose loadInBackground calls the purchase manager with this fragment as
 * its CheckResultListener. Each result callback posts runnables to the list view that add a row,
 * scroll to the top and update the button text, so views change on the view's thread. When the
 * check finishes, the button becomes a share action that sends every listed problem as plain text.
 */
package com.taltaria.quadenex.ui.developer.purchasecheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taltaria.quadenex.fragments.BaseFragment;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class PurchaseCheckFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Object>, CheckResultListener {

    @Inject
    PurchaseManager interactor;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private PurchaseCheckAdapter adapter;
    private Button checkButton;

    @Override
    protected String getTitle() {
        return "Несоответствия покупок";
    }

    public PurchaseCheckFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the check starts, since the loader calls interactor.
        getActivityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View vi = inflater.inflate(R.layout.purchases_check_fragment, container, false);

        this.recyclerView = (RecyclerView) vi.findViewById(R.id.items);
        checkButton = (Button) vi.findViewById(R.id.button);

        this.layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new PurchaseCheckAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // First click action; it is set to null when the check starts and to sharing when it ends.
        checkButton.setOnClickListener(CheckClickListener.create(PurchaseCheckFragment.this));

        return vi;
    }

    public String getProgressMessage(int i) {
        return "Проверка... Найденно проблем: " + i;
    }

    void onCheckClicked(View view) {
        applyTitleFromResource();
    }

    void onShareClicked(View view) {
        shareReport();
    }

    final void scrollToTopAfterIncorrect() {
        recyclerView.scrollToPosition(0);
    }

    final void scrollToTopAfterMissing() {
        recyclerView.scrollToPosition(0);
    }

    void setButtonText(String message) {
        checkButton.setText(message);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases loader 1, the same id that applyTitleFromResource starts, when the fragment
        // detaches.
        getLoaderManager().destroyLoader(1);
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        return new AsyncTaskLoader<Object>(getContext()) {
            @Override
            protected void onStartLoading() {
                super.onStartLoading();
                // An AsyncTaskLoader does not run loadInBackground on start unless forceLoad is
                // called.
                forceLoad();
            }

            @Override
            public Object loadInBackground() {
                // Results come back through the listener callbacks, not through the return value.
                // onLoadFinished is empty, so the returned object is never read.
                interactor.checkSkuAvailability(getMainActivity(), PurchaseCheckFragment.this);
                return new Object();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {

    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {

    }

    /**
     * Starts the purchase check in loader 1; the button has no click action until the check finishes.
     */
    private void applyTitleFromResource() {
        postButtonText(getProgressMessage(0));
        checkButton.setOnClickListener(null);
        // If loader 1 already exists, initLoader reuses it instead of creating a new one.
        getLoaderManager().initLoader(1, new Bundle(), this);
    }

    final void addMissingAndroidId(long movieId, String movieName) {
        adapter.addItem(new PurchaseCheckItem(movieId, movieName));
    }

    final void addIncorrectAndroidId(long movieId, String movieName, String androidId) {
        adapter.addItem(new PurchaseCheckItem(movieId, movieName, androidId));
    }

    @Override
    public void onMissingAndroidId(long videoId, String videoTitle) {
        timber.log.Timber.d("Id: %d Movie: %s - No androidId", videoId, videoTitle);
        // The add is queued before the scroll, so when the scroll runs, the new row already sits
        // at position 0.
        recyclerView.post(AddMissingItemRunnable.create(PurchaseCheckFragment.this, videoId, videoTitle));
        recyclerView.post(ScrollAfterMissingRunnable.create(PurchaseCheckFragment.this));
        postButtonText(getProgressMessage(adapter.getItemCount()));
    }

    @Override
    public void onIncorrectAndroidId(long videoId, String videoTitle, String parsedAndroidId) {
        timber.log.Timber.d("Id: %d Movie: %s -  - Not correct androidId: %s", videoId, videoTitle, parsedAndroidId);
        // Same order as for missing ids: add the row, then scroll to it.
        recyclerView.post(AddIncorrectItemRunnable.create(PurchaseCheckFragment.this, videoId, videoTitle, parsedAndroidId));
        recyclerView.post(ScrollAfterIncorrectRunnable.create(PurchaseCheckFragment.this));
        postButtonText(getProgressMessage(adapter.getItemCount()));
    }

    public void postButtonText(String message) {
        // Can be called from any thread; the text is set later on the view's thread.
        recyclerView.post(SetButtonTextRunnable.create(PurchaseCheckFragment.this, message));
    }

    @Override
    public void onCheckFinished() {
        timber.log.Timber.d("checkAllFilms Finished");
        postButtonText("Сохранить найденные проблемы: " + adapter.getItemCount());
        // From now on, a click shares the report instead of starting a check.
        checkButton.setOnClickListener(ShareClickListener.create(PurchaseCheckFragment.this));
    }

    private void shareReport() {
        StringBuilder sb = new StringBuilder();
        // Copied so that reversing does not reorder the adapter's rows.
        List<PurchaseCheckItem> items = new ArrayList<>(adapter.getItems());
        // Items are stored newest first, so reversing gives the order they were found: A then B is
        // stored as [B, A] and shared as A, B.
        Collections.reverse(items);
        for (PurchaseCheckItem item : items) {
            // Each report line ends with CR LF.
            sb.append(item.toString())
                    .append("\r\n");
        }
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        sharingIntent.setType("text/plain");
        // ACTION_SEND with text/plain lets the user choose which app receives the report.
        startActivity(sharingIntent);
    }
}
