/*
 * Feeds a ListView of settings from the SettingItem list built in the constructor, using each
 * item's type as its view type. getView picks a layout by type, inflates only when no recycled
 * view is given, reuses or creates the holder kept in the view's tag, then binds title and
 * description. Types 2 and 4 also read their switch state from AppPreferences on every bind and
 * attach a new change listener holding this adapter. Each holder field keeps only the holder of
 * the last row of its kind bound.
 */
package com.fenbevik.collagemaker.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bodyeditor.slimbody.perfect.R;
import com.fenbevik.collagemaker.activity.widget.SwitchCompatFix;
import com.fenbevik.collagemaker.appdata.AppPreferences;
import com.fenbevik.collagemaker.utils.ViewUtils2;

import java.util.List;

public final class SettingsAdapter extends BaseAdapter {
    protected List<SettingItem> items;
    protected Context context;
    protected SettingViewHolders.DefaultHolder defaultHolder;
    protected SettingViewHolders.ToggleHolder toggleHolder;
    protected SettingViewHolders.HeaderHolder headerHolder;
    protected SettingViewHolders.HwCodecHolder hwCodecHolder;

    public SettingsAdapter(Context context) {
        this.context = context;
        this.items = SettingItem.createItems(context);
    }

    public final void addItem(SettingItem item) {
        // Inserts just before the last entry so the version row stays at the bottom; with seven
        // items the new one goes to index 6. An empty list would give index -1 and throw
        // IndexOutOfBoundsException.
        this.items.add(this.items.size() - 1, item);
        this.notifyDataSetChanged();
    }

    public final void removeItem(SettingItem item) {
        // contains and remove use equals, which SettingItem does not override, so only the same
        // instance is removed; null or absent items cause no refresh.
        if(item != null && this.items.contains(item)) {
            this.items.remove(item);
            this.notifyDataSetChanged();
        }

    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Position 0 holds the header from createItems, so it doesn't respond to taps.
        return position != 0;
    }

    @Override
    public final int getViewTypeCount() {
        // ListView requires every getItemViewType result to stay below this count; getView handles
        // types 0 to 5, which six slots cover, and debug mode adds one.
        return AppPreferences.isDebugMode(this.context)?7:6;
    }

    @Override
    public final int getItemViewType(int position) {
        return this.items.get(position).getType();
    }

