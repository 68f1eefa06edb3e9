// Stands in for the class the Glide annotation processor would generate for ImageLoaderModule.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.dorridex.whatslol.AppRequestManager;
import com.dorridex.whatslol.ImageLoaderModule;

import java.util.Collections;
import java.util.Set;

/**
 * Found by Glide through reflection (no-argument constructor); hands every call to the app's
 * module and makes Glide build AppRequestManager instances.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final ImageLoaderModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new ImageLoaderModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle,
                                        RequestManagerTreeNode requestManagerTreeNode, Context context) {
                return new AppRequestManager(glide, lifecycle, requestManagerTreeNode, context);
            }
        };
    }
}
