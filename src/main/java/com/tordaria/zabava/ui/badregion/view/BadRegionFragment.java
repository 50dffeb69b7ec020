/*
 * Android fragment that shows the bad-region screen and passes every decision to
 * BadRegionPresenter. onCreate injects the presenter through the activity component, and onResume
 * in the base class later hands it to the presenter delegate. onCreateView inflates the layout,
 * binds the views with ButterKnife and wires the two buttons through small listener classes that
 * call back into package-private click methods. The presenter then calls the BadRegionView methods
 * to set the note text and the offline button's visibility.
 */
package com.tordaria.zabava.ui.badregion.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tordaria.zabava.R;
import com.tordaria.zabava.di.badregion.BadRegionModule;
import com.tordaria.zabava.ui.badregion.presenter.BadRegionPresenter;
import com.tordaria.zabava.ui.common.PresenterSupportFragment;

public class BadRegionFragment extends PresenterSupportFragment<BadRegionPresenter> implements BadRegionView {

    @BindView(R.id.iv_bad_region_logo)
    ImageView ivBadRegionLogo;

    @BindView(R.id.btn_send_message)
    View btnSendMessage;

    @BindView(R.id.btn_offline_films)
    View btnOfflineFilms;

    @BindView(R.id.tv_bad_region_note)
    TextView tvNote;

    private Unbinder unbinder;

    public static BadRegionFragment newInstance() {
        BadRegionFragment fragment = new BadRegionFragment();
        // The arguments bundle stays empty because the screen takes no parameters.
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bad_region_fragment, container, false);
        // Keeps the Unbinder so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        // Listeners must be set after binding, because they go onto the button fields that binding
        // has just filled.
        setClickListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset make a second onDestroyView harmless, since
        // BadRegionFragmentBinding.unbind throws once its bindings are cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected boolean isReadyToShow() {
        return false;
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void showNoConnection() {
        tvNote.setText(R.string.bad_region_no_connection);
    }

    @Override
    public void showOfflineFilms() {
        btnOfflineFilms.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOfflineFilms() {
        btnOfflineFilms.setVisibility(View.GONE);
    }

    @Override
    public boolean isBackPressEnabled() {
        // Every back press is consumed: the presenter finishes the activity and true is returned.
        getPresenter().onBackPressed();
        return true;
    }

    private void setClickListeners() {
        btnSendMessage.setOnClickListener(SendMessageClickListener.create(this));
        btnOfflineFilms.setOnClickListener(OfflineFilmsClickListener.create(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which may restore presenter state. The presenter field must
        // be filled here, before onResume, so that takePresenter has something to hand to the
        // delegate.
        getActivityComponent().plus(new BadRegionModule()).inject(this);
    }

    /**
     * Package-private so the listener classes in this package can call it; the clicked view is not
     * used.
     */
    final void onSendMessageClick(View view) {
        getPresenter().onSendMessageClick();
    }

    final void onOfflineFilmsClick(View view) {
        getPresenter().onOfflineFilmsClick();
    }
}
