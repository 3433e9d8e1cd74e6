/*
 * Shows one user's vouchers narrowed to a single status, chosen by the "type" argument, and keeps
 * the list current while the fragment is resumed. A handler timer started in onResume and
 * cancelled in onPause calls loadCachedOrFetch every minute. That method draws any cached vouchers
 * at once and, in both branches, asks the server for the full list. Successful events of type 79
 * carry a GetUserVoucherResp, which is cached and passed to filterVouchers. There the matches are
 * picked off the UI thread and copied into the list the adapter displays. Pull-to-refresh sends
 * the same request.
 */
package sg.cylera.sdkosp.ui.fragment;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenliu.library2.BaseProgressBar;
import com.allenliu.library2.eventbus.CommonEvent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import sg.cylera.sdkosp.R;
import sg.cylera.sdkosp.databinding.CyleraFragmentVoucherListLayoutBinding;
import sg.cylera.sdkosp.net.HttpHelper;
import sg.cylera.sdkosp.sdk.model.UserVoucher;
import sg.cylera.sdkosp.sdk.model.netmodel.GetUserVoucherResp;
import sg.cylera.sdkosp.thread.CyleraRunnable;
import sg.cylera.sdkosp.thread.CyleraThreadPool;
import sg.cylera.sdkosp.tool.CyleraSDKUtil;
import sg.cylera.sdkosp.tool.CyleraUserUtil;
import sg.cylera.sdkosp.ui.activity.VoucherDetailActivity;
import sg.cylera.sdkosp.ui.adapter.CyleraVoucherListAdapter;
import sg.cylera.sdkosp.ui.widget.DividerItemDecoration;

