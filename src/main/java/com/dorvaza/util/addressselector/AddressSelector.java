/*
 * Builds a multi-level picker in code: a title, one tab per level and a list of the current
 * level's items. Picking an item asks the AddressProvider for the next level with that item's id,
 * until getLevelCount levels are picked or a level comes back empty, and then reports the picks to
 * the listener. The per-level arrays lists and picked, together with current, drive both the tabs
 * and the adapter. A request counter lets only the newest reply count, and reload walks the preset
 * ids down from level 0.
 */
package com.dorvaza.util.addressselector;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvaza.util.addressselector.model.MyAddress;

import java.util.List;

/**
 * 多级选择视图：标题、每级一个标签、当前级别的列表。
 * 每一级的数据由 AddressProvider 以上一级所选项的 id 提供，最多四级。
 */
public class AddressSelector extends LinearLayout {

    private static final int MAX_LEVELS = 4;
    private static final int COLOR_SELECTED = Color.parseColor("#F25B2C");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private AddressProvider addressProvider;
    private OnAddressSelectedListener listener;

    private TextView titleTv;
    private TextView[] tabs = new TextView[MAX_LEVELS];
    private ListView listView;
    private LevelAdapter adapter = new LevelAdapter();

    /**
     * Clamped to 1..4 by setMaxLevels; getLevelCount narrows it further.
     */
    private int maxLevels = MAX_LEVELS;
    private boolean showStreets = false;
    private boolean showProvince = false;

    /**
     * Items per level; null means not loaded yet, or cleared by a pick above it.
     */
    @SuppressWarnings("unchecked")
    private List<MyAddress>[] lists = new List[MAX_LEVELS];
    /**
     * Chosen item per level; choosing again clears every slot below.
     */
    private MyAddress[] picked = new MyAddress[MAX_LEVELS];
    /**
     * Ids restored on reload; -1 stops the restore at that level.
     */
    private long[] presetIds = {-1, -1, -1, -1};
    private int current = 0;
    // 每次请求或切换级别都会加一，过期的回复据此丢弃
    private int requestSeq = 0;

