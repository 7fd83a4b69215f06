/*
 * Groups the apps given to refreshDatas by group id, keeping the order in which each group first
 * appears, and cuts each group into grid pages for the BasePanel pager. Each page is tagged with
 * its group id, so the pager can report and switch pages by group. Every page shares this view as
 * its click listener, which forwards the tapped app to the panel listener.
 */
package com.syvero.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.panel.bean.ItemApp;
import com.syvero.panel.widgets.WrapGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app pages: the apps of each group, 8 a page in 4 columns, a page's type being its group.
 * A tap on an app is told as TYPE_APP with the app.
 */
public class AppComponentView extends BasePanel implements AdapterView.OnItemClickListener {

    /**
     * Apps per page; with COLUMNS at 4, a full page is two rows.
     */
    private static final int PAGE = 8;
    private static final int COLUMNS = 4;

    private List<ItemApp> mApps = new ArrayList<>();

    public AppComponentView(Context context) {
        super(context);
    }

    /**
     * Takes the list without copying it and rebuilds the pages at once. The page adapters hold
     * subLists of this list, so it must not be structurally changed afterwards.
     */
    public void refreshDatas(List<ItemApp> apps) {
        mApps = apps;
        refreshPages();
    }

    @Override
    public List<View> buildGridViews() {
        // LinkedHashMap keeps groups in the order their first app appears, which sets the page
        // order. For example, apps in groups A, B, A give A's pages first, holding both A apps,
        // then B's.
        Map<String, List<ItemApp>> groups = new LinkedHashMap<>();
        for (ItemApp app : mApps) {
            if (!groups.containsKey(app.getGroupId())) {
                groups.put(app.getGroupId(), new ArrayList<ItemApp>());
            }
            groups.get(app.getGroupId()).add(app);
        }
        List<View> pages = new ArrayList<>();
        for (Map.Entry<String, List<ItemApp>> group : groups.entrySet()) {
            List<ItemApp> apps = group.getValue();
            // getPageSize rounds up, so 9 apps in a group give two pages: items 0–7, then item 8
            // alone. The min keeps the last subList inside the list.
            for (int i = 0; i < getPageSize(apps.size(), PAGE); i++) {
                WrapGridView page = new WrapGridView(getContext());
                // BasePanel reads this tag to report and switch page types, and AppTagChooser tags
                // each group's tag with the same group id.
                page.setTag(group.getKey());
                page.setNumColumns(COLUMNS);
                page.setAdapter(new AppAdapter(apps.subList(i * PAGE, Math.min(apps.size(), (i + 1) * PAGE))));
                page.setOnItemClickListener(this);
                pages.add(page);
            }
        }
        return pages;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getOnPanelItemClickListener() != null) {
            // position is the index within this page, not across the group. The item is the
            // ItemApp taken from the page's adapter.
            getOnPanelItemClickListener().onPanelItemClick(PanelFactoryImp.TYPE_APP, position,
                    parent.getItemAtPosition(position), -1, "");
        }
    }

    private class AppAdapter extends BaseAdapter {

        private final List<ItemApp> mItems;

        AppAdapter(List<ItemApp> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public ItemApp getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The grid reuses views, so the title and icon below are set on every call, not
                // only after inflating.
                convertView = View.inflate(getContext(), R.layout.item_message_panel, null);
            }
            ItemApp app = getItem(position);
            ((TextView) convertView.findViewById(R.id.panel_text)).setText(app.getEntity().getAppTitle());
            ImageView icon = (ImageView) convertView.findViewById(R.id.panel_view);
            // The default icon is always shown; the entity's appIcon is not read here.
            icon.setImageResource(R.drawable.panel_app_default);
            return convertView;
        }
    }
}
