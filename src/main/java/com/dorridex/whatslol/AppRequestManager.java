/*
 * Subclasses Glide's RequestManager so that the builders it creates are AppRequestBuilder and its
 * default options are AppRequestOptions. as() sends typed requests through asType, and the casts
 * in asBitmap, asDrawable and loadString rely on this. setRequestOptions wraps plain options
 * before storing them.
 */
package com.dorridex.whatslol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

public class AppRequestManager extends com.bumptech.glide.RequestManager {

    public AppRequestManager(Glide glide , com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * The builder gets this manager as its owner, along with the superclass fields glide and context.
     */
    public <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> resourceType) {
        return new AppRequestBuilder<>(glide, this, resourceType, context);
    }

    @Override
    public com.bumptech.glide.RequestBuilder as(Class cls) {
        // The raw Class is passed on unchecked, so the builder's type parameter follows whatever
        // class the caller gives.
        return asType(cls);
    }

    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    public AppRequestBuilder<Drawable> loadString(String path) {
        return (AppRequestBuilder<Drawable>) super.load(path);
    }

    @Override
    public com.bumptech.glide.RequestBuilder load(String path) {
        return loadString(path);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions request) {
        // withOptions copies the given options onto a fresh AppRequestOptions, so a plain
        // RequestOptions with a placeholder is stored as an AppRequestOptions with the same
        // placeholder.
        if(request instanceof AppRequestOptions) super.setRequestOptions(request);
        else  super.setRequestOptions(new AppRequestOptions().withOptions(request));
    }
}
