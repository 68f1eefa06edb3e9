package android.databinding;

import android.view.View;

import com.dorridex.whatslol.R;
import com.dorridex.whatslol.binding.ContainerBindingImpl;
import com.dorridex.whatslol.binding.ItemBindingImpl;
import com.dorridex.whatslol.binding.LoadingBindingImpl;
import com.dorridex.whatslol.binding.MessageBindingImpl;
import com.dorridex.whatslol.binding.RecyclerBindingImpl;
import com.dorridex.whatslol.binding.SearchFormBindingImpl;
import com.dorridex.whatslol.binding.SettingsBindingImpl;
import com.dorridex.whatslol.binding.SwitchBindingImpl;
import com.dorridex.whatslol.binding.ToolbarBindingImpl;

/**
 * Maps the app's binding layouts, and the tags on their roots, to their BindingImpl classes.
 * DataBindingUtil creates this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        final Object tag = view.getTag();
        switch (layoutId) {
            case R.layout.activity_custom_reply:
                if ("layout/activity_custom_reply_0".equals(tag)) {
                    return new SettingsBindingImpl(component, view);
                }
                break;
            case R.layout.activity_custom_reply_create:
                if ("layout/activity_custom_reply_create_0".equals(tag)) {
                    return new SearchFormBindingImpl(component, view);
                }
                break;
            case R.layout.layout_custom_reply_adapter:
                if ("layout/layout_custom_reply_adapter_0".equals(tag)) {
                    return new ContainerBindingImpl(component, view);
                }
                break;
            case R.layout.layout_custom_reply_text_recyclerview:
                if ("layout/layout_custom_reply_text_recyclerview_0".equals(tag)) {
                    return new LoadingBindingImpl(component, view);
                }
                break;
            case R.layout.activity_supported_apps:
                if ("layout/activity_supported_apps_0".equals(tag)) {
                    return new RecyclerBindingImpl(component, view);
                }
                break;
            case R.layout.layout_supported_app:
                if ("layout/layout_supported_app_0".equals(tag)) {
                    return new SwitchBindingImpl(component, view);
                }
                break;
            case R.layout.activity_direct_message:
                if ("layout/activity_direct_message_0".equals(tag)) {
                    return new MessageBindingImpl(component, view);
                }
                break;
            case R.layout.activity_contact_us:
                if ("layout/activity_contact_us_0".equals(tag)) {
                    return new ToolbarBindingImpl(component, view);
                }
                break;
            case R.layout.layout_action_card:
                if ("layout/layout_action_card_0".equals(tag)) {
                    return new ItemBindingImpl(component, view);
                }
                break;
            default:
                return null;
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout has a <merge> root, so none binds to several views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_custom_reply_0":
                return R.layout.activity_custom_reply;
            case "layout/activity_custom_reply_create_0":
                return R.layout.activity_custom_reply_create;
            case "layout/layout_custom_reply_adapter_0":
                return R.layout.layout_custom_reply_adapter;
            case "layout/layout_custom_reply_text_recyclerview_0":
                return R.layout.layout_custom_reply_text_recyclerview;
            case "layout/activity_supported_apps_0":
                return R.layout.activity_supported_apps;
            case "layout/layout_supported_app_0":
                return R.layout.layout_supported_app;
            case "layout/activity_direct_message_0":
                return R.layout.activity_direct_message;
            case "layout/activity_contact_us_0":
                return R.layout.activity_contact_us;
            case "layout/layout_action_card_0":
                return R.layout.layout_action_card;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // There is no BR class: the Impls use the variable ids as bare numbers.
        return null;
    }
}