    public final int getSettingIdAt(int position) {
        // Returns -1 for positions outside the list instead of throwing; with seven items,
        // position 7 gives -1.
        return position >= 0 && position < this.items.size()?this.items.get(position).getId():-1;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final int getCount() {
        return this.items == null?0:this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SettingViewHolders.HeaderHolder cachedHeader = null;
        SettingViewHolders.DefaultHolder cachedDefault = null;
        SettingViewHolders.ToggleHolder cachedToggle = null;
        SettingViewHolders.HwCodecHolder cachedHwCodec = null;
        SettingItem item = this.items.get(position);
        int viewType = this.getItemViewType(position);
        // The default layout also covers any type outside 0 to 5.
        int layoutId = R.layout.setting_default_item;
        if(viewType == 0) {
            layoutId = R.layout.setting_header_item;
        } else if(viewType == 1) {
            layoutId = R.layout.setting_default_item;
        } else if(viewType == 2) {
            layoutId = R.layout.setting_add_tags_item;
        } else if(viewType == 3) {
            layoutId = R.layout.setting_followme_item;
        } else if(viewType == 4) {
            layoutId = R.layout.setting_sw_hw_switch_item;
        } else if(viewType == 5) {
            layoutId = R.layout.setting_promote_ad_item;
        }

        // ListView passes back only views made for the same view type, so a recycled view already
        // has the right layout and holder class.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
        }

        // Only types 0, 1, 2 and 4 are bound below; a type 3 or 5 row is returned as inflated.
        if(viewType == 0) {
            // A fresh view has no tag, so its holder is built once, its views looked up and stored
            // back as the tag.
            if(convertView.getTag() != null) {
                cachedHeader = (SettingViewHolders.HeaderHolder)convertView.getTag();
            }

            this.headerHolder = cachedHeader;
            if(this.headerHolder == null) {
                this.headerHolder = new SettingViewHolders.HeaderHolder();
                this.headerHolder.titleView = (TextView)convertView.findViewById(R.id.setting_header_tv);
                // The typeface is set only when the holder is built, since recycled header views
                // keep it.
                this.headerHolder.titleView.setTypeface(ViewUtils2.getDefaultTypeface(this.context));
                convertView.setTag(this.headerHolder);
            }

            SettingViewHolders.HeaderHolder header = this.headerHolder;
            if(header.titleView != null && item != null) {
                String title = item.getTitle();
                header.titleView.setText(title);
            }
        } else if(viewType == 1) {
            if(convertView.getTag() != null) {
                cachedDefault = (SettingViewHolders.DefaultHolder)convertView.getTag();
            }

            this.defaultHolder = cachedDefault;
            if(this.defaultHolder == null) {
                this.defaultHolder = new SettingViewHolders.DefaultHolder();
                this.defaultHolder.titleView = (TextView)convertView.findViewById(R.id.item_title);
                this.defaultHolder.descriptionView = (TextView)convertView.findViewById(R.id.item_description);
                this.defaultHolder.dividerView = convertView.findViewById(R.id.divide_line_thin);
                convertView.setTag(this.defaultHolder);
            }

            SettingViewHolders.DefaultHolder holder = this.defaultHolder;
            if(item != null) {
                if(holder.titleView != null) {
                    String title = item.getTitle();
                    holder.titleView.setText(title);
                }

                if(holder.descriptionView != null) {
                    String description = item.getDescription();
                    holder.descriptionView.setText(description);
                }
            }
        } else if(viewType == 2) {
            if(convertView.getTag() != null) {
                cachedToggle = (SettingViewHolders.ToggleHolder)convertView.getTag();
            }

            this.toggleHolder = cachedToggle;
            if(this.toggleHolder == null) {
                this.toggleHolder = new SettingViewHolders.ToggleHolder();
                this.toggleHolder.titleView = (TextView)convertView.findViewById(R.id.item_title);
                this.toggleHolder.descriptionView = (TextView)convertView.findViewById(R.id.item_description);
                this.toggleHolder.dividerView = convertView.findViewById(R.id.divide_line_thin);
                this.toggleHolder.switchView = (SwitchCompatFix)convertView.findViewById(R.id.list_item_switch);
                convertView.setTag(this.toggleHolder);
            }

            SettingViewHolders.ToggleHolder toggle = this.toggleHolder;
            if(item != null) {
                if(toggle.titleView != null) {
                    String title = item.getTitle();
                    toggle.titleView.setText(title);
                }

                if(toggle.descriptionView != null) {
                    String description = item.getDescription();
                    toggle.descriptionView.setText(description);
                }
            }

            // The description set above is replaced by on/off text from the tags preference, and
            // the switch shows the same state.
            boolean tagsOn = AppPreferences.isTurnOnTags(this.context);
            TextView stateView = this.toggleHolder.descriptionView;
            int stateText;
            if(tagsOn) {
                stateText = R.string.on;
            } else {
                stateText = R.string.off;
            }

            stateView.setText(stateText);
            this.toggleHolder.switchView.setCheckedState(tagsOn);
            // A new ToggleChangedListener replaces the switch's listener on every bind.
            this.toggleHolder.switchView.setOnCheckedChangeListener(new ToggleChangedListener(this));
        } else if(viewType == 4) {
            if(convertView.getTag() != null) {
                cachedHwCodec = (SettingViewHolders.HwCodecHolder)convertView.getTag();
            }

            this.hwCodecHolder = cachedHwCodec;
            if(this.hwCodecHolder == null) {
                this.hwCodecHolder = new SettingViewHolders.HwCodecHolder();
                this.hwCodecHolder.titleView = (TextView)convertView.findViewById(R.id.item_title);
                this.hwCodecHolder.descriptionView = (TextView)convertView.findViewById(R.id.item_description);
                this.hwCodecHolder.dividerView = convertView.findViewById(R.id.divide_line_thin);
                this.hwCodecHolder.switchView = (SwitchCompatFix)convertView.findViewById(R.id.list_item_switch);
                convertView.setTag(this.hwCodecHolder);
            }

            SettingViewHolders.HwCodecHolder hwCodec = this.hwCodecHolder;
            if(item != null) {
                if(hwCodec.titleView != null) {
                    String title = item.getTitle();
                    hwCodec.titleView.setText(title);
                }

                if(hwCodec.descriptionView != null) {
                    String description = item.getDescription();
                    hwCodec.descriptionView.setText(description);
                }
            }

            // Reads "isTurnOnHWCodec" from the collage preferences, true when never stored, and
            // shows the matching hardware or software codec text.
            boolean hwCodecOn = AppPreferences.getCollagePrefs(this.context).getBoolean("isTurnOnHWCodec", true);
            TextView modeView = this.hwCodecHolder.descriptionView;
            int modeText;
            if(hwCodecOn) {
                modeText = R.string.use_hw_codec_mode;
            } else {
                modeText = R.string.use_sw_codec_mode;
            }

            modeView.setText(modeText);
            this.hwCodecHolder.switchView.setCheckedState(hwCodecOn);
            // As with type 2, each bind attaches a fresh ToggleChangedListenerTwo.
            this.hwCodecHolder.switchView.setOnCheckedChangeListener(new ToggleChangedListenerTwo(this));
        }

        return convertView;
    }
}
