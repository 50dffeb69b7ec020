/*
 * Turns channels, subscribed packages and purchasable options into a list of PagedItems rows for a
 * package screen. Consecutive channels sharing a package id form one group whose Product is looked
 * up in the bundle. Each group is then expanded into itself plus its rows: column-sized rows with
 * separators on tablets, four-item rows otherwise.
 */
package com.tordaria.zabava.packages;

import android.content.Context;

import com.taltaria.quadenex.adapters.LayoutSizes;
import com.taltaria.quadenex.adapters.PagedItems;
import com.taltaria.quadenex.database.model.Channel2;
import com.taltaria.quadenex.database.model.Product;
import com.taltaria.quadenex.database.model.ProductOption;
import com.taltaria.quadenex.database.model.Subscription;
import com.taltaria.quadenex.util.AuthorizeStateHelper;
import com.tordaria.zabava.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelPackageBuilder {

    private Context context;

    public ChannelPackageBuilder(Context context) {
        this.context = context;
    }

    // A subscribed package wins; the matching option then only supplies androidId and subscribeMode
    private Product findChannelPackage(long packageServerId, PackagesBundle bundle) {
        Product channelPackage = null;
        for (Subscription option : bundle.getPackages()) {
            if ("CHANNELPACKAGE".equals(option.type) && option.serverId == packageServerId) {
                channelPackage = option;
                break;
            }
        }
        // Only the first match in each list counts. When both match, the subscription object
        // itself receives the option's fields, so the change is visible through the bundle's list
        // too. Null means neither list has this package.
        for (ProductOption option : bundle.getVods()) {
            if ("CHANNELPACKAGE".equals(option.type) && option.serverId == packageServerId) {
                if (channelPackage == null) {
                    channelPackage = option;
                } else {
                    channelPackage.androidId = option.androidId;
                    channelPackage.subscribeMode = option.subscribeMode;
                }
                break;
            }
        }
        return channelPackage;
    }

    private void appendNestedItems(ArrayList<PagedItems> result, ArrayList<PagedItems> packages){
        // Rows are fetched by span index until getSpanItems returns null. A separator with a null
        // product and active set precedes every group after the first, and groups with no first
        // item are skipped entirely.
        int columns = LayoutSizes.getColumnsPerScreen(context);
        for (PagedItems packageItems : packages) {
            if (packageItems.firstItem != null) {
                if (result.size() > 0) {
                    PagedItems separatorItems = new PagedItems(null);
                    separatorItems.active = true;
                    result.add(separatorItems);

                }
                result.add(packageItems);
                int spanIndex = 0;
                while (true) {
                    PagedItems spanItems = packageItems.getSpanItems(spanIndex, columns);
                    if (spanItems == null)
                        break;
                    result.add(spanItems);
                    spanIndex++;
                }
            }
        }
    }

    private void appendFlatItems(ArrayList<PagedItems> result, ArrayList<PagedItems> packages) {
        for (PagedItems packageItems : packages) {
            if (packageItems.firstItem != null) {
                result.add(packageItems);
                int spanIndex = 0;
                while (true) {
                    // Phone layout uses no separators, and rows come from getFourItemRow rather
                    // than a screen-dependent column count.
                    PagedItems spanItems = packageItems.getFourItemRow(spanIndex);
                    if (spanItems == null)
                        break;
                    result.add(spanItems);
                    spanIndex++;
                }
            }
        }
    }

    // Groups consecutive channels of one package; in authorize state 4 unavailable packages are skipped
    public List<PagedItems> buildItems(PackagesBundle bundle) {
        ArrayList<PagedItems> result = new ArrayList<>();
        ArrayList<PagedItems> packages = new ArrayList<>();

        // packageItems is the group opened last. A channel joins it only when its package id
        // equals that group's last channel, so a package split by another package yields two
        // groups.
        PagedItems packageItems = null;
        int rowIndex = 0, columnIndex = 0;
        for (Channel2 channel : bundle.getChannels()) {
            if (packageItems != null) {
                Channel2 prevChannel = packageItems.items.get(packageItems.items.size() - 1);
                if (prevChannel.packageId == channel.packageId) {
                    packages.get(packages.size() - 1).items.add(channel);
                    // rowIndex counts channels in the current group, while columnIndex counts
                    // every channel seen, skipped ones included.
                    rowIndex++;
                    columnIndex++;
                    continue;
                }
            }

            Product channelPackage = findChannelPackage(channel.packageId, bundle);

            // A skipped channel advances columnIndex but leaves packageItems untouched, so the
            // next channel is still compared with the last kept one.
            if (AuthorizeStateHelper.getAuthorizeState() == 4 && (channelPackage == null || !channelPackage.isAvailable())) {
                columnIndex++;
                continue;
            }

            packageItems = new PagedItems(channelPackage);

            // The previous group's rowIndex is set to its channel count before a new group opens,
            // and the last group's is set after the loop. Example: package ids 5, 5, 7 give groups
            // with rowIndex 2 and 1 and columnIndex 0 and 2.
            if(packages.size() != 0)
                packages.get(packages.size() - 1).rowIndex = rowIndex;

            packages.add(packageItems);
            packages.get(packages.size() - 1).items.add(channel);
            packageItems.columnIndex = columnIndex;
            columnIndex++;
            rowIndex = 1;
        }

        if(packages.size() != 0)
            packages.get(packages.size() - 1).rowIndex = rowIndex;

        if (isTablet()) {
            appendNestedItems(result,packages);
        } else {
            appendFlatItems(result, packages);
        }
        return result;
    }

    public boolean isTablet() {
        return context.getResources().getBoolean(R.bool.isTablet);
    }
}
