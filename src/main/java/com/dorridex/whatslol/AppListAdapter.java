package com.dorridex.whatslol;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Switch;

import com.dorridex.whatslol.binding.SwitchBinding;

import java.util.List;

/**
 * Lists the supported apps; each row's switch stores the per-package preference the listener reads.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    Context context;
    List<SupportedApp> apps;

    public AppListAdapter(Context context, List<SupportedApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SwitchBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_supported_app, parent, false);
        return new AppViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.binding.setModel(apps.get(position));
        holder.binding.setHandler(this);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void toggleApp(Switch appSwitch, SupportedApp app) {
        app.setEnabled(!app.isEnabled());
        PrefsHelper.putBoolean(context, app.getPackageName(), app.isEnabled());
        appSwitch.setChecked(app.isEnabled());
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        SwitchBinding binding;

        public AppViewHolder(SwitchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
