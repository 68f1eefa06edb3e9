/*
 * Mutable bean for one supported app row: display name, package name, icon resource id and premium
 * and enabled flags, each read and written through a plain accessor with no checks.
 */
package com.dorridex.whatslol;

import android.widget.ImageView;

/**
 * A row of the supported apps list.
 */
public class SupportedApp {

    private String name;
    private String packageName;
    private int iconRes;
    private boolean premium;
    private boolean enabled;

    /**
     * Static and stateless: it sets the given drawable resource id on the view and reads nothing
     * from a SupportedApp instance.
     */
    public static void applyImageResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