    public AddressSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTextColor(COLOR_NORMAL);
        addView(titleTv, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX_LEVELS; i++) {
            final int level = i;
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(level);
                }
            });
            tabs[i] = tab;
            tabBar.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40)));
        }
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemPicked(position);
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(300)));
        updateViews();
    }

    public void setAddressProvider(AddressProvider addressProvider) {
        this.addressProvider = addressProvider;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitleName(String titleName) {
        titleTv.setText(titleName);
    }

    /**
     * 数据源最多能提供的级数（城市4，车系3，其余1）
     */
    public void setMaxLevels(int maxLevels) {
        // E.g. 0 becomes 1 and 6 becomes 4, which keeps level indexes inside the four-slot arrays.
        this.maxLevels = Math.max(1, Math.min(MAX_LEVELS, maxLevels));
    }

    public void setShowStreets(boolean showStreets) {
        this.showStreets = showStreets;
    }

    /**
     * true 时只有第一级，选中即完成
     */
    public void setShowProvince(boolean showProvince) {
        this.showProvince = showProvince;
    }

    /**
     * 预选各级的 id，-1 表示没有
     */
    public void setContent(long provinceId, long cityId, long countyId, long streetId) {
        presetIds = new long[]{provinceId, cityId, countyId, streetId};
    }

    /**
     * 清空已选内容，重新请求第一级并按预选 id 恢复
     */
    public void reload() {
        // Clearing every level drops items left from an earlier opening; the restoring flag makes
        // the replies follow presetIds.
        for (int i = 0; i < MAX_LEVELS; i++) {
            lists[i] = null;
            picked[i] = null;
        }
        current = 0;
        request(0, 0, true);
    }

    private int getLevelCount() {
        if (showProvince) {
            return 1;
        }
        // Streets count only when enabled, e.g. maxLevels 4 without streets gives 3 levels, and
        // maxLevels 1 gives 1 either way.
        return showStreets ? maxLevels : Math.min(maxLevels, 3);
    }

    private void request(final int level, long parentId, final boolean restoring) {
        // Numbering each request lets the receiver below ignore any reply to an earlier one, such
        // as a slow reply that arrives after the user has switched tabs.
        final int seq = ++requestSeq;
        // The new level's tab is highlighted at once; its list shows empty until the reply
        // arrives.
        current = level;
        updateViews();
        if (addressProvider == null) {
            return;
        }
        AddressProvider.AddressReceiver<MyAddress> receiver = new AddressProvider.AddressReceiver<MyAddress>() {
            @Override
            public void send(List<MyAddress> data) {
                // Tab clicks and a final pick also bump the counter, so any reply still pending at
                // that moment is dropped.
                if (seq == requestSeq) {
                    onLevelData(level, data, restoring);
                }
            }
        };
        switch (level) {
            case 0:
                addressProvider.provideProvinces(receiver);
                break;
            case 1:
                addressProvider.provideCitiesWith(parentId, receiver);
                break;
            case 2:
                addressProvider.provideCountiesWith(parentId, receiver);
                break;
            default:
                addressProvider.provideStreetsWith(parentId, receiver);
                break;
        }
    }

    private void onLevelData(int level, List<MyAddress> data, boolean restoring) {
        // An empty or missing first level does not end the selection; it just shows as an empty
        // list.
        if ((data == null || data.isEmpty()) && level > 0) {
            // 下一级没有数据：正常选择时即完成；恢复预选时停在上一级
            if (restoring) {
                current = level - 1;
                updateViews();
            } else {
                complete();
            }
            return;
        }
        lists[level] = data;
        current = level;
        updateViews();
        listView.setSelection(0);
        // Normal loads stop here; a restore goes on to look up this level's preset id.
        if (!restoring || data == null) {
            return;
        }
        // Finding the preset item picks it and, when the next level is within the count and has a
        // preset id, loads that level in restore mode; otherwise the list scrolls to the item.
        // E.g. presets (11, 1101, -1, -1) pick 11, load level 1 with parent 11, pick 1101 and stop
        // there. No match leaves the level unpicked.
        for (MyAddress item : data) {
            if (item != null && item.getId() == presetIds[level]) {
                picked[level] = item;
                if (level + 1 < getLevelCount() && presetIds[level + 1] != -1) {
                    request(level + 1, item.getId(), true);
                } else {
                    updateViews();
                    listView.setSelection(data.indexOf(item));
                }
                return;
            }
        }
    }

    private void onItemPicked(int position) {
        List<MyAddress> list = lists[current];
        if (list == null || position >= list.size()) {
            return;
        }
        MyAddress item = list.get(position);
        picked[current] = item;
        // A new pick makes deeper levels stale, so their picks and lists are cleared.
        for (int i = current + 1; i < MAX_LEVELS; i++) {
            picked[i] = null;
            lists[i] = null;
        }
        // At the last level the counter is bumped so no pending reply can change the view, then
        // the picks are reported with the deeper slots null.
        if (current + 1 >= getLevelCount()) {
            requestSeq++;
            updateViews();
            complete();
        } else {
            // This is not a restore, so an empty next level completes the selection.
            request(current + 1, item.getId(), false);
        }
    }

    private void onTabClick(int level) {
        if (level == current) {
            return;
        }
        requestSeq++;
        // A level with no list but a pick above it is fetched again; otherwise the tab just
        // switches and scrolls to that level's pick, or to the top when there is none (indexOf
        // gives -1, clamped to 0).
        if (lists[level] == null && level > 0 && picked[level - 1] != null) {
            request(level, picked[level - 1].getId(), false);
        } else {
            current = level;
            updateViews();
            listView.setSelection(lists[level] == null ? 0 : Math.max(0, lists[level].indexOf(picked[level])));
        }
    }

    private void complete() {
        if (listener != null) {
            listener.onAddressSelected(picked[0], picked[1], picked[2], picked[3]);
        }
    }

    private void updateViews() {
        int count = getLevelCount();
        for (int i = 0; i < MAX_LEVELS; i++) {
            // A tab shows within the level count when it is the first, the level above is picked,
            // or it is current; e.g. after a province pick the city tab appears with the
            // placeholder text.
            boolean visible = i < count && (i == 0 || picked[i - 1] != null || i == current);
            tabs[i].setVisibility(visible ? VISIBLE : GONE);
            tabs[i].setText(picked[i] != null ? picked[i].getName() : "请选择");
            tabs[i].setTextColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
        }
        adapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 12 dp at density 2.625 gives 31.5 + 0.5, so 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class LevelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lists[current] == null ? 0 : lists[current].size();
        }

        @Override
        public MyAddress getItem(int position) {
            return lists[current].get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(dp(16), 0, dp(16), 0);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setMinHeight(dp(44));
            }
            MyAddress item = getItem(position);
            MyAddress selected = picked[current];
            // Matching by id rather than by object keeps the pick highlighted even when the list
            // holds a new object with the same id.
            boolean isSelected = item != null && selected != null && item.getId() == selected.getId();
            tv.setText(item == null ? "" : item.getName());
            tv.setTextColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL);
            return tv;
        }
    }
}