public class VoucherListFragment extends CyleraSDKBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    CyleraFragmentVoucherListLayoutBinding binding;
    /**
     * The list the adapter was built with. filterVouchers and updateEmptyState work on it in
     * place, so it has to be cleared and refilled, never reassigned, or the adapter would keep
     * showing the old list.
     */
    List<UserVoucher> vouchers;
    private CyleraVoucherListAdapter adapter;
    private BaseProgressBar progressBar;
    /**
     * Values of the "type" argument; being constant fields, they can serve as case labels in
     * filterVouchers. Any other value matches nothing, so the empty page is shown.
     */
    private final int filterCollected = 0;
    private final int filterRedeemed = 1;
    private final int filterExpired = 2;
    private int filterType;
    private String userId;
    /**
     * Loads, then reposts itself 60000 ms (one minute) later, so it repeats until onPause removes
     * it from the handler.
     */
    private Runnable periodicRefresh = new Runnable() {
        @Override
        public void run() {
            loadCachedOrFetch();
            handler.postDelayed(this, 60000);
        }
    };
    /**
     * Built with no looper argument, so it posts to the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Offline, the spinner started by the swipe is stopped and nothing is sent. Online, the
     * spinner keeps running until onFragmentReceiveEvent, which turns it off for any event
     * received.
     */
    @Override
    public void onRefresh() {
        if (!NetworkUtils.isConnected()) {
            binding.refreshLayout.setRefreshing(false);
            return;
        }
        binding.refreshLayout.setRefreshing(true);
        HttpHelper.getAllUserVouchers(getArguments().getString("userId"));
    }

    /**
     * Posting with a 1 ms delay runs the first load just after onResume returns; the runnable then
     * repeats every minute.
     */
    @Override
    public void onResume() {
        super.onResume();

        //refresh periodically
        handler.postDelayed(periodicRefresh, 1);

    }

    /**
     * Removing the runnable stops both cache loads and server requests while paused; onResume
     * restarts them with an immediate load.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(periodicRefresh);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.cylera_fragment_voucher_list_layout, container, false);
        initViews();
        return binding.getRoot();
    }

    /**
     * Reads filterType and userId from the arguments, so "type" and "userId" must be set before
     * the view is created. Item taps open VoucherDetailActivity with the tapped voucher and
     * CLAIMED set to true.
     */
    private void initViews() {
        progressBar = new BaseProgressBar(mContext);
        filterType = getArguments().getInt("type");
        vouchers = new ArrayList<>();
        userId = getArguments().getString("userId");
        adapter = new CyleraVoucherListAdapter(vouchers);
        binding.refreshLayout.setColorSchemeColors(new int[]{
                ContextCompat.getColor(mContext, R.color.cylera_black)
        });
        binding.refreshLayout.setOnRefreshListener(this);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerview.addItemDecoration(new DividerItemDecoration(SizeUtils.dp2px(13), 0));
        binding.recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), VoucherDetailActivity.class);
            intent.putExtra("VOUCHER", (UserVoucher) adapter.getItem(position));
            intent.putExtra("CLAIMED", true);
            startActivity(intent);
        });
    }
    private void loadCachedOrFetch()
    {
        List<UserVoucher> vouchers = CyleraUserUtil.getUserVouchers(userId);
        // The local list shadows the field and holds the cached copy for userId. A non-empty cache
        // is drawn at once with no progress bar while fresh data is still requested; a null or
        // empty cache shows the progress bar during the fetch.
        if(vouchers!=null && vouchers.size() > 0) {
            filterVouchers(vouchers);
            //then fetch
            HttpHelper.getAllUserVouchers(userId);
            LogUtils.e("load cache data");
        }
        else
        {
            reloadVouchers();
        }

    }

    /**
     * Picks the matches on the background runner, then refills the list with them on the UI
     * thread, so filters running at once never share it. Every voucher's current_status must be
     * non-null. The comparison ignores case.
     */
    public void filterVouchers(List<UserVoucher> userVouchers) {
        // Written only by the background run and read only after it finishes, in
        // afterExecuteOnUIThread.
        List<UserVoucher> matches = new ArrayList<>();
        CyleraThreadPool.getThreadPool().executeCyleraRunnable(new CyleraRunnable() {

            @Override
            public void run() {
                for (UserVoucher voucher : userVouchers) {
                    // Example: filterType 1 with statuses "Collected", "REDEEMED" and "expired"
                    // keeps only the REDEEMED voucher.
                    switch (filterType) {
                        case filterCollected:
                            if (voucher.current_status.equalsIgnoreCase("collected")) {
                                matches.add(voucher);
                            }
                            break;
                        case filterRedeemed:
                            if (voucher.current_status.equalsIgnoreCase("redeemed")) {
                                matches.add(voucher);
                            }
                            break;
                        case filterExpired:
                            if (voucher.current_status.equalsIgnoreCase("expired")) {
                                matches.add(voucher);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void afterExecuteOnUIThread() {
                super.afterExecuteOnUIThread();
                // Runs on the UI thread, so the adapter's list is only touched there; the empty
                // check uses the new contents before the adapter redraws.
                vouchers.clear();
                vouchers.addAll(matches);
                updateEmptyState();
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void reloadVouchers() {
        showLoadingProgressBar();
        fetchVouchers();
    }

    @Override
    public void showLoadingProgressBar() {
        if (progressBar != null && !progressBar.isShowing())
            progressBar.show();
    }

    @Override
    public void dimissProgressBar() {
        if (progressBar.isShowing())
            progressBar.dismiss();
    }

    public void fetchVouchers() {
        HttpHelper.getAllUserVouchers(getArguments().getString("userId"));
    }

    private void updateEmptyState() {
        // Checks the displayed, filtered list rather than the cache: zero matches shows the
        // sad-icon empty page, otherwise the error page is hidden.
        if (vouchers == null || vouchers.size() == 0) {
            binding.errorLayout.setErrorIcon(R.drawable.cylera_sad).showErrorPage(getString(R.string.cylera_empty));
        } else {
            binding.errorLayout.hideError();
        }
    }

    @Override
    public void onFragmentReceiveEvent(CommonEvent event) {
        // Every event, whatever its type, ends both the progress bar and the swipe spinner.
        dimissProgressBar();
        binding.refreshLayout.setRefreshing(false);
        switch (event.getEventType()) {
            case 79:
                if (event.isSuccessful()) {
                    GetUserVoucherResp resp = (GetUserVoucherResp) event.getData();
                    // A null response or null user_vouchers changes nothing on screen. Only a
                    // non-null list is cached and refiltered, replacing whatever was drawn from
                    // the old cache.
                    if (resp != null) {
                        List<UserVoucher> userVouchers = resp.user_vouchers;
                        if(userVouchers !=null) {
                            //cache data if successful
                            CyleraUserUtil.saveUserVouchers(userId, userVouchers);
                            filterVouchers(userVouchers);
                        }
                    }
                } else {
                    // A failure keeps the list already shown and only reports the parsed message.
                    toast(CyleraSDKUtil.parseMsg(event.getMessage()));
                }
                break;
            default:
                break;
        }
    }
}
